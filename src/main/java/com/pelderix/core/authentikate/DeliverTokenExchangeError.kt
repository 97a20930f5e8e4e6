/*
 * Wraps a throwable through GenericErrors with the fallback message the PKCE login path also uses,
 * and passes it to the callback as a failure.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun deliverTokenExchangeError(callback: (Result<UserDetails, Errors>) -> Unit, error: Throwable) {
    callback.invoke(
        Result.Failure(
            GenericErrors.getGenericErrors(
                error,
                "Unable to start login process."
            )
        )
    )
}
