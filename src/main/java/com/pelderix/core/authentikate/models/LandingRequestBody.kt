/*
 * Holds four required strings, including a nonce, sent as one JSON object keyed by each property's
 * name.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class LandingRequestBody(
    @Json(name = "username")
    val username: String,
    @Json(name = "realm")
    val realm: String,
    @Json(name = "appId")
    val appId: String,
    @Json(name = "nonce")
    val nonce: String,
)
