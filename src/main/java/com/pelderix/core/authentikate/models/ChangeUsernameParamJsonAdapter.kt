package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE. Do not edit.  If this class doesn't compile, then that means
 * you didn't annotate the [ChangeUsernameParam] data class with @[JsonClass].
 */
class ChangeUsernameParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangeUsernameParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "newUsername")

  override fun fromJson(reader: JsonReader): ChangeUsernameParam {
    var newUsername: String? = null
    var password: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          newUsername = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUsername", "username", reader)
        1 ->
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangeUsernameParam(
        newUsername = newUsername ?: throw Util.missingProperty("newUsername", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangeUsernameParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.newUsername)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChangeUsernameParam").append(')') }
}
