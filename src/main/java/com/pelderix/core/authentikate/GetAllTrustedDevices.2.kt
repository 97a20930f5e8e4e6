package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.sanitize
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.getAllTrustedDevices(
    callbackToken: String,
    callback: ((Result<*>) -> Unit)
) {
    try {
        // The stored username is sanitized before it is sent; the request itself runs on the
        // caller's dispatcher.
        val response = mfaAPI.doGetAllTrustedDevices(
            header = authorizationHeader,
            callbackToken = callbackToken,
            username = internalStorage.username.sanitize()
        )

        // The callback always runs on the main thread, whether the request returns or throws.
        withContext(Dispatchers.Main) {
            handleAllTrustedDevicesResponse(response, callback)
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
