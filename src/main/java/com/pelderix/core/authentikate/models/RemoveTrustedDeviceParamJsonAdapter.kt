/*
 * Converts RemoveTrustedDeviceParam to and from a JSON object with the keys "password" and
 * "nonce", each handled by a String adapter from the Moshi instance. fromJson skips unknown keys,
 * stores known values in locals and marks in a bit mask whether "nonce" was read. The mask picks
 * either the primary constructor or the Kotlin defaults constructor, which is resolved
 * reflectively on first use and then reused from constructorCache.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemoveTrustedDeviceParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoveTrustedDeviceParam>() {
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("password", "nonce")

    @JvmField
    public val passwordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    @JvmField
    public val nonceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "nonce")

    @Volatile
    @JvmField
    public var constructorCache: Constructor<RemoveTrustedDeviceParam>? = null

    public override fun fromJson(reader: JsonReader): RemoveTrustedDeviceParam {
        var password: String? = null
        var nonce: String? = null
        // -1 sets every bit; bit 1 stays set while nonce is unread and tells the defaults
        // constructor to apply nonce's default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name keeps the reader aligned on the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                }
                1 -> {
                    nonce = nonceAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so null is passed as read rather
                    // than as a default.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffd.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used directly.
            return RemoveTrustedDeviceParam(
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    nonce = nonce
            )
        } else {
            val localConstructor: Constructor<RemoveTrustedDeviceParam> = this.constructorCache ?:
                    RemoveTrustedDeviceParam::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorCache = it }
            // The final argument is null for the DefaultConstructorMarker parameter; if password
            // never appeared, missingProperty is thrown before the call.
            return localConstructor.newInstance(
                    password ?: throw Util.missingProperty("password", "password", reader),
                    nonce,
                    mask,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: RemoveTrustedDeviceParam?) {
        if (value == null) {
            // Null values are rejected; callers that need them wrap this adapter with nullSafe(),
            // as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        passwordAdapter.toJson(writer, value.password)
        writer.name("nonce")
        nonceAdapter.toJson(writer, value.nonce)
        writer.endObject()
    }

    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("RemoveTrustedDeviceParam").append(')') }
}
