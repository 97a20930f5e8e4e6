package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE. Do not edit.  If this class doesn't compile, then that means
 * you didn't annotate the [ChangePasswordParam] data class with @[JsonClass].
 */
class ChangePasswordParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChangePasswordParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password", "newPassword1",
      "newPassword2")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentPassword")

  override fun fromJson(reader: JsonReader): ChangePasswordParam {
    var currentPassword: String? = null
    var newPassword: String? = null
    var confirmNewPassword: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          currentPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentPassword", "password", reader)
        1 ->
          newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword", "newPassword1", reader)
        2 ->
          confirmNewPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("confirmNewPassword", "newPassword2", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChangePasswordParam(
        currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword", "password", reader),
        newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword1", reader),
        confirmNewPassword = confirmNewPassword ?: throw Util.missingProperty("confirmNewPassword", "newPassword2", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChangePasswordParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value_.currentPassword)
    writer.name("newPassword1")
    stringAdapter.toJson(writer, value_.newPassword)
    writer.name("newPassword2")
    stringAdapter.toJson(writer, value_.confirmNewPassword)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChangePasswordParam").append(')') }
}
