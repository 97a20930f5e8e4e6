package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.stringOrEmpty
import com.pelderix.core.authentikate.models.ChangeUsernameParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends a call to the user account endpoint to change its username address.
 * @property newUsername The new username for the account
 * @property password The account's password.
 * @property realm The realm id of the user.
 * @param callback The lambda to receive updates on the execution.
 */
internal suspend fun AuthentikateProvider.changeUsernameCall(
    newUsername: String,
    password: String,
    realm: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // Catches Throwable, unlike the password call, so Errors are also routed to the callback
    // instead of propagating.
    try {
        // The parameter is built inside the try, so a failure constructing it is reported through
        // the callback too.
        val param = ChangeUsernameParam(newUsername = newUsername, password = password)
        // The stored username is passed through stringOrEmpty, next to the header and realm.
        val response = usersAPI.doChangeUsername(
            authorizationHeader,
            realm,
            stringOrEmpty(internalStorage.username),
            param = param
        )

        // Results are delivered on the main dispatcher.
        withContext(Dispatchers.Main) {
            // Handle the response.
            handleChangeUsernameResponse(response, callback)
        }
    } catch (error: Throwable) {
        // Handle the failure.
        withContext(Dispatchers.Main) {
            // Reached for any Throwable from building or sending the request.
            failChangeUsername(callback, error)
        }
    }
}
