/*
 * Reports a token refresh exception to the callback as a Failure, whose error GenericErrors builds
 * from the throwable and a fixed message.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun RefreshTokenError(callback: (Result<Boolean, Errors>) -> Unit, t: Throwable) {
    callback(
        Result.Failure(
            error = GenericErrors.getGenericErrors(
                t,
                "Unable to refresh Token."
            )
        )
    )
}
