/*
 * Deletes the stored user's account in a realm through the users API. It then moves to the main
 * dispatcher to hand either the response or any thrown error to the callback, so the callback is
 * reached from Main on both paths.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.normalizeUsername
import com.pelderix.core.authentikate.models.DeleteAccount
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.deleteAccountCoroutine(realm: String, callback: (Result<Boolean, Errors>) -> Unit) {
    try {
        // The request body is a freshly built DeleteAccount with no arguments set.
        val deleteAccount = DeleteAccount()
        val deleteAccountResponse =
            usersAPI.doDeleteAccount(
                authorizationHeader,
                realm,
                internalStorage.username.normalizeUsername(),
                deleteAccount
            )
        withContext(Dispatchers.Main) {
            handleDeleteAccountResponse(deleteAccountResponse, callback)
        }
    } catch (error: Throwable) {
        // Anything thrown by the API call or by the response handler is logged here and not
        // rethrown.
        error.printStackTrace()
        withContext(Dispatchers.Main) {
            failDeleteAccount(callback, error)
        }
    }
}
