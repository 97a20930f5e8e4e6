/*
 * Holds either a Success value or a Failure carrying an Errors subtype; fold calls exactly one of
 * its two lambdas to produce one result type.
 */
package com.pelderix.core.plexus.model

import androidx.annotation.Keep

@Keep
sealed class Result<out V, out E : Errors> {
    data class Success<out V : Any>(val value: V) : Result<V, Nothing>()
    data class Failure<out E : Errors>(val error: E) : Result<Nothing, E>()

    fun <X> fold(
        success: ((V) -> X),
        failure: ((E) -> X)
    ): X = when (this) {
        is Success -> success(value)
        is Failure -> failure(error)
    }
}
