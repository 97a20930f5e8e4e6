/*
 * Moshi adapter that reads and writes TrustedDevices as a JSON object with a single trustedDevices
 * key. fromJson scans the keys, hands the list to a List<Device> adapter taken from the Moshi
 * instance, and skips any other key; toJson writes that key back even when the list is null.
 */
package com.pelderix.core.authentikate.models

import com.pelderix.core.authentikate.models.TrustedDevices.Device
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TrustedDevicesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrustedDevices>() {
  /**
   * selectName returns 0 for trustedDevices and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trustedDevices")

  private val nullableListOfNullableDeviceAdapter: JsonAdapter<List<Device?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Device::class.java),
      emptySet(), "trustedDevices")

  @ExperimentalStdlibApi
  override fun fromJson(reader: JsonReader): TrustedDevices {
    var trustedDevices: List<Device?>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trustedDevices = nullableListOfNullableDeviceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing or null trustedDevices key yields a TrustedDevices with a null list, not an error.
    @Suppress("UNCHECKED_CAST")
    return TrustedDevices(
        trustedDevices = trustedDevices as List<Device>?
    )
  }

  override fun toJson(writer: JsonWriter, value: TrustedDevices?) {
    // Null values throw here; callers that need null support wrap the adapter in nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trustedDevices")
    nullableListOfNullableDeviceAdapter.toJson(writer, value.trustedDevices)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrustedDevices").append(')') }
}
