/*
 * Reports a completed token refresh by sending Success(true) to the callback.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal fun RefreshTokenSuccess(callback: (Result<Boolean, Errors>) -> Unit) {
    callback(Result.Success(true))
}
