/*
 * Calls the MFA API to delete one factor for the stored username, then turns the response or any
 * thrown error into a Boolean Result for the callback.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes one MFA option in realm. Every outcome, whether success, error response or exception,
 * reaches callback on Dispatchers.Main.
 */
suspend fun AuthentikateProvider.removeMFAOptionCall(
    realm: String,
    factorId: String,
    param: RemoveMFAOptionParam,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        // The request runs in the caller's coroutine context. Only the callback work below moves
        // to the main dispatcher.
        val response = mfaAPI.doRemoveMFAOption(
            authorizationHeader,
            realm,
            internalStorage.username.normalizeUsername(),
            factorId,
            param
        )

        withContext(Dispatchers.Main) {
            // The error and success checks are independent, so callback runs once for each of them
            // that yields a non-null value.
            response.error()?.run {
                handleErrors(this, callback)
            }

            response.success()?.run {
                callback(Result.Success(true))
            }
        }
    } catch (error: Throwable) {
        // This also catches anything thrown by the callbacks above, so a callback that throws is
        // called again with a Failure.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        error,
                        "Unable to remove MFA Properties."
                    )
                )
            )
        }
    }
}
