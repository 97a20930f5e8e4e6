package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Result

internal class RefreshTokenIfNeeded(
    private val onInvalidOrExpiredCallback: () -> Unit,
    private val onFailureCallback: (Result.Failure<Boolean>) -> Unit
) : (Result<Boolean>) -> Unit {
    /**
     * Success of either value runs the refresh callback; failures are rewrapped keeping only their
     * error.
     */
    override fun invoke(validToken: Result<Boolean>) {
        when (validToken) {
            is Result.Success -> onInvalidOrExpiredCallback()
            is Result.Failure -> onFailureCallback(Result.Failure(error = validToken.error))
        }
    }
}
