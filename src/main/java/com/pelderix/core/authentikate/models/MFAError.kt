/*
 * Holds an MFA error body with an optional code, message and lock expiration time, and formats the
 * time left until the lock expires as a rounded count of minutes.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.EpochLong
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import kotlin.math.roundToLong

@Keep
@JsonClass(generateAdapter = true)
internal data class MFAError(
    @Json(name = "errorCode") val code: Long? = null,
    @Json(name = "error") val message: String?,
    @Json(name = "lock-expiration-time") @EpochLong val lockExpiration: Date? = null
) {

    internal val lockExpirationInMinutes: String?
        get() = lockExpiration?.let {
            // The difference is negative once the expiration has passed. Example: 150000 ms ahead
            // gives 2.5, which roundToLong turns into 3, so the result is "3 minutes".
            val diff = it.time - System.currentTimeMillis()
            val minutes = (diff / 60000.0).roundToLong()
            when {
                // Any count of one or less, including the negative counts of past expirations,
                // reads as "1 minute.".
                minutes <= 1L -> "1 minute."
                else -> "$minutes minutes"
            }
        }
}
