/*
 * Passes already-built errors straight to the callback as a failure, with no wrapping.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun deliverTokenExchangeFailure(callback: (Result<UserDetails, Errors>) -> Unit, errors: Errors) {
    callback.invoke(Result.Failure(errors))
}
