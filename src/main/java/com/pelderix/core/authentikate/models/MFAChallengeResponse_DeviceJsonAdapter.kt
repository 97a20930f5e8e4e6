/*
 * Converts MFAChallengeResponse.Device to and from a JSON object with the keys friendlyName,
 * referenceId and info. One nullable String adapter serves all three values. The friendlyName key
 * is stored in the name property, both when reading and when writing. Every field is optional: a
 * missing or null key leaves its property null and unknown keys are skipped, so an empty object {}
 * yields a Device whose three properties are all null.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MFAChallengeResponse_DeviceJsonAdapter(moshi: Moshi) :
    JsonAdapter<MFAChallengeResponse.Device>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("friendlyName", "referenceId", "info")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): kotlin.String = buildString(49) {
      append("GeneratedJsonAdapter(").append("MFAChallengeResponse.Device").append(')') }

  override fun fromJson(reader: JsonReader): MFAChallengeResponse.Device {
    var name: String? = null
    var referenceId: String? = null
    var info: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 of the options table is friendlyName, so that key lands in name.
        0 -> name = stringAdapter.fromJson(reader)
        1 -> referenceId = stringAdapter.fromJson(reader)
        2 -> info = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MFAChallengeResponse.Device(
        name = name,
        referenceId = referenceId,
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value_: MFAChallengeResponse.Device?) {
    // A null Device is rejected rather than written as JSON null; wrapping the adapter with
    // nullSafe is needed for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("friendlyName")
    stringAdapter.toJson(writer, value_.name)
    writer.name("referenceId")
    stringAdapter.toJson(writer, value_.referenceId)
    writer.name("info")
    stringAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
