/*
 * Sends one MFA API call that removes a batch of trusted devices for the stored username, and
 * reports a Boolean Result with a fixed fallback message for thrown errors.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.RemoveMultipleTrustedDevicesParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes the trusted devices described by param in realm. Every outcome reaches callback on
 * Dispatchers.Main.
 */
suspend fun AuthentikateProvider.removeMultipleTrustedDevicesCall(
    realm: String,
    param: RemoveMultipleTrustedDevicesParam,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        // No dispatcher switch happens before this call, so it runs in whatever context the
        // caller's coroutine uses.
        val response = mfaAPI.doRemoveMultipleTrustedDevices(
            authorizationHeader,
            realm,
            internalStorage.username.normalizeUsername(),
            param
        )

        withContext(Dispatchers.Main) {
            // An error value goes to handleErrors together with callback. A success value still
            // gets its own separate check below.
            response.error()?.run {
                handleErrors(this, callback)
            }

            response.success()?.run {
                callback(Result.Success(true))
            }
        }
    } catch (error: Throwable) {
        // Exceptions from the request, and from the callbacks inside the main-dispatcher block,
        // both end up here.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        error,
                        "Unable to remove devices"
                    )
                )
            )
        }
    }
}
