/*
 * Converts RegisterUserParam to and from JSON with one child adapter per value type. A shared
 * String adapter handles the five text fields, and separate adapters handle List<String>, Boolean
 * and a nullable List<MFAOption>. fromJson keeps each property in a nullable local during the loop
 * so it can tell a missing key from a present one, then builds the object after endObject. The
 * seven required fields fail in two ways: a JSON null throws unexpectedNull inside the loop, while
 * an absent key throws missingProperty at construction. Only mfaProperties may be missing or null.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RegisterUserParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<RegisterUserParam>() {

  /**
   * Positions 0 through 7 here are the branch indices in fromJson's when, so the names and the
   * branches must be reordered together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "password",
      "enablement", "firstName", "lastName", "endorsements", "mfaEnabled", "mfaProperties")

  /**
   * Shared by username, password, enablement, firstName and lastName in both directions; its third
   * argument is only the first of those field names.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "username")

  private val endorsementsAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "endorsements")

  private val mfaEnabledAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "mfaEnabled")

  private val mfaPropertiesAdapter: JsonAdapter<List<MFAOption>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MFAOption::class.java), emptySet(), "mfaProperties")

  override fun toString(): kotlin.String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RegisterUserParam").append(')') }

  override fun fromJson(reader: JsonReader): RegisterUserParam {
    var username: String? = null
    var password: String? = null
    var enablement: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var endorsements: List<String>? = null
    // Held as Boolean? so that false, a valid value, can be told apart from the key never
    // appearing.
    var mfaEnabled: Boolean? = null
    var mfaProperties: List<MFAOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key repeats, the last value wins, but a null in any occurrence aborts parsing right
        // away with the field's name.
        0 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username",
              reader)
        }
        1 -> {
          password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password",
              reader)
        }
        2 -> {
          enablement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enablement", "enablement",
              reader)
        }
        3 -> {
          firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName",
              reader)
        }
        4 -> {
          lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName",
              reader)
        }
        5 -> {
          endorsements = endorsementsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endorsements",
              "endorsements", reader)
        }
        6 -> {
          mfaEnabled = mfaEnabledAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mfaEnabled",
              "mfaEnabled", reader)
        }
        // mfaProperties accepts null or absence and has no check after the loop, so it simply
        // stays null.
        7 -> mfaProperties = mfaPropertiesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed to keep the reader on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run in declaration order once the whole object is read. Example:
    // {"username":"a","password":"b"} fails with missingProperty for enablement, the first absent
    // field.
    return RegisterUserParam(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        password = password ?: throw Util.missingProperty("password", "password", reader),
        enablement = enablement ?: throw Util.missingProperty("enablement", "enablement", reader),
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        endorsements = endorsements ?: throw Util.missingProperty("endorsements", "endorsements", reader),
        mfaEnabled = mfaEnabled ?: throw Util.missingProperty("mfaEnabled", "mfaEnabled", reader),
        mfaProperties = mfaProperties
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterUserParam?) {
    // A null parameter is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.name("enablement")
    stringAdapter.toJson(writer, value_.enablement)
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("endorsements")
    endorsementsAdapter.toJson(writer, value_.endorsements)
    writer.name("mfaEnabled")
    mfaEnabledAdapter.toJson(writer, value_.mfaEnabled)
    // mfaProperties is written even when null; how a null list is emitted depends on the writer's
    // null handling.
    writer.name("mfaProperties")
    mfaPropertiesAdapter.toJson(writer, value_.mfaProperties)
    writer.endObject()
  }
}
