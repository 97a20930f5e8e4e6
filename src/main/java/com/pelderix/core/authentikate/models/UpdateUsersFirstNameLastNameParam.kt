/*
 * Request body for changing a user's first and last name, all three fields required; the current
 * password is sent under the JSON key password.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateUsersFirstNameLastNameParam @Keep constructor(

        @Json(name = "password")
        val currentPassword: String,

        @Json(name = "firstName")
        val firstName: String,

        @Json(name = "lastName")
        val lastName: String
)
