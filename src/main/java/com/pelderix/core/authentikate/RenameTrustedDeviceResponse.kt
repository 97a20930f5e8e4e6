package com.pelderix.core.authentikate

import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.plexus.model.Result
import androidx.privacysandbox.ads.adservices.topics.b
import retrofit2.Response

/**
 * Reports a rename response through callback on the caller's thread. There is no dispatcher switch
 * here.
 */
internal fun renameTrustedDeviceResponse(response: Response<Any>, callback: (Result<Boolean>) -> Unit) {
    response.error()?.run {
        b.w(this, callback)
    }

    response.success()?.run {
        callback(Result.Success(true))
    }
}
