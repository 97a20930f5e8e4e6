/*
 * Converts VerifySecurityQuestionsParam to and from JSON. fromJson reads fields by name into
 * nullable locals and skips unknown keys, then builds the object only if both fields were present
 * and non-null. toJson writes both fields in a fixed order. Both fields are handled by adapters
 * taken once from the Moshi instance when the adapter is constructed.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [VerifySecurityQuestionsParam].
 */
class VerifySecurityQuestionsParamJsonAdapter(moshi: Moshi) : JsonAdapter<VerifySecurityQuestionsParam>() {
  /**
   * Order matters: selectName returns 0 for username and 1 for securityQuestions, which match the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "securityQuestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val securityQuestionsAdapter:
      JsonAdapter<List<SecurityQuestionAnswer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SecurityQuestionAnswer::class.java),
      emptySet(), "securityQuestions")

  override fun toString(): String = "GeneratedJsonAdapter(VerifySecurityQuestionsParam)"

  override fun fromJson(reader: JsonReader): VerifySecurityQuestionsParam {
    var username: String? = null
    var securityQuestions: List<SecurityQuestionAnswer>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull, while an absent key fails later
        // with missingProperty.
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> securityQuestions = securityQuestionsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("securityQuestions", "securityQuestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins, because each branch simply reassigns its
    // local.
    return VerifySecurityQuestionsParam(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        securityQuestions = securityQuestions ?: throw Util.missingProperty("securityQuestions",
            "securityQuestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: VerifySecurityQuestionsParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("securityQuestions")
    securityQuestionsAdapter.toJson(writer, value.securityQuestions)
    writer.endObject()
  }
}
