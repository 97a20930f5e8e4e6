/*
 * Maps a finished ad hoc OTP HTTP response onto the callback: error content goes to handleErrors,
 * and a success body yields Success(true).
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

internal fun handleAdhocOtpResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    response.error()?.let { error ->
        handleErrors(
            error, callback
        )
    }

    // Only the presence of the success payload matters; its content is ignored.
    response.success()?.let {
        callback(Result.Success(true))
    }
}
