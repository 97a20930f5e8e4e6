/*
 * Carries the six required strings of a password reset request; in JSON, the password and
 * confirmPassword properties appear under the keys password1 and password2.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ResetPasswordRequestBody(
    @Json(name = "username") val username: String,
    @Json(name = "realm") val realm: String,
    @Json(name = "appId") val appId: String,
    @Json(name = "nonce") val nonce: String,
    @Json(name = "password1") val password: String,
    @Json(name = "password2") val confirmPassword: String
)
