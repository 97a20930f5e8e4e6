/*
 * Password-change request body. Moshi sends the current password as password and the new one
 * twice, under newPassword1 and newPassword2.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ChangePasswordParam(
    @Json(name = "password") val currentPassword: String,
    @Json(name = "newPassword1") val newPassword: String,
    @Json(name = "newPassword2") val confirmNewPassword: String
)
