/*
 * Maps a throwable to Errors with status code 9. An UnknownHostException becomes NoInternet with
 * fixed text, and anything else becomes a GenericError carrying the given message.
 */
package com.pelderix.core.authentikate.exceptions

import androidx.annotation.Keep
import com.pelderix.core.plexus.model.Errors
import java.net.UnknownHostException

@Keep
object  GenericErrors {

    fun getGenericErrors(throwable:Throwable,message: String): Errors {
        return when (throwable) {
            is UnknownHostException -> {
                Errors.NoInternet(9,"No Internet",throwable)
            }
            else -> {
                Errors.GenericError(message = message, throwable = throwable, statusCode = 9)
            }
        }
    }

}
