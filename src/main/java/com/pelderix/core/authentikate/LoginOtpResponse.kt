/*
 * Handles the login OTP response: error content goes to handleErrors, while on success the
 * x-adt-ota header is saved to internal storage before Success(true) is reported.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

internal fun handleLoginOtpResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit,
    provider: AuthentikateProvider
) {
    response.error()?.let { error ->
        handleErrors(
            error, callback
        )
    }

    response.success()?.let {
        val otpAuthCode = response.headers()["x-adt-ota"]
        // A missing header is stored as an empty string, so a later requestLoginOtp sees a blank
        // code and fails before sending anything.
        provider.internalStorage.saveOTPAuthCode(otpAuthCode ?: "")
        callback(Result.Success(true))
    }

}
