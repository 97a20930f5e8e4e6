package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.pelderix.core.authentikate.AuthentikateProvider
import com.pelderix.core.authentikate.ext.formatUsername
import com.pelderix.core.authentikate.handleUpdateUsersPhoneEmailFailure
import com.pelderix.core.authentikate.handleUpdateUsersPhoneEmailResponse
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Password must always be sent; email and phone fall back to their defaults when omitted.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UpdateUsersPhoneEmail(
    @Json(name = "password") val password: String, // REQUIRED
    @Json(name = "emailAddress") val email: String = "",
    @Json(name = "phoneNumber") val phoneNumber: String = ""
)

/**
 * Allow the user to update their emails and phone numbers.
 *
 * @param provider the Provider instance used to talk to the APIs.
 * @param realm the realm of the user that is being updated.
 * @param email the information regarding the new email and phone being updated.
 * @param callback to allow passing success or error messages back to the consumer.
 */
suspend fun updateUsersPhoneEmail(
    provider: AuthentikateProvider,
    realm: String,
    email: UpdateUsersPhoneEmail,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // Any Exception from the request or from the username lookup is reported through the callback
    // rather than thrown to the caller.
    try {
        val result = provider.usersAPI.doUpdateUsersPhoneEmail(
            provider.authorizationHeader,
            realm,
            provider.internalStorage.username.formatUsername(),
            email
        )

        // The callback always runs on the main dispatcher, while the request above runs on the
        // caller's context.
        withContext(Dispatchers.Main) {
            handleUpdateUsersPhoneEmailResponse(result, callback)
        }
    } catch (exception: Exception) {
        // This also catches an exception thrown by the callback above, which then gets a second
        // call with the error.
        withContext(Dispatchers.Main) {
            handleUpdateUsersPhoneEmailFailure(exception, callback)
        }
    }
}
