/*
 * Completes a PKCE sign-in by exchanging an authorization code and the stored code verifier for
 * tokens through the MFA API. On success it stores the token bundle, username and client ID, then
 * continues to getUserDetails. Error responses and exceptions go to separate failure helpers on
 * the main dispatcher.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.pkceTokenExchange(
    clientId: String,
    authCode: String,
    callback: (Result<UserDetails, Errors>) -> Unit,
    username: String,
    realm: String
) {
    try {
        // Under PKCE, the verifier sent here must be the one whose challenge was used to obtain
        // authCode.
        val res = mfaAPI
            .doPKCETokenExchange(
                nonAuthorizationHeader,
                clientId,
                authCode,
                internalStorage.getCodeVerifier()
            )

        res.error()?.let { err ->
            withContext(Dispatchers.Main) {
                deliverTokenExchangeFailure(callback, err)
            }
        }

        // Unlike the error path, this branch does not switch to Main itself.
        res.success()?.let { tokenBundle ->
            internalStorage.saveTokenBundle(tokenBundle)
            internalStorage.saveUsername(username)
            internalStorage.saveClientId(clientId)
            // The realm and the caller's callback are handed to getUserDetails, and success is
            // not reported from this function.
            getUserDetails(realm, callback)
        }
    } catch (th: Throwable) {
        withContext(Dispatchers.Main) {
            deliverTokenExchangeError(callback, th)
        }
    }
}
