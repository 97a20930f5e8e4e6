/*
 * Reports the given Errors to a user-details callback as a failure, synchronously on the caller's
 * thread.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun pkceInitAuthErrors(callback: (Result<UserDetails, Errors>) -> Unit, errors: Errors) {
    callback(Result.Failure(errors))
}
