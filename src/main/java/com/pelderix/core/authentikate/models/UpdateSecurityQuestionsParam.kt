/*
 * Request body for updating security questions: username, password and the list of question-answer
 * pairs, all required and serialized under matching JSON names.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UpdateSecurityQuestionsParam @Keep constructor(
    @Json(name = "username")
    val username: String,
    @Json(name = "password")
    val password: String,
    @Json(name = "securityQuestions")
    val securityQuestions: List<SecurityQuestionAnswer>)
