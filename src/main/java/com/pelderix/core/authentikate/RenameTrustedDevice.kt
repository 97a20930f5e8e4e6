/*
 * Renames a trusted device for the signed-in, normalized username through mfaAPI, then reports
 * back on the Main dispatcher. If the request throws, the failure handler runs. Otherwise the
 * response handler runs, and any exception it throws is also sent to the failure handler.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.renameTrustedDeviceCall(
    realm: String,
    deviceId: String,
    renameTrustedDeviceParam: RenameTrustedDeviceParam,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    val response = try {
        mfaAPI.doRenameTrustedDevice(
            authorizationHeader,
            realm, internalStorage.username.normalizeUsername(), deviceId, renameTrustedDeviceParam
        )
    } catch (throwable: Throwable) {
        withContext(Dispatchers.Main) {
            renameTrustedDeviceFailure(callback, throwable)
        }
        // Returning here keeps the response path from running when there is no response.
        return
    }
    try {
        withContext(Dispatchers.Main) {
            renameTrustedDeviceResponse(response, callback)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            renameTrustedDeviceFailure(callback, t)
        }
    }
}
