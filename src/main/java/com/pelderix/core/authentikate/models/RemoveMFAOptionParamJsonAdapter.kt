/*
 * Converts RemoveMFAOptionParam to and from a JSON object with the keys "password" and "nonce",
 * reading and writing each value through String adapters taken from the Moshi instance. fromJson
 * gathers values into locals and tracks in a bit mask whether "nonce" appeared. It then builds the
 * object through either the primary constructor or Kotlin's defaults constructor, which is looked
 * up once and kept in constructorCache.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemoveMFAOptionParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoveMFAOptionParam>() {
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
    public var constructorCache: Constructor<RemoveMFAOptionParam>? = null

    public override fun fromJson(reader: JsonReader): RemoveMFAOptionParam {
        var password: String? = null
        var nonce: String? = null
        // All bits set means every defaulted parameter still needs its default; only the nonce
        // branch clears a bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws at once; a repeated key simply overwrites the
                    // earlier value.
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                }
                1 -> {
                    nonce = nonceAdapter.fromJson(reader)
                    // Clears bit 1, the nonce position: -1 and 0xfffffffd gives 0xfffffffd, even
                    // for an explicit JSON null.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffd.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used directly.
            return RemoveMFAOptionParam(
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    nonce = nonce
            )
        } else {
            // Reached only when "nonce" was absent, so mask is still -1; the defaults constructor
            // sees bit 1 set and fills nonce with its declared default.
            val localConstructor: Constructor<RemoveMFAOptionParam> = this.constructorCache ?:
                    RemoveMFAOptionParam::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorCache = it }
            return localConstructor.newInstance(
                    password ?: throw Util.missingProperty("password", "password", reader),
                    nonce,
                    mask,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: RemoveMFAOptionParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        passwordAdapter.toJson(writer, value.password)
        writer.name("nonce")
        nonceAdapter.toJson(writer, value.nonce)
        writer.endObject()
    }

    /**
     * 42 is the exact length: 21 characters of prefix, 20 of the class name and one parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RemoveMFAOptionParam").append(')') }
}
