/*
 * Pairs a security question with its answer, both required strings under the JSON keys question
 * and answer.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SecurityQuestionAnswer(
    @Json(name = "question") val question: String,
    @Json(name = "answer") val answer: String
)
