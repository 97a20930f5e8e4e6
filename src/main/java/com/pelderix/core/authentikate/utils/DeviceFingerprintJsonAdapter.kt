/*
 * Reads and writes DeviceFingerprint as a JSON object with a single key, fingerprint, whose value
 * is handed to the Moshi adapter for Fingerprint. fromJson scans the object once, skipping unknown
 * keys, then fails if the key never appeared; toJson rejects a null value and writes the one
 * field.
 */
package com.pelderix.core.authentikate.utils

import com.pelderix.core.authentikate.utils.DeviceFingerprint.Fingerprint
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DeviceFingerprintJsonAdapter(
    moshi: Moshi
) : JsonAdapter<com.pelderix.core.authentikate.utils.DeviceFingerprint>() {
  /**
   * selectName returns 0 for fingerprint and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fingerprint")

  private val fingerprintAdapter: JsonAdapter<Fingerprint> =
      moshi.adapter(Fingerprint::class.java, emptySet(), "mobileFingerprint")

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeviceFingerprint").append(')')
      }

  override fun fromJson(reader: JsonReader): DeviceFingerprint {
    var mobileFingerprint: Fingerprint? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value; an explicit JSON null throws instead of
          // counting as absent.
          mobileFingerprint = fingerprintAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("mobileFingerprint", "fingerprint", reader)
        }
      }
    }
    reader.endObject()
    // Throws when the key was never seen, for example on input {}.
    return DeviceFingerprint(
        mobileFingerprint = mobileFingerprint ?: throw Util.missingProperty("mobileFingerprint", "fingerprint", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceFingerprint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fingerprint")
    fingerprintAdapter.toJson(writer, value_.mobileFingerprint)
    writer.endObject()
  }
}
