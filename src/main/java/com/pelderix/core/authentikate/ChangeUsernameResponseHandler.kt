package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

/**
 * Manages the Change Username API response after it completes.
 * @property response Response<Unit> from the change username call.
 * @param callback The lambda to receive events upon completion of the call.
 */
internal fun handleChangeUsernameResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // The two checks are independent. The callback may fire twice, or never, depending on what
    // error() and success() return.
    response.error()?.let { error ->
        callback(Result.Failure(error))
    }
    response.success()?.let {
        // The success value is always true and ignores the body.
        callback(Result.Success(true))
    }
}
