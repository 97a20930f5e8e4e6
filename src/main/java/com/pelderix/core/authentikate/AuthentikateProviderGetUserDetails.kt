/*
 * Fetches the stored user's details for a realm, saves them, and turns the account status into a
 * success or a failure for the caller. The request runs in the calling coroutine, and every
 * callback is made inside Dispatchers.Main. Any Throwable raised along the way, including one
 * thrown by the callback, is reported as a generic failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.exceptions.InvalidLoginException
import com.pelderix.core.authentikate.exceptions.UserAdminLockedException
import com.pelderix.core.authentikate.exceptions.UserLockedException
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.normalized
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthentikateProvider.getUserDetailsCall(realm: String, callback: (Result<UserDetails, Errors>) -> Unit) {
    try {
        //setup
        val api = mfaAPI
        val authToken = authorizationHeader
        // The stored username is normalized before it is sent, so the server sees the same form
        // however it was typed.
        val username = internalStorage.username.normalized()

        //make request
        val response =
            api.doGetUserDetails(authToken, realm, username)

        //parse response for errors
        val error = response.error()

        //if there is errors then return them
        if (error != null) {
            // Nothing returns here, so the success parse below still runs after an error has been
            // reported.
            withContext(Dispatchers.Main) { callback(Result.Failure(error)) }
        }

        //parse success
        val success = response.success()

        //if there is a success
        if (success != null) {
            //save details to storage
            internalStorage.saveUserDetails(success)

            //return success or errors
            withContext(Dispatchers.Main) {
                // The checks run in a fixed order and the first match wins, so an inactive user
                // fails with InvalidLoginException even if also locked. The details were already
                // saved to storage whatever the status turns out to be.
                if (success.isUserInactive()) {
                    val e: Throwable = InvalidLoginException()
                    callback(Result.Failure(Errors.GenericError(message = e.message, throwable = e)))
                } else if (success.isUserAdminLocked()) {
                    val e: Throwable = UserAdminLockedException()
                    callback(Result.Failure(Errors.GenericError(message = e.message, throwable = e)))
                } else if (success.isUserLocked()) {
                    // The lock duration goes both into the message text and into errorBody, so a
                    // caller can read the raw value without parsing the message.
                    val e: Throwable =
                        UserLockedException("You are locked out of your account. Please try again in ${success.lockExpirationInMinutes}")
                    callback(
                        Result.Failure(
                            Errors.GenericError(
                                message = e.message,
                                throwable = e,
                                errorBody = success.lockExpirationInMinutes
                            )
                        )
                    )
                } else {
                    callback(Result.Success(success))
                }
            }

        }
    } catch (ex: Throwable) {
        // Catches any Throwable from setup, the request, parsing, storage or the callbacks, and
        // maps it through GenericErrors with a fallback message.
        withContext(Dispatchers.Main) {
            callback(Result.Failure(GenericErrors.getGenericErrors(ex, "Unable to request Adhoc OTP.")))
        }
    }
}
