package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Password must always be sent; email and phone fall back to their defaults when omitted.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UpdateUsersPhoneEmail(
    @Json(name = "password") val password: String, // REQUIRED
    @Json(name = "emailAddress") val email: String = "",
    @Json(name = "phoneNumber") val phoneNumber: String = ""
)
