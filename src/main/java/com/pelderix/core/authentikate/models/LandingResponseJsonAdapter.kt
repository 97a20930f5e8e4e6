/*
 * Converts LandingResponse to and from a one-key JSON object. fromJson ignores every key except
 * nonce and fails if nonce is null or never appears. toJson writes only that key.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LandingResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LandingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nonce")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nonce")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LandingResponse").append(')') }

  override fun fromJson(reader: JsonReader): LandingResponse {
    var nonce: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for nonce and -1 for anything else, so {"nonce":"x","extra":1} yields
      // nonce x and skips extra.
      when (reader.selectName(options)) {
        // A repeated nonce key overwrites the earlier value, so the last one wins.
        0 -> nonce = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonce", "nonce",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LandingResponse(
        nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LandingResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nonce")
    stringAdapter.toJson(writer, value.nonce)
    writer.endObject()
  }
}
