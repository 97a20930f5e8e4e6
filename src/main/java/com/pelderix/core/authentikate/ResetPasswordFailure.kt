/*
 * Wraps Errors the caller has already built in a Failure and passes it straight to the callback.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun handleResetPasswordFailure(
    errors: Errors,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    callback(Result.Failure(errors))
}
