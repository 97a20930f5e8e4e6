/*
 * Username-change request body holding the new username, serialized as username, and the password
 * field.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChangeUsernameParam(
    @Json(name = "username") val newUsername: String,
    @Json(name = "password") val password: String
)
