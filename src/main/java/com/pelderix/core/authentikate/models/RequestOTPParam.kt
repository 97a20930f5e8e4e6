/*
 * Carries three required strings, capability, factorId and otpAuthorization, that Moshi reads from
 * and writes to JSON keys with the same names.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class RequestOTPParam(
    @Json(name = "capability") val capability: String,
    @Json(name = "factorId") val factorId: String,
    @Json(name = "otpAuthorization") val otpAuthorization: String
)
