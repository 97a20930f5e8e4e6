/*
 * Loads the security questions for the stored, normalized username in a realm and passes them to
 * the caller. Unlike the details call, parsing the response happens inside the Main context, so
 * only the request itself runs on the caller's dispatcher.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.normalized
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthentikateProvider.getUsersSecurityQuestionAnswersCall(
    realm: String,
    callback: (Result<List<UserDetails.SecurityQuestion>, Errors>) -> Unit
) {
    try {
        //setup
        val api = usersAPI
        val authToken = authorizationHeader
        val username = internalStorage.username.normalized()

        //make request
        val response =
            api.doGetUsersSecurityQuestions(authToken, realm, username)

        // Both the error and the success callbacks are made from this one Main block, and a
        // non-null error does not skip the success check.
        withContext(Dispatchers.Main) {

            //parse response for errors
            val error = response.error()

            //if there is errors then return them
            if (error != null) {
                callback(Result.Failure(error))
            }

            //parse success
            val success = response.success()

            //if there is a success
            if (success != null) {
                //send success to UI
                callback(Result.Success(success))
            }
        }


    } catch (ex: Throwable) {
        // Any Throwable from the request, parsing or the callback ends up here and is reported as
        // a generic failure with a fixed fallback message.
        withContext(Dispatchers.Main) {
            callback(Result.Failure(GenericErrors.getGenericErrors(ex, "Unable to get security questions.")))
        }
    }
}
