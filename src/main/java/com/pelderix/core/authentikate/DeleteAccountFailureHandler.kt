package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

/**
 * Manages the Delete User API response after it has failed.
 * @property error The exception from the web service
 * @param callback The lambda to receive events upon completion of the delete user call.
 */
internal fun failDeleteAccount(callback: (Result<Boolean, Errors>) -> Unit, error: Throwable) {
    // Any Throwable becomes a Failure, with "Unable to delete account." handed to GenericErrors
    // alongside it.
    Result.Failure(
        GenericErrors.getGenericErrors(
            error,
            "Unable to delete account."
        )
    ).also(callback)
}
