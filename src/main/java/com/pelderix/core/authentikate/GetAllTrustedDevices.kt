package com.pelderix.core.authentikate

import androidx.privacysandbox.ads.adservices.topics.b
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.plexus.model.Result
import retrofit2.Response

/**
 * This does not switch dispatchers, so the callback runs on the caller's thread.
 */
private suspend fun AuthentikateProvider.handleTrustedDevicesResponse(
    res: Response<TrustedDevices>,
    callback: (Result<Any>) -> Unit
) {
    res.error()?.let { err ->
        b.w(err, callback)
    }

    res.success()?.let { result ->
        callback(Result.Success(result))
    }
}
