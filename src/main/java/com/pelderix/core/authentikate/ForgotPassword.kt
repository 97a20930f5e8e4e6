/*
 * Asks the users API to start a password reset for a username in a realm, then reports the outcome
 * through a callback on the main dispatcher. The request body also carries the app ID from
 * endorsements, and any thrown exception becomes a generic failure with the message "Unable send
 * email."
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.ForgotPasswordBody
import com.pelderix.core.authentikate.utils.Constants
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Success carries only true, and the response body itself is not passed on to the caller.
 */
suspend fun AuthentikateProvider.forgotPasswordCall(
    username: String,
    realm: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        val res = usersAPI
            .doForgotPassword(
                nonAuthorizationHeader,
                Constants.Uris.baseUrl,
                ForgotPasswordBody(
                    username = username,
                    realm = realm,
                    appId = endorsements.footbridgeAppID
                )
            )

        // Results are delivered on Dispatchers.Main, so the caller may touch UI state from the
        // callback.
        withContext(Dispatchers.Main) {
            res.error()?.let {
                handleErrors(it, callback)
            }

            res.success()?.let {
                callback(Result.Success(true))
            }
        }
    } catch (th: Throwable) {
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        th,
                        "Unable send email."
                    )
                )
            )
        }
    }
}
