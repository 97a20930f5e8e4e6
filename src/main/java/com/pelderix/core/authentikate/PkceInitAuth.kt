package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the PKCE authorization with a fixed scope and S256 challenge method, then either
 * continues the login or reports a result.
 */
internal suspend inline fun AuthentikateProvider.pkceInitAuth(
    username: String,
    codeChallenge: String,
    redirectUri: String,
    state: String,
    clientId: String,
    clientSecret: String,
    clientVerifier: String,
    noinline callback: ((Result<Boolean>) -> Unit),
) {
    try {
        val response = mfaAPI.doPKCEInitAuth(
            nonAuthorizationHeader,
            username,
            scope = "system-status,pkce,retrieve-history,internal",
            deviceId = internalStorage.deviceState,
            codeChallenge = codeChallenge,
            codeChallengeMethod = "S256",
            redirectUri = redirectUri,
            state = state
        )

        // A redirect means the authorization step is done and the login can continue
        if (response.raw().code == 302) {
            // On a 302 the same callback is handed to doPKCELogin, so this function reports
            // nothing itself.
            doPKCELogin(
                clientId = clientId,
                clientSecret = clientSecret,
                username = username,
                clientVerifier = clientVerifier,
                redirectUri = redirectUri,
                callback = callback
            )
            // Without this return the error and success checks below could also fire for the
            // redirect response.
            return
        }

        response.error()?.let { error ->
            withContext(Dispatchers.Main) {
                pkceInitAuthErrors(callback, error)
            }
        }

        response.success()?.let { _ ->
            withContext(Dispatchers.Main) {
                pkceInitAuthSuccess(callback)
            }
        }
    } catch (t: Throwable) {
        // Any throwable, including one from doPKCELogin, is reported on the main thread as a
        // failure.
        withContext(Dispatchers.Main) {
            pkceInitAuthFailure(callback, t)
        }
    }
}
