/*
 * Holds a single required boolean, read from or written to the JSON key isValid.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SecurityQuestionVerificationResponse(
    @Json(name = "isValid") val isValid: Boolean
)
