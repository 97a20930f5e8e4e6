package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.formatUsername
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validates an OTP for the current user and reports the result on the main thread.
 *
 * @param realm The realm id of the user.
 * @param otp The OTP code entered by the user.
 * @param callback Callback function to handle the result.
 */
internal suspend fun AuthentikateProvider.validateOTPCall(
    realm: String,
    otp: String,
    callback: (Result<UserDetails, Errors>) -> Unit
) {
    // Any throwable from the request, either result check or the callback itself lands in the
    // catch below.
    try {
        val response = mfaAPI.doValidateOTP(
            authorizationHeader,
            realm,
            internalStorage.username.formatUsername(),
            otp
        )

        // Both checks share one switch to Main, so every callback call here happens on the main
        // thread.
        withContext(Dispatchers.Main) {
            response.error()?.let { errors ->
                handleErrors(errors, callback)
            }

            response.success()?.let { details ->
                callback(Result.Success(details))
            }
        }
    } catch (t: Throwable) {
        // Surface a friendly failure path on Main
        withContext(Dispatchers.Main) {
            // GenericErrors turns the throwable into an error, with "Unable to verify OTP." as the
            // default message.
            callback(
                GenericErrors.getGenericErrors(
                    t,
                    "Unable to verify OTP."
                ).run { Result.Failure(this) }
            )
        }
    }
}
