/*
 * Holds a token, refresh value, JWT and optional device ids, with expiresAt read as an ISO date.
 * Two expiry checks apply, both through isOlderThanMinutes: expiresAt is tested with a one-minute
 * window, and the JWT's own exp claim with a five-minute window.
 */
package com.pelderix.core.authentikate.models

import android.util.Base64
import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.EpochUnix
import com.pelderix.core.authentikate.adapters.ISODate
import com.pelderix.core.authentikate.adapters.MoshiEpochUnixDateAdapter
import com.pelderix.core.authentikate.ext.isOlderThanMinutes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import java.util.Date
import kotlin.text.Charsets

@Keep
@JsonClass(generateAdapter = true)
public data class TokenBundle constructor(
    @Json(name = "token")
    val token: String,
    @Json(name = "expires-at")
    @ISODate
    val expiresAt: Date,
    @Json(name = "expires-in-seconds")
    val expiresInSeconds: String,
    @Json(name = "token_type")
    val tokenType: String,
    @Json(name = "refresh")
    val refresh: String,
    @Json(name = "jwt")
    val jwt: String,
    @Json(name = "referenceId")
    val deviceReferenceId: String? = null,
    @Json(name = "deviceId")
    val deviceId: String? = null
)
{
    /**
     * A bundle whose deviceId is null never matches, since the argument cannot be null.
     */
    internal fun isCurrentDevice(deviceId: String) = deviceId == this.deviceId

    /**
     * Takes the second dot-separated jwt segment, base64url-decodes it and parses it with a fresh
     * Moshi holding the epoch date adapter. A null parse result counts as expired, and a jwt
     * without a dot throws.
     */
    internal fun isJwtExpired(): Boolean
    {
        // JWT segments are base64url-encoded without padding
        val payload = String(Base64.decode(this.jwt.split(".")[1], Base64.NO_PADDING or Base64.URL_SAFE), charset = Charsets.UTF_8)
        val jwtParsed = Moshi.Builder().add(MoshiEpochUnixDateAdapter()).build().adapter(JwtPayload::class.java).fromJson(payload)
        return jwtParsed?.jwtExpiresAt?.isOlderThanMinutes(5) ?: true
    }

    internal fun isTokenExpired() = this.expiresAt.isOlderThanMinutes(1)

    @JsonClass(generateAdapter = true)
    data class JwtPayload constructor(
        @Json(name = "exp")
        @EpochUnix
        val jwtExpiresAt: Date
    )
}
