/*
 * Converts the browser part of DeviceFingerprint to and from a JSON object holding three string
 * keys: name, version and major. fromJson reads the object once and clears one bit of a mask for
 * each known key it finds. When all three keys are present, it builds the object with the primary
 * constructor. When any key is missing, it uses a reflected constructor that also receives the
 * mask. That constructor is looked up on first need and cached in a volatile field shared by all
 * calls. toJson always writes the three keys in the same order.
 */
package com.pelderix.core.authentikate.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeviceFingerprint_UaBrowserJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceFingerprint.UaBrowser>() {
    /**
     * The order here sets what selectName returns: 0 for name, 1 for version and 2 for major,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "version", "major")

    /**
     * The same String adapter is reused for all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Volatile, so a constructor cached by one thread is seen by others. A race only makes two
     * threads repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceFingerprint.UaBrowser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DeviceFingerprint.UaBrowser)"

    override fun fromJson(reader: JsonReader): DeviceFingerprint.UaBrowser {
        reader.beginObject()
        var name: String? = null
        var version: String? = null
        var major: String? = null
        // Each cleared bit marks a property that was read; with all three read the primary constructor is used.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws here instead of storing null, because the property is a
                    // non-null String.
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                    // Clears bit 0. For example, reading only name turns -1 (0xffffffff) into
                    // 0xfffffffe.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    version =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    major =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("major", "major", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0, 1 and 2 are all cleared, so every key was read and each !!
        // below holds. A repeated key just overwrites the earlier value.
        return if (mask == 0xfffffff8.toInt()) {
            DeviceFingerprint.UaBrowser(
                name = name!!,
                version = version!!,
                major = major!!,
            )
        } else {
            // Reached only when a key was absent. Variables that were never read stay null and are
            // passed as they are. The set bits of the mask mark which arguments were not read.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<DeviceFingerprint.UaBrowser> =
                constructorRef ?: DeviceFingerprint.UaBrowser::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    constructorRef = it
                }
            // The trailing null fills the marker parameter. For example, JSON holding only name
            // gives mask 0xfffffffe, with bits 1 and 2 still set for version and major.
            localConstructor.newInstance(
                name,
                version,
                major,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: DeviceFingerprint.UaBrowser?,
    ) {
        // Null cannot be written by this adapter, so callers that need null must wrap it as the
        // message says.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("major")
        stringAdapter.toJson(writer, value_.major)
        writer.endObject()
    }
}
