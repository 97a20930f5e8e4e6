/*
 * Turns any throwable from the PKCE start request into a Failure result and passes it to the
 * callback, with GenericErrors building the error from the throwable and a fixed fallback message.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal inline fun pkceInitAuthFailure(callback: (Result<UserDetails, Errors>) -> Unit, t: Throwable) {
    callback(
        Result.Failure(
            error = GenericErrors.getGenericErrors(
                t,
                "Unable to start login process."
            )
        )
    )
}
