/*
 * Converts MFAOption to and from a JSON object with the keys id and value, using one nullable
 * String adapter for both. Neither key is required: an absent or null key leaves its property
 * null, and unknown keys are skipped. toJson always writes both names, in a fixed order.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MFAOptionJsonAdapter(moshi: Moshi):
    JsonAdapter<MFAOption>() {

  /**
   * selectName returns 0 for id and 1 for value, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): kotlin.String = buildString(31) {
      append("GeneratedJsonAdapter(").append("MFAOption").append(')') }

  override fun fromJson(reader: JsonReader): MFAOption {
    var id: String? = null
    var value: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
        1 -> value = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name and its value are both consumed, so that the loop stays aligned on
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MFAOption(
        id = id,
        value = value
    )
  }

  override fun toJson(writer: JsonWriter, value_: MFAOption?) {
    // A null MFAOption is rejected here rather than written as JSON null; callers that need a null
    // must use nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
