/*
 * Passes an existing refresh failure to the callback unchanged, without wrapping it again.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun RefreshTokenFailure(callback: (Result<Boolean, Errors>) -> Unit, failure: Result.Failure<Errors>) {
    callback(failure)
}
