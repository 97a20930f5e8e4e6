/*
 * Starts a PKCE login by sending the authorization request with the stored device state and the
 * caller's challenge. On an HTTP 302 it hands over to doPKCELogin with the user's credentials.
 * Every other outcome reaches the callback on the main dispatcher, either as a mapped error or as
 * a generic failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun AuthentikateProvider.pkceInitAuthCall(
    clientId: String,
    codeChallenge: String,
    realm: String,
    redirectUri: String,
    username: String,
    password: String,
    deviceFingerprint: String,
    noinline callback: ((Result<UserDetails, Errors>) -> Unit),
) {
    try {
        // The challenge method is fixed to S256, so codeChallenge is expected to be the S256 form
        // of the verifier.
        val response = mfaAPI.doPKCEInitAuth(
            nonAuthorizationHeader,
            clientId,
            "system-status,pkce,retrieve-history,internal",
            internalStorage.getDeviceState(),
            codeChallenge,
            "S256",
            realm,
            redirectUri
        )

        // A redirect means the authorization step is done and the login can continue
        if (response.raw().code == 302) {
            doPKCELogin(
                username,
                password,
                clientId,
                deviceFingerprint,
                realm,
                callback
            )
            // Returning here keeps a redirect from also reaching the error and success branches
            // below.
            return
        }

        response.error()?.let { error ->
            withContext(Dispatchers.Main) {
                pkceInitAuthErrors(callback, error)
            }
        }

        // A success that is not a redirect cannot continue the flow, so it is reported as a
        // generic error.
        response.success()?.let { _ ->
            withContext(Dispatchers.Main) {
                pkceInitAuthGenericError(callback)
            }
        }
    } catch (t: Throwable) {
        withContext(Dispatchers.Main) {
            pkceInitAuthFailure(callback, t)
        }
    }
}
