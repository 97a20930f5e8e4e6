package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

/**
 * Manages the Change Password API response after it fails.
 * @property error The Exception from the change password attempt.
 * @param callback The lambda to receive events upon completion of the call.
 */
internal fun failChangePassword(callback: (Result<Boolean, Errors>) -> Unit, error: Exception) {
    // Any thrown exception becomes a Failure, with "Failed to update password." handed to
    // GenericErrors alongside it.
    Result.Failure(
        GenericErrors.getGenericErrors(
            error,
            "Failed to update password."
        )
    ).also(callback)
}
