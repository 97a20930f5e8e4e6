/*
 * Turns Retrofit responses into a body or an Errors value. For a failed response, the error
 * functions read the error body once as text and parse it with Moshi plus the epoch-date adapter.
 * Any blank body, unparseable body or exception ends in Unknown with the HTTP code and message.
 * For a successful response they return null, and success() does the reverse.
 */
package com.pelderix.core.authentikate.ext

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.MoshiEpochLongDateAdapter
import com.pelderix.core.authentikate.exceptions.ACSErrors
import com.pelderix.core.authentikate.models.MFAError
import com.pelderix.core.plexus.model.Errors
import com.squareup.moshi.Moshi
import java.io.IOException
import retrofit2.Response

/**
 * Maps a failed response to Errors: Authorization when the body carries a lock expiration, Server
 * for any other parsed MFAError, and Unknown otherwise.
 */
@Keep
internal inline fun <T> Response<T>.error(): Errors? {
    return if (!this.raw().isSuccessful) {
        val code: Int = this.raw().code
        val message: String = this.raw().message

        try {
            // A missing body returns Unknown straight from the function. A failed read becomes an
            // empty string, which the blank check then turns into Unknown.
            val errorBodyString = try {
                (errorBody()?.string() ?: return Errors.NetworkError.Unknown(
                    code.toLong(),
                    message
                ))
            } catch (ex: Exception) {
                ""
            }

            if (errorBodyString.isBlank()) {
                Errors.NetworkError.Unknown(
                    message = message,
                    statusCode = code.toLong()
                )
            } else {
                val moshi = Moshi.Builder().add(MoshiEpochLongDateAdapter()).build()

                // Only IOException is caught here. Other parse failures reach the outer catch and
                // still give Unknown.
                val error: MFAError? = try {
                    moshi.adapter(MFAError::class.java)

                        .fromJson(errorBodyString)
                } catch (ex: IOException) {
                    //ignore error
                    null
                }

                val lockedDate = error?.lockExpiration

                // The lock check comes before the general server case, so a locked account is
                // reported as Authorization, with the expiration date as errorBody.
                if (lockedDate != null) {
                    Errors.NetworkError.Authorization(
                        statusCode = code.toLong(),
                        message = error.message,
                        throwable = ACSErrors.toException(error),
                        errorBody = lockedDate
                    )

                    //else if we got a typical error from ACS server.
                } else if (error != null) {
                    // The status code here comes from the parsed body, not from the HTTP status.
                    Errors.NetworkError.Server(
                        statusCode = error.code,
                        message = error.message,
                        throwable = ACSErrors.toException(error)
                    )

                    //otherwise we got something wrong that we can't recognize.
                } else {
                    Errors.NetworkError.Unknown(
                        message = message,
                        statusCode = code.toLong()
                    )
                }
            }
        } catch (ex: Exception) {
            Errors.NetworkError.Unknown(
                message = message,
                statusCode = code.toLong()
            )
        }
    } else {
        null
    }
}

/**
 * Tries the caller's class first, then MFAError, then Unknown. The result is Any?, so callers must
 * check which of the three they got.
 */
@Keep
internal inline fun <T, V> Response<T>.error(desiredClass: Class<V>): Any? {
    return if (!this.raw().isSuccessful) {
        val code: Int = this.raw().code
        val message: String = this.raw().message
        val unknownError =
            Errors.NetworkError.Unknown(message = message, statusCode = code.toLong())


        try {
            val errorBodyString = try {
                (this.errorBody()?.string() ?: return unknownError)
            } catch (ex: Exception) {
                ""
            }

            if (errorBodyString.isBlank()) {
                unknownError
            } else {
                val moshi = Moshi.Builder().add(MoshiEpochLongDateAdapter()).build()

                try {
                    moshi.adapter(desiredClass).fromJson(errorBodyString)
                } catch (ignored: Exception) {
                    try {
                        moshi.adapter(MFAError::class.java).fromJson(errorBodyString)
                    } catch (ignored: Exception) {
                        unknownError
                    }
                }
            }
        } catch (ex: Exception) {
            unknownError
        }
    } else {
        null
    }
}

/**
 * Used to obtain the result from the success call.
 */
@Keep
inline fun <T> Response<T>.success(): T? {
    if (!this.raw().isSuccessful) return null
    val body = this.body()
    // A 204 with no body yields Unit cast to T, for Unit-typed endpoints. Any other successful
    // response without a body throws.
    return if (this.raw().code == 204 && body == null) {
        Unit as T
    } else if (body != null) {
        body
    } else {
        throw IllegalArgumentException("Unknown response body found in successful call.")
    }
}
