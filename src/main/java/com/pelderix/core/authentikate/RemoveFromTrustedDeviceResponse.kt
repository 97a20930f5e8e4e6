/*
 * Translates a removal response into callback results: a non-null error() value goes to
 * handleErrors, and a non-null success() value is reported as Success(true) without reading the
 * body.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

internal fun RemoveFromTrustedDeviceResponse(response: Response<*>, callback: (Result<Boolean, Errors>) -> Unit) {
    response.error()?.let { error ->
        handleErrors(error, callback)
    }

    response.success()?.let {
        callback(Result.Success(true))
    }
}
