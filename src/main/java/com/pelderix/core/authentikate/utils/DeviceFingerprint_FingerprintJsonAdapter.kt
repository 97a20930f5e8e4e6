/*
 * Converts DeviceFingerprint.Fingerprint to and from a JSON object keyed screenResolution,
 * availableScreenResolution, cpuClass, uaBrowser and uaOS. fromJson reads known keys into nullable
 * locals, skips the rest, and records in mask0 which of the two defaulted fields were present,
 * while the three strings are required. If both were present it calls the primary constructor;
 * otherwise it looks up the Kotlin default-argument constructor, caches it, and passes the mask so
 * omitted fields take their defaults.
 */
package com.pelderix.core.authentikate.utils

import com.pelderix.core.authentikate.utils.DeviceFingerprint.Fingerprint
import com.pelderix.core.authentikate.utils.DeviceFingerprint.UaBrowser
import com.pelderix.core.authentikate.utils.DeviceFingerprint.UaOS
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DeviceFingerprint_FingerprintJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Fingerprint>() {
  /**
   * List order fixes the selectName indices 0 to 4 used by the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("screenResolution",
      "availableScreenResolution", "cpuClass", "uaBrowser", "uaOS")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceModel")

  private val uaBrowserAdapter: JsonAdapter<UaBrowser> = moshi.adapter(UaBrowser::class.java, emptySet(),
      "uaBrowser")

  private val uaOsAdapter: JsonAdapter<UaOS> = moshi.adapter(UaOS::class.java, emptySet(), "uaOS")

  /**
   * Caches the reflective constructor lookup; Volatile makes a stored value visible across
   * threads, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Fingerprint>? = null

  @OptIn(ExperimentalStdlibApi::class)
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("DeviceFingerprint.Fingerprint").append(')')
      }

  override fun fromJson(reader: JsonReader): Fingerprint {
    var deviceModel: String? = null
    var deviceName: String? = null
    var deviceId: String? = null
    var uaBrowser: UaBrowser? = null
    var uaOS: UaOS? = null
    // A set bit means use the default for that constructor parameter: bit 3 (value 8) is uaBrowser
    // and bit 4 (value 16) is uaOS, matching their positions in the parameter list.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here, while a missing key is only caught after the loop;
          // a repeated key keeps the last value.
          deviceModel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceModel",
              "screenResolution", reader)
        }
        1 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
              "availableScreenResolution", reader)
        }
        2 -> {
          deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "cpuClass", reader)
        }
        3 -> {
          uaBrowser = uaBrowserAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uaBrowser", "uaBrowser", reader)
          // -1 and 0xfffffff7 gives 0xfffffff7, clearing bit 3 to mark uaBrowser as supplied.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          uaOS = uaOsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uaOS", "uaOS", reader)
          // After uaBrowser has also been read, 0xfffffff7 becomes 0xffffffe7 here.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 is all bits set except 8 and 16.
    if (mask0 == 0xffffffe7.toInt()) {
      // Both defaulted fields were read, so the primary constructor is used.
      return Fingerprint(
          deviceModel = deviceModel ?: throw Util.missingProperty("deviceModel", "screenResolution", reader),
          deviceName = deviceName ?: throw Util.missingProperty("deviceName", "availableScreenResolution",
              reader),
          deviceId = deviceId ?: throw Util.missingProperty("deviceId", "cpuClass", reader),
          uaBrowser = uaBrowser as UaBrowser,
          uaOS = uaOS as UaOS
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Fingerprint> =
          this.constructorRef ?: DeviceFingerprint.Fingerprint::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, UaBrowser::class.java, UaOS::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it
                }
      // Absent nested fields arrive as null, and their set mask bits make the constructor use
      // UaBrowser() or UaOS() instead; with only the three strings in the JSON, mask0 stays -1 and
      // both default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          deviceModel ?: throw Util.missingProperty("deviceModel", "screenResolution", reader),
          deviceName ?: throw Util.missingProperty("deviceName", "availableScreenResolution", reader),
          deviceId ?: throw Util.missingProperty("deviceId", "cpuClass", reader),
          uaBrowser,
          uaOS,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five keys in options order, so reading its own output back always takes the
   * primary-constructor branch.
   */
  override fun toJson(writer: JsonWriter, value_: Fingerprint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("screenResolution")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("availableScreenResolution")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("cpuClass")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.name("uaBrowser")
    uaBrowserAdapter.toJson(writer, value_.uaBrowser)
    writer.name("uaOS")
    uaOsAdapter.toJson(writer, value_.uaOS)
    writer.endObject()
  }
}
