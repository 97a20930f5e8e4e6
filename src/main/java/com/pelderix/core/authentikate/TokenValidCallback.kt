/*
 * Adapts a callback that expects a Boolean result into one that accepts any Result. A success of
 * any value becomes Success(true), and a failure passes its error through unchanged.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result

internal class TokenValidCallback(private val function: (Result<Boolean, Errors>) -> Unit) :
    ((Result<*, *>) -> Unit) {

    override fun invoke(refreshTokenResponse: Result<*, *>) {
        when (refreshTokenResponse) {
            is Result.Success -> {
                // The success payload is dropped, and only the fact of success is passed on.
                function(Result.Success(true))
            }

            is Result.Failure -> {
                function(Result.Failure(refreshTokenResponse.error))
            }
        }
    }
}
