/*
 * Converts ForgotPasswordBody to and from a JSON object with the keys username, realm and appId.
 * Reading matches each key against a prebuilt options table, collects values into nullable locals
 * and skips unknown keys. The object is built only after the closing brace, so key order in the
 * input does not matter. Writing always emits all three keys in a fixed order.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ForgotPasswordBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ForgotPasswordBody>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is username, 1 is realm and 2
   * is appId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "realm", "appId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ForgotPasswordBody").append(')') }

  override fun fromJson(reader: JsonReader): ForgotPasswordBody {
    var username: String? = null
    var realm: String? = null
    var appId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for a known key throws at once, while an absent key throws only
      // after the whole object is read; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> realm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realm",
            "realm", reader)
        2 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ForgotPasswordBody(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        realm = realm ?: throw Util.missingProperty("realm", "realm", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ForgotPasswordBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("realm")
    stringAdapter.toJson(writer, value.realm)
    writer.name("appId")
    stringAdapter.toJson(writer, value.appId)
    writer.endObject()
  }
}
