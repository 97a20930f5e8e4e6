/*
 * Holds the three required strings for a forgot-password request, each serialized under the JSON
 * key matching its property name.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
internal data class ForgotPasswordBody(
    @Json(name = "username")
    val username: String,
    @Json(name = "realm")
    val realm: String,
    @Json(name = "appId")
    val appId: String,
)
