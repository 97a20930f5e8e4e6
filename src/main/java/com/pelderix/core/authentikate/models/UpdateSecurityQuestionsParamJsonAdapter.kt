/*
 * Moshi adapter that converts UpdateSecurityQuestionsParam to and from a JSON object with
 * username, password and securityQuestions keys. fromJson stores each known key in a nullable
 * local as it appears and skips unknown keys. Only after endObject does it build the object, so
 * key order does not matter. One String adapter serves both text fields, and the list goes through
 * a List<SecurityQuestionAnswer> adapter from the same Moshi instance. toJson writes all three
 * keys in a fixed order.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UpdateSecurityQuestionsParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateSecurityQuestionsParam>() {
  /**
   * These positions are the values selectName returns, so the 0, 1 and 2 branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password",
      "securityQuestions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  private val listOfSecurityQuestionAnswerAdapter: JsonAdapter<List<SecurityQuestionAnswer>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SecurityQuestionAnswer::class.java), emptySet(), "securityQuestions")

  @ExperimentalStdlibApi
  override fun fromJson(reader: JsonReader): UpdateSecurityQuestionsParam {
    var username: String? = null
    var password: String? = null
    var securityQuestions: List<SecurityQuestionAnswer>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails at once through unexpectedNull, while
        // an absent key is reported only after the loop ends.
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
            "password", reader)
        2 -> securityQuestions = listOfSecurityQuestionAnswerAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("securityQuestions", "securityQuestions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When a key appears twice, the last value read wins, e.g. two username entries keep the
    // second; any key still unset here throws missingProperty.
    return UpdateSecurityQuestionsParam(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        securityQuestions = securityQuestions ?: throw
            Util.missingProperty("securityQuestions", "securityQuestions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateSecurityQuestionsParam?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("password")
    stringAdapter.toJson(writer, value.password)
    writer.name("securityQuestions")
    listOfSecurityQuestionAnswerAdapter.toJson(writer, value.securityQuestions)
    writer.endObject()
  }

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("UpdateSecurityQuestionsParam").append(')') }
}
