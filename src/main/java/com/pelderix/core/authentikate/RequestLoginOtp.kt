/*
 * Asks the server to send a login OTP for the chosen verification method. The call uses the
 * non-authorization header, the stored username as is, the device state and the stored OTP auth
 * code.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun AuthentikateProvider.requestLoginOtp(
    verificationMethod: VerificationMethod,
    clientId: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    val response = try {
        val otpAuthCode = internalStorage.getOTPAuthCode()
        // A blank stored code aborts before any network call; the throw lands in the catch below,
        // so the caller gets the generic OTP failure.
        if (otpAuthCode.isBlank()) throw Exception()

        // The method name is lowercased with Locale.US so the sent value does not depend on the
        // device locale; for example, SMS becomes sms.
        mfaAPI.doPKCERequestOTP(
            nonAuthorizationHeader,
            internalStorage.username,
            clientId,
            internalStorage.getDeviceState(),
            verificationMethod.factorId,
            verificationMethod.name.lowercase(Locale.US),
            otpAuthCode
        )
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            handleLoginOtpFailure(e, callback)
        }
        return
    }

    try {
        withContext(Dispatchers.Main) {
            handleLoginOtpResponse(response, callback, this@requestLoginOtp)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            handleLoginOtpFailure(t, callback)
        }
    }
}
