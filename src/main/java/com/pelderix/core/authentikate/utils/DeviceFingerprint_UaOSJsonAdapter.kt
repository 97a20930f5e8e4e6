/*
 * Converts the operating-system part of DeviceFingerprint to and from a JSON object with the
 * string keys name and version. fromJson scans the object and clears one mask bit per known key.
 * If both keys were read, it calls the primary constructor. Otherwise it calls a lazily cached
 * reflected constructor that takes the mask. toJson writes name, then version.
 */
package com.pelderix.core.authentikate.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceFingerprint_UaOSJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceFingerprint.UaOS>() {
    /**
     * The order gives name index 0 and version index 1, which the when branches depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Volatile, so the lazily found constructor is visible across threads. A duplicate lookup
     * during a race is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceFingerprint.UaOS>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeviceFingerprint.UaOS)"

    override fun fromJson(reader: JsonReader): DeviceFingerprint.UaOS {
        reader.beginObject()
        var name: String? = null
        var version: String? = null
        // Each cleared bit marks a property that was read; with both read the primary constructor is used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised keys and their values are discarded rather than causing an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for either key throws instead of producing an object with a null
                // string.
                0 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    version =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    // Clears bit 1. If name was also read, the mask goes from -1 to 0xfffffffc.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared, so both keys were read. For example, JSON with
        // only version leaves 0xfffffffe, and the reflected path runs with name null and bit 0
        // still set.
        return if (mask == 0xfffffffc.toInt()) {
            DeviceFingerprint.UaOS(
                name = name!!,
                version = version!!,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceFingerprint.UaOS> =
                constructorRef ?: DeviceFingerprint.UaOS::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The mask tells the constructor which arguments were not read, and the final null
            // fills the marker slot.
            localConstructor.newInstance(
                name,
                version,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceFingerprint.UaOS?,
    ) {
        // Rejects null outright, so nullable values need a wrapped adapter.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
