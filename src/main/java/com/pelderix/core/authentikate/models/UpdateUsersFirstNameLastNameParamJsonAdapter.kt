/*
 * Moshi adapter for UpdateUsersFirstNameLastNameParam that maps the Kotlin property
 * currentPassword to the JSON key password, while firstName and lastName keep their names.
 * fromJson gathers values in any key order and skips unknown keys. It throws when a known key is
 * null or missing. toJson writes password, firstName and lastName in that order, all through a
 * single String adapter.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateUsersFirstNameLastNameParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateUsersFirstNameLastNameParam>() {
  private val options: JsonReader.Options = JsonReader.Options.of("password", "firstName",
      "lastName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentPassword")

  @ExperimentalStdlibApi
  override fun fromJson(reader: JsonReader): UpdateUsersFirstNameLastNameParam {
    var currentPassword: String? = null
    var firstName: String? = null
    var lastName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors carry both the property name and the JSON name, e.g. a null password is reported
        // as currentPassword with JSON name password.
        0 -> currentPassword = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("currentPassword", "password", reader)
        1 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
            "lastName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value unread; skipValue moves past it, including nested
          // objects or arrays, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateUsersFirstNameLastNameParam(
        currentPassword = currentPassword ?: throw Util.missingProperty("currentPassword", "password",
            reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateUsersFirstNameLastNameParam?) {
    // A top-level null is never written as JSON null; it throws instead, and callers must wrap the
    // adapter in nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("password")
    stringAdapter.toJson(writer, value.currentPassword)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("UpdateUsersFirstNameLastNameParam").append(')') }
}
