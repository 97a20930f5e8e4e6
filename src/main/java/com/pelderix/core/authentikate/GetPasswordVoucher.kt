/*
 * Requests a password voucher for a realm using the stored token and hands the resulting string to
 * a callback on the main dispatcher. Server errors go through handleErrors, a successful body is
 * delivered as Success, and a thrown exception becomes a generic Failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.getPasswordVoucherCall(
    realm: String,
    callback: ((Result<String, Errors>) -> Unit)
) {
    try {
        // Arguments are positional: the header, then the realm, then the stored token.
        val response = mfaAPI.doGetPasswordVoucher(
            authorizationHeader,
            realm,
            internalStorage.getToken()
        )

        withContext(Dispatchers.Main) {
            response.error()?.let { errors ->
                handleErrors(errors, callback)
            }

            response.success<String>()?.let {
                callback(Result.Success(it))
            }
        }
    } catch (throwable: Exception) {
        // Only Exception subclasses are caught here, so an Error thrown by the call still
        // propagates to the caller.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        throwable,
                        "Unable to get password voucher."
                    )
                )
            )
        }
    }
}
