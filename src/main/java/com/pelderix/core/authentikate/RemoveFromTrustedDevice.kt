/*
 * Removes a device from the current user's trusted devices through an authorized request. It then
 * resolves the callback on the main dispatcher, through either the response handler or the failure
 * mapper.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Remove a trusted device.
 */
internal suspend inline fun AuthentikateProvider.removeFromTrustedDeviceCall(
    realm: String,
    deviceId: String,
    params: RemoveTrustedDeviceParam,
    noinline callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        // The username is read from internal storage and normalized, so callers only supply the
        // realm, device id and params.
        val response = mfaAPI.doRemoveFromTrustedDevices(authorizationHeader, realm, internalStorage.username.normalizeUsername(), deviceId, params)
        withContext(Dispatchers.Main) {
            RemoveFromTrustedDeviceResponse(response, callback)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            removeFromTrustedDeviceFailure(t, callback)
        }
    }
}
