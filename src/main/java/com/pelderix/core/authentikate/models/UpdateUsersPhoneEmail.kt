package com.pelderix.core.authentikate.models

import com.pelderix.core.authentikate.ext.formatUsername
import com.pelderix.core.authentikate.models.UpdateUsersPhoneEmail
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Allow the user to update their emails and phone numbers.
 *
 * @param provider the Provider instance used to talk to the APIs.
 * @param userId the id of the user that is being updated.
 * @param email the information regarding the new email and phone being updated.
 * @param callback to allow passing success or error messages back to the consumer.
 */
suspend fun updateUsersPhoneEmail(
    provider: AuthentikateProvider,
    userId: String,
    email: UpdateUsersPhoneEmail,
    callback: (Result<Any>) -> Unit
) {
    // Any Exception from the request or from the username lookup is reported through the callback
    // rather than thrown to the caller.
    try {
        val result = provider.usersAPI.doUpdateUsersPhoneEmail(
            auth = provider.authorizationHeader,
            userId = userId,
            username = provider.internalStorage.username.formatUsername(),
            body = email
        )

        // The callback always runs on the main dispatcher, while the request above runs on the
        // caller's context.
        withContext(Dispatchers.Main) {
            handlePhoneEmailResponse(result, callback)
        }
    } catch (exception: Exception) {
        // This also catches an exception thrown by the callback above, which then gets a second
        // call with the error.
        withContext(Dispatchers.Main) {
            handlePhoneEmailError(callback, exception)
        }
    }
}
