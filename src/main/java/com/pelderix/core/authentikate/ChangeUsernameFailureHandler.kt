package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

/**
 * Manages the Change Username API response after it fails.
 * @property error The Exception from the change username attempt.
 * @param callback The lambda to receive events upon completion of the call.
 */
internal fun failChangeUsername(callback: (Result<Boolean, Errors>) -> Unit, error: Throwable) {
    // Any Throwable becomes a Failure, with "Unable to change username." handed to GenericErrors
    // alongside it.
    Result.Failure(
        GenericErrors.getGenericErrors(
            error,
            "Unable to change username."
        )
    ).also(callback)
}
