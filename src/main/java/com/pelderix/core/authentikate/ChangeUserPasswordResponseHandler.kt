package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

/**
 * Manages the Change Password API response after it completes.
 * @property response Response<Unit> from the change password call.
 * @param callback The lambda to receive events upon completion of the call.
 */
internal fun handleChangePasswordResponse(
    response: Response<*>,
    callback: (Result<Boolean, Errors>) -> Unit
) {
    // The error and success checks are independent. If both yield values the callback fires twice,
    // and if neither does it never fires.
    response.error()?.let { error ->
        callback(Result.Failure(error))
    }
    response.success()?.let {
        // The success value is always true and ignores the body.
        callback(Result.Success(true))
    }
}
