/*
 * Loads the trusted devices of the stored user for a realm from the MFA API and reports them
 * through a callback. Unlike the reset and question calls, it sends the authorization header, so a
 * signed-in session is expected. The response is passed to handleTrustedDevicesResponse on the
 * main dispatcher, which splits it into error and success, and exceptions become a generic
 * failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.sanitize
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun AuthentikateProvider.getAllTrustedDevicesCall(
    realm: String,
    callback: ((Result<TrustedDevices, Errors>) -> Unit)
) {
    try {
        // The username comes from internalStorage and is sanitized, rather than being supplied by
        // the caller.
        val response = mfaAPI.doGetAllTrustedDevices(
            headers = authorizationHeader,
            realm = realm,
            username = internalStorage.username.sanitize()
        )

        withContext(Dispatchers.Main) {
            handleTrustedDevicesResponse(response, callback)
        }
    } catch (throwable: Throwable) {
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        throwable,
                        "Unable to get trusted devices."
                    )
                )
            )
        }
    }
}

/**
 * Must be called on Main, because it invokes the callback directly without switching dispatchers.
 */
private suspend fun AuthentikateProvider.handleTrustedDevicesResponse(
    res: Response<TrustedDevices>,
    callback: (Result<TrustedDevices, Errors>) -> Unit
) {
    res.error()?.let { err ->
        handleErrors(err, callback)
    }

    res.success()?.let { result ->
        callback(Result.Success(result))
    }
}
