/*
 * Runs the OTP step of a PKCE login: the OTP goes to the MFA API with the stored username, device
 * state and client id, and a 302 redirect's authorization code goes to doPKCETokenExchange, which
 * reports through the same callback. Every other outcome reaches the callback on the main thread.
 */
package com.pelderix.core.authentikate

import android.net.Uri
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.reportOtpErrors
import com.pelderix.core.authentikate.models.reportOtpException
import com.pelderix.core.authentikate.models.reportOtpGenericFailure
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.validateLoginOTPCall(
    realm: String,
    clientId: String,
    otpCode: String,
    callback: (Result<UserDetails, Errors>) -> Unit
) {
    // A failed request returns early, so the code below never reads a response after an exception.
    val response = try {
        mfaAPI.doPKCEValidateOTP(
            nonAuthorizationHeader,
            internalStorage.username,
            internalStorage.getDeviceState(),
            clientId,
            otpCode
        )
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { reportOtpException(callback, e) }
        return
    }

    try {
        // The status is read from the raw response, so the redirect is handled before any error or
        // body parsing.
        if (response.raw().code == 302) {
            val url = response.raw().header("Location")
            // A missing "code" parameter throws, and the catch below reports it
            val code = Uri.parse(url).getQueryParameter("code")!!
            doPKCETokenExchange(internalStorage.username, clientId, code, realm, callback)
            // The return leaves the result to the token exchange.
            return
        }

        response.error()?.let { err ->
            withContext(Dispatchers.Main) { reportOtpErrors(callback, err) }
        }

        // A success body without the redirect still counts as a failure here.
        response.success()?.let {
            withContext(Dispatchers.Main) { reportOtpGenericFailure(callback) }
        }

    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { reportOtpException(callback, e) }
    }
}
