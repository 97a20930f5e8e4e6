/*
 * Reports a fixed generic failure to a user-details callback, with a message but no throwable,
 * synchronously on the caller's thread.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun pkceInitAuthGenericError(callback: (Result<UserDetails, Errors>) -> Unit) {
    callback(Result.Failure(Errors.GenericError(message = "Unable to start login process.")))
}
