/*
 * Runs a password login with PKCE by posting the credentials and device data. A redirect yields an
 * authorization code that is handed on to the token exchange. Any other response is decoded as an
 * error body and turned into a callback failure on the main thread. That failure is one of an MFA
 * challenge, an MFA or lockout error, a ready Errors value or a generic message.
 */
package com.pelderix.core.authentikate

import android.net.Uri
import com.pelderix.core.authentikate.exceptions.ACSErrors
import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.exceptions.MFAChallengedException
import com.pelderix.core.authentikate.exceptions.MFAOptionsUnavailableException
import com.pelderix.core.authentikate.exceptions.UserLockedException
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.models.MFAChallengeResponse
import com.pelderix.core.authentikate.models.MFAError
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.pkceLoginCoroutine(
    username: String,
    password: String,
    clientId: String,
    deviceFingerprint: String,
    realm: String,
    callback: (Result<UserDetails, Errors>) -> Unit
) {
    try {
        val pkceLoginResponse = mfaAPI.doPKCELogin(
            nonAuthorizationHeader,
            username,
            password,
            clientId,
            internalStorage.getDeviceState(),
            deviceFingerprint
        )
        val okResponse = pkceLoginResponse.raw()
        var authorizationCode = ""
        // A redirect carries the authorization code in the Location header
        if (okResponse.code == 302) {
            // Either assertion throws if the header or its code parameter is absent, and the catch
            // below reports that as a generic login failure.
            authorizationCode =
                Uri.parse(okResponse.header("Location")!!).getQueryParameter("code")!!
            // The username is saved before the exchange. doPKCETokenExchange runs in the current
            // context, not on Main, and gets the callback directly.
            internalStorage.saveUsername(username)
            doPKCETokenExchange(
                username,
                clientId,
                authorizationCode,
                realm,
                callback
            )
        } else {
            withContext(Dispatchers.Main) {
                // Branches are tested in order, so a value matching several types is handled by
                // the earliest one.
                when (val result = pkceLoginResponse.error(MFAChallengeResponse::class.java)) {
                    is MFAChallengeResponse -> {
                        // The username is stored for both challenge outcomes, before the options
                        // are checked.
                        internalStorage.saveUsername(username)
                        if (!result.mfaOptions.isNullOrEmpty()) {
                            // With at least one option, the challenge is persisted and the caller
                            // gets an Authorization failure carrying it.
                            internalStorage.saveMFAChallenge(result)
                            val exception = MFAChallengedException()
                            val authorization = Errors.NetworkError.Authorization(
                                exception,
                                result,
                                exception.message
                            )
                            callback.invoke(Result.Failure(authorization))
                        } else {
                            // A null or empty option list still gives an Authorization failure
                            // carrying the response, but with nothing saved.
                            val exception = MFAOptionsUnavailableException()
                            val authorization = Errors.NetworkError.Authorization(
                                exception,
                                result,
                                exception.message
                            )
                            callback.invoke(Result.Failure(authorization))
                        }
                    }
                    is MFAError -> {
                        // A lockout is rebuilt with a message naming the expiry, so
                        // lockExpirationInMinutes 15 gives "...try again in 15". Other mapped
                        // exceptions pass through unchanged. If the mapping gives null, the
                        // message falls back to result.message.
                        val exception = when (val acsError = ACSErrors.toException(result)) {
                            is UserLockedException -> {
                                val message = "You are locked out of your account. Please try again in ${result.lockExpirationInMinutes}"
                                UserLockedException(message)
                            }
                            else -> acsError
                        }
                        val errorResult = Errors.GenericError(
                            statusCode = result.code,
                            message = exception?.message ?: result.message,
                            throwable = exception,
                            errorBody = result.lockExpirationInMinutes
                        )
                        callback.invoke(Result.Failure(errorResult))
                    }
                    is Errors -> {
                        callback.invoke(Result.Failure(result))
                    }
                    // No error body: nothing is reported
                    null -> Unit
                    else -> {
                        val errors =
                            Errors.GenericError(message = "Unable to start login process.")
                        callback.invoke(Result.Failure(errors))
                    }
                }
            }
        }
    } catch (error: Throwable) {
        // Errors thrown above, including from the token exchange call, arrive here and are wrapped
        // by GenericErrors.
        withContext(Dispatchers.Main) {
            callback.invoke(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        error,
                        "Unable to start login process."
                    )
                )
            )
        }
    }
}
