/*
 * Request body pairing a username with the list of security question answers, read and written by
 * a generated Moshi adapter.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class VerifySecurityQuestionsParam(
    @Json(name="username") val username: String,
    @Json(name="securityQuestions") val securityQuestions: List<SecurityQuestionAnswer>
)
