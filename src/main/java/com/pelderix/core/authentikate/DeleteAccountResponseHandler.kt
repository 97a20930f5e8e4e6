package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

/**
 * Manages the Delete User API response after it completes.
 * @property response Response<Unit> from the delete user call
 * @param callback The lambda to receive events upon completion of the delete user call.
 */
internal fun handleDeleteAccountResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // The checks are independent. The callback may fire twice, or never, depending on error() and
    // success().
    response.error()?.let { error ->
        callback(Result.Failure(error))
    }
    response.success()?.let {
        // The success value is always true and ignores the body.
        callback(Result.Success(true))
    }
}
