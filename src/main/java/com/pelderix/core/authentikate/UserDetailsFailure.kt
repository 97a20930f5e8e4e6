/*
 * Wraps the given errors in a Failure and passes it to the user-details callback.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun userDetailsFailure(callback: (Result<UserDetails, Errors>) -> Unit, errors: Errors) {
    callback(Result.Failure(errors))
}
