/*
 * Maps a Retrofit response from the email and phone update to a Result and calls callback on the
 * caller's thread, without switching dispatchers.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

internal fun handleUpdateUsersPhoneEmailResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // Both checks run, so callback fires once for each non-null result of error() and success().
    response.error()?.let { error ->
        callback(Result.Failure(error))
    }

    response.success()?.let {
        callback(Result.Success(true))
    }
}
