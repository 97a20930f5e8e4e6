/*
 * Maps the users API reply to a Boolean Result. The error() and success() extensions turn the
 * response into a Failure or a Success, and a thrown Exception becomes a generic Failure with a
 * fixed message.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.ext.cleanString
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UpdateUsersFirstNameLastNameParam
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sends the name update in realm with the stored username passed through cleanString; any result
 * or caught exception reaches callback on the main thread.
 */
internal suspend fun updateUsersFirstNameLastName(
    provider: AuthentikateProvider,
    realm: String,
    param: UpdateUsersFirstNameLastNameParam,
    callback: (Result<Boolean, Errors>) -> Unit
) {
     try {
         val usersAPI = provider.usersAPI

         val response = usersAPI.doUpdateUsersFirstNameLastName(
             provider.authorizationHeader,
             realm,
             provider.internalStorage.username.cleanString(),
             param)

         withContext(Dispatchers.Main) {
             // The two checks are independent, so callback runs once for each of error() and
             // success() that returns non-null.
             response.error()?.let { error ->
                 callback(Result.Failure(error))
             }

             response.success()?.let {
                 callback(Result.Success(true))
             }
         }
     } catch (exception: Exception) {
         // Only Exception is caught here, so an Error thrown by the call never reaches callback.
         withContext(Dispatchers.Main) {
             val result = Result.Failure(
                 GenericErrors.getGenericErrors(
                     exception,
                     "Failed to update user's first name and last name"
                 )
             )
             callback(result)
         }
     }
}
