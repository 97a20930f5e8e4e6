/*
 * Adapts a token-validity result into two separate callbacks, so it can be passed wherever a
 * Result callback is expected.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal class RefreshTokenIfNeeded(
    private val onInvalidOrExpiredCallback: () -> Unit,
    private val onFailureCallback: (Result.Failure<Errors>) -> Unit
) : (Result<Boolean, Errors>) -> Unit {
    override fun invoke(validToken: Result<Boolean, Errors>) {
        // Any Success, even Success(false), triggers onInvalidOrExpiredCallback, because the
        // Boolean is never read.
        when (validToken) {
            is Result.Success -> onInvalidOrExpiredCallback()
            is Result.Failure -> onFailureCallback(Result.Failure(error = validToken.error))
        }
    }
}
