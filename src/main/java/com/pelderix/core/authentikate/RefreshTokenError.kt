package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Result

/**
 * Turns a thrown error into a failure with a refresh-specific fallback message.
 */
internal fun RefreshTokenError(callback: (Result<Boolean>) -> Unit, t: Throwable) {
    callback(
        Result.Failure(
            error = GenericErrors.getGenericErrors(
                t = t,
                defaultMessage = "Unable to refresh Token."
            )
        )
    )
}
