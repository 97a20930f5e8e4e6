package com.pelderix.core.authentikate.models

import com.pelderix.core.authentikate.AuthentikateProvider
import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.formatUsername
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UpdateSecurityQuestionsParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Allow the user to update the answers to their security questions.
 *
 * @param provider the Provider instance used to talk to the APIs.
 * @param code the code passed along with the update request.
 * @param selectedQuestions the questions and answers being saved.
 * @param realm the realm of the user that is being updated.
 * @param callback to allow passing success or error messages back to the consumer.
 */
suspend fun updateUsersSecurityQuestionAnswers(
    provider: AuthentikateProvider,
    code: String,
    selectedQuestions: List<SecurityQuestionAnswer>,
    realm: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        // The body carries the raw stored username, while the request below sends the formatted
        // one.
        val body = UpdateSecurityQuestionsParam(
            username = provider.internalStorage.username,
            password = code,
            securityQuestions = selectedQuestions
        )

        val result = provider.usersAPI.doUpdateUsersSecurityQuestionAnswers(
            provider.authorizationHeader,
            realm,
            provider.internalStorage.username.formatUsername(),
            body
        )

        withContext(Dispatchers.Main) {
            // On success the consumer receives only true. The response payload is not passed on.
            result.error()?.let { handleErrors(it, callback) }
            result.success()?.let {
                callback(Result.Success(true))
            }
        }
    } catch (error: Throwable) {
        // Any Throwable lands here, including one from the callback in the block above. In that
        // case the callback is called again with a Failure.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        error,
                        "Unable to update security questions."
                    )
                )
            )
        }
    }
}
