/*
 * Describes a user registration request body whose property names match its JSON keys. Every field
 * except mfaProperties is non-null, so JSON that omits any of the others or sets one to null is
 * rejected when read.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterUserParam(
    @Json(name = "username") val username: String,
    @Json(name = "password") val password: String,
    @Json(name = "enablement") val enablement: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "endorsements") val endorsements: List<String>,
    @Json(name = "mfaEnabled") val mfaEnabled: Boolean,
    @Json(name = "mfaProperties") val mfaProperties: List<MFAOption>?
)
