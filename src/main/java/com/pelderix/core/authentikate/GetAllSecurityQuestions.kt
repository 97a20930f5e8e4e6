/*
 * Fetches the security questions for a realm without an authorization header and hands them to a
 * callback on the main dispatcher. API errors go through handleErrors, and thrown exceptions
 * become a generic failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthentikateProvider.getAllSecurityQuestionsCall(
    realm: String,
    callback: (Result<List<String>, Errors>) -> Unit
) {
    try {
        val res = usersAPI
            .doGetAllSecurityQuestions(
                nonAuthorizationHeader,
                realm
            )

        withContext(Dispatchers.Main) {
            res.error()?.let {
                handleErrors(it, callback)
            }

            // The list from the response body is passed through unchanged as the success value.
            res.success()?.let { list ->
                callback(Result.Success(list))
            }
        }
    } catch (th: Throwable) {
        // Failures are also switched to Main, so the callback runs on the same dispatcher whatever
        // the outcome.
        withContext(Dispatchers.Main) {
            callback(
                Result.Failure(
                    GenericErrors.getGenericErrors(
                        th,
                        "Unable to get security questions list."
                    )
                )
            )
        }
    }
}
