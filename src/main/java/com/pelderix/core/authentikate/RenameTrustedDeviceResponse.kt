/*
 * Maps a rename response onto the callback: any error part goes to handleErrors and any success
 * part gives Success(true), checked independently on the caller's thread.
 */
package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.handleErrors
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

internal fun renameTrustedDeviceResponse(response: Response<*>, callback: (Result<Boolean, Errors>) -> Unit) {
    response.error()?.run {
        handleErrors(this, callback)
    }

    response.success()?.run {
        callback(Result.Success(true))
    }
}
