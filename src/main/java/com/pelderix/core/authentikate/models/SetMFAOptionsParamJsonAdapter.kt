/*
 * Reads and writes SetMFAOptionsParam as a JSON object of password, mfaProperties and mfaEnabled,
 * each through its own Moshi adapter. fromJson records in mask0 which defaulted fields were
 * present. If both were, it calls the primary constructor. Otherwise it calls the Kotlin synthetic
 * defaults constructor, looked up by reflection and cached in constructorRef, so the class's own
 * defaults fill the gaps. password has no default, so its absence throws on either path. toJson
 * writes all three fields.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SetMFAOptionsParamJsonAdapter(moshi: Moshi) : JsonAdapter<SetMFAOptionsParam>() {

    private final val options =
            JsonReader.Options.of("password", "mfaProperties", "mfaEnabled")

    private final val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "password")

    private final val listOfMFAOptionAdapter: JsonAdapter<List<MFAOption>> = moshi.adapter(Types.newParameterizedType(List::class.java, MFAOption::class.java), emptySet(), "mfaProperties")

    private final val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "mfaEnabled")

    @Volatile
    private var constructorRef: Constructor<SetMFAOptionsParam>? = null

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SetMFAOptionsParam
    {
        var password: String? = null
        var mfaProperties: List<MFAOption>? = null
        // This is a placeholder. If mfaEnabled never appears, its mask bit stays set and the
        // defaults constructor substitutes true. Being non-null also keeps reflection from
        // receiving null for a primitive boolean.
        var mfaEnabled: Boolean? = false
        // A set bit means "use the default". Bit 1 (value 2) is cleared when mfaProperties is read
        // and bit 2 (value 4) when mfaEnabled is read; bit 0 is never cleared.
        var mask0 = -1

        reader.beginObject()


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader);
                }

                1 -> {
                    mfaProperties = listOfMFAOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mfaProperties",
                            "mfaProperties", reader);
                    mask0 = (2.inv() and mask0);
                }

                2 -> {
                    mfaEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mfaEnabled", "mfaEnabled",
                            reader);
                    mask0 = (4.inv() and mask0);
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with values 2 and 4 cleared is -7, meaning both defaulted fields were read. With only
        // mfaEnabled present, the mask is -5, and the else branch supplies emptyList().
        return if (mask0 == -7) {
            // All parameters with defaults are set, invoke the constructor directly

            if (password == null) {
                throw Util.missingProperty("password", "password", reader);
            }

            (SetMFAOptionsParam(password, mfaProperties as List<MFAOption>, mfaEnabled!!))
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SetMFAOptionsParam> = constructorRef ?:
            SetMFAOptionsParam::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it };
            if (password == null) {
                throw Util.missingProperty("password", "password", reader);
            }

            // Arguments follow the synthetic constructor's order: the three fields, the mask, then
            // null for the marker. A null mfaProperties is ignored because its bit is set.
            localConstructor.newInstance(password, mfaProperties, mfaEnabled, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SetMFAOptionsParam?)
    {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("mfaProperties")
        listOfMFAOptionAdapter.toJson(writer, value_.mfaProperties)
        writer.name("mfaEnabled")
        booleanAdapter.toJson(writer, value_.mfaEnabled)
        writer.endObject()
    }


    override fun toString(): String
    {
        return StringBuilder(40).apply {
            append("GeneratedJsonAdapter(").append("SetMFAOptionsParam")
            append(')')
        }.toString()
    }
}
