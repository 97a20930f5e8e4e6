package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

/**
 * Error bodies go through handleErrors; a successful response becomes Result.Success(true).
 */
internal fun handleAdhocOtpResponse(
    response: Response<*>,
    callback: (Result<*>) -> Unit
) {
    error(response)?.let { error ->
        handleErrors(
            error, callback
        )
    }

    success<Unit>(response)?.let {
        callback(Result.Success(true))
    }
}
