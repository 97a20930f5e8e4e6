/*
 * Reads and writes LandingRequestBody as a JSON object with the keys username, realm, appId and
 * nonce. fromJson walks the object once, storing each recognised value in a nullable local and
 * discarding unknown keys, then requires all four before constructing the result. toJson writes
 * all four keys in that fixed order. One String adapter, taken from the Moshi instance at
 * construction, serves every field.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LandingRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LandingRequestBody>() {
  /**
   * Positions 0 to 3 map to the when branches in fromJson, so adding a key needs a new branch with
   * the same index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("username", "realm", "appId",
      "nonce")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LandingRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): LandingRequestBody {
    var username: String? = null
    var realm: String? = null
    var appId: String? = null
    var nonce: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> realm = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realm",
            "realm", reader)
        2 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        // For example, {"nonce": null} throws here via unexpectedNull, whereas omitting nonce
        // entirely throws missingProperty after endObject.
        3 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LandingRequestBody(
        username = username ?: throw Util.missingProperty("username", "username", reader),
        realm = realm ?: throw Util.missingProperty("realm", "realm", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LandingRequestBody?) {
    // Null is rejected rather than written as JSON null; wrapping the adapter with nullSafe() is
    // what allows null to be written.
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
    writer.name("nonce")
    stringAdapter.toJson(writer, value.nonce)
    writer.endObject()
  }
}
