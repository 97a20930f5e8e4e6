/*
 * Converts RemoveMultipleTrustedDevicesParam to and from a JSON object with the keys "password",
 * "nonce" and "deviceIds". It uses String adapters for the first two keys and a List<Long> adapter
 * for the ids, all obtained from the Moshi instance. fromJson reads keys in any order into locals
 * and uses a bit mask to note whether "nonce" was present, which decides between the primary
 * constructor and the cached Kotlin defaults constructor. Password and deviceIds are required in
 * both paths, and toJson writes the three keys in declaration order.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RemoveMultipleTrustedDevicesParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<RemoveMultipleTrustedDevicesParam>() {
    /**
     * selectName returns the index of a key in this list, matching the when branches 0 to 2;
     * unknown keys yield -1.
     */
    @JvmField
    public val options: JsonReader.Options = JsonReader.Options.of("password", "nonce", "deviceIds")

    @JvmField
    public val passwordAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "password")

    @JvmField
    public val nonceAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "nonce")

    /**
     * Elements use the boxed Long type because a List can only hold objects.
     */
    @JvmField
    public val deviceIdsAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java, 
            Long::class.javaObjectType), emptySet(), "deviceIds")

    @Volatile
    @JvmField
    public var constructorCache: Constructor<RemoveMultipleTrustedDevicesParam>? = null

    public override fun fromJson(reader: JsonReader): RemoveMultipleTrustedDevicesParam {
        var password: String? = null
        var nonce: String? = null
        var deviceIds: List<Long>? = null
        // Only nonce has a default, so bit 1 is the only bit the code ever clears.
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
                    password = passwordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                            "password", reader)
                }
                1 -> {
                    nonce = nonceAdapter.fromJson(reader)
                    // -1 and 0xfffffffd gives 0xfffffffd, the value the check after endObject
                    // compares against.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null list throws here; deviceIds has no default, so its absence is caught
                    // later by missingProperty rather than by the mask.
                    deviceIds = deviceIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceIds",
                            "deviceIds", reader)
                }
            }
        }
        reader.endObject()
        if (mask == 0xfffffffd.toInt()) {
            // Every defaulted parameter was read, so the primary constructor can be used directly.
            return RemoveMultipleTrustedDevicesParam(
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    nonce = nonce,
                    deviceIds = deviceIds ?: throw Util.missingProperty("deviceIds", "deviceIds", reader)
            )
        } else {
            // Parameter types follow the declaration order, then the int mask and the marker; with
            // nonce absent the mask is -1 and the constructor substitutes the default null.
            val localConstructor: Constructor<RemoveMultipleTrustedDevicesParam> =
                    this.constructorCache ?:
                    RemoveMultipleTrustedDevicesParam::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorCache = it }
            return localConstructor.newInstance(
                    password ?: throw Util.missingProperty("password", "password", reader),
                    nonce,
                    deviceIds ?: throw Util.missingProperty("deviceIds", "deviceIds", reader),
                    mask,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: RemoveMultipleTrustedDevicesParam?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        passwordAdapter.toJson(writer, value.password)
        writer.name("nonce")
        nonceAdapter.toJson(writer, value.nonce)
        writer.name("deviceIds")
        deviceIdsAdapter.toJson(writer, value.deviceIds)
        writer.endObject()
    }

    /**
     * 55 is the exact length: 21 prefix characters, 33 for the class name and one parenthesis.
     */
    public override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("RemoveMultipleTrustedDevicesParam").append(')') }
}
