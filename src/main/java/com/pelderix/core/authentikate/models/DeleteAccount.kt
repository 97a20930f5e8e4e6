/*
 * Status defaults to INACTIVE, both when built without arguments and when parsed JSON omits
 * status.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DeleteAccount(
    @Json(name = "status") val status: String = "INACTIVE"
)
