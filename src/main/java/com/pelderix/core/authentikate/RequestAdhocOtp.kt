/*
 * Asks mfaAPI to send an ad hoc OTP by the given method to the given target, using the
 * authorization header. Errors from the request and errors while handling its response both end in
 * handleAdhocOtpFailure. Every callback runs on the Main dispatcher.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.requestAdhocOtpCall(
    realm: String,
    method: String,
    target: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    val response = try {
        // The signed-in username is normalized; the method and target are passed as given.
        mfaAPI.doRequestAdhocOTP(
            authorizationHeader,
            realm,
            internalStorage.username.normalizeUsername(),
            method,
            target
        )
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) {
            handleAdhocOtpFailure(e, callback)
        }
        // Response handling is skipped, since no response exists.
        return
    }
    try {
        withContext(Dispatchers.Main) {
            handleAdhocOtpResponse(response, callback)
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            handleAdhocOtpFailure(t, callback)
        }
    }
}
