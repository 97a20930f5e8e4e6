/*
 * Checks a user's security question answers by sending the stored username and the given answers
 * to the users API, addressed by realm, formatted username and authorization header. The response
 * becomes a callback on the main thread: error responses go to handleErrors, a parsed
 * SecurityQuestionVerificationResponse becomes Success or Failure according to its isValid flag,
 * and any thrown exception becomes a generic failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.formatUsername
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.SecurityQuestionAnswer
import com.pelderix.core.authentikate.models.SecurityQuestionVerificationResponse
import com.pelderix.core.authentikate.models.VerifySecurityQuestionsParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AuthentikateProvider.verifyUsersSecurityQuestionAnswersCall(
    questions: List<SecurityQuestionAnswer>,
    realm: String,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    try {
        // Prepare request payload
        val verifyParam = VerifySecurityQuestionsParam(
            username  = internalStorage.username,
            securityQuestions = questions
        )

        // The path takes the formatted username, while the body above keeps the stored username
        // unchanged.
        val response = usersAPI.doVerifyUsersSecurityQuestionAnswers(
            authorizationHeader,
            realm,
            internalStorage.username.formatUsername(),
            verifyParam
        )

        // Deliver result on Main
        withContext(Dispatchers.Main) {
            response.error()?.let { errors ->
                handleErrors(errors, callback)
            }

            // The cast gives null when there is no success body; a body of another type throws
            // ClassCastException, which the catch below turns into the generic failure.
            val result = response.success() as SecurityQuestionVerificationResponse?
            if (result != null) {
                // A false isValid becomes a Failure with status code 13, so Success is only ever
                // sent with true.
                if (result.isValid) {
                    callback(Result.Success(true))
                } else {
                    val error = Errors.GenericError(
                        statusCode  = 13,
                        message     = "Security question answer verification failed."
                    )
                    callback(Result.Failure(error))
                }
            }
        }

    } catch (t: Throwable) {
        // Exceptions from the request or the cast land here and are reported with the fallback
        // message.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        t,
                        "Unable to verify security questions."
                    )
                )
            )
        }
    }
}
