/*
 * Holds the single required nonce string read from a JSON object's nonce key.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class LandingResponse(
    @Json(name = "nonce")
    val nonce: String,
)
