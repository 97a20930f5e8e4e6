package com.pelderix.core.authentikate.ext

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

/**
 * Reports errors parsed from a response to the caller as a failure.
 */
internal fun <T> handleErrors(errors: Errors, callback: (Result<T, Errors>) -> Unit) {
    callback(Result.Failure(errors))
}
