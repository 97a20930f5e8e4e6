/*
 * Converts UpdateUsersPhoneEmail to and from a JSON object with keys password, emailAddress and
 * phoneNumber, all through one String adapter. While reading, a bit mask records which of
 * emailAddress and phoneNumber appeared. The plain constructor is used when both did; otherwise a
 * reflected default-argument constructor is used, and it is cached after its first use.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [UpdateUsersPhoneEmail].
 */
class UpdateUsersPhoneEmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUsersPhoneEmail>() {
    /**
     * selectName returns an index into this list, so the cases 0, 1 and 2 in fromJson must keep
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("password",
        "emailAddress",
        "phoneNumber"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "password"
    )
    /**
     * The constructor is looked up by reflection on the first read that lacks a key, then reused;
     * two racing threads may each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<UpdateUsersPhoneEmail>? = null
    override fun fromJson(reader: JsonReader): UpdateUsersPhoneEmail {
        var password: String? = null
        var email: String? = null
        var phoneNumber: String? = null
        // Every bit starts set, meaning "take the default"; only bit 1 (emailAddress) and bit 2
        // (phoneNumber) are ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    password = stringAdapter.fromJson(reader)
                    // A JSON null for any key throws rather than falling back to a default.
                    if (password == null) {
                        throw Util.unexpectedNull("password", "password",
                            reader)
                    }
                }
                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "emailAddress", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    phoneNumber = stringAdapter.fromJson(reader)
                    if (phoneNumber == null) {
                        throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown keys and their values are consumed and ignored, so the object can
                    // still be closed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so it matches only when both emailAddress
        // and phoneNumber were read, which the non-null assertions rely on.
        return if (mask0 == 0xfffffff9.toInt()) {
            UpdateUsersPhoneEmail(
                password = password ?: throw Util.missingProperty("password",
                    "password", reader),
                email = email!!,
                phoneNumber = phoneNumber!!
            )
        } else {
            val localConstructor: Constructor<UpdateUsersPhoneEmail> =
                this.constructorRef ?:
                UpdateUsersPhoneEmail::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The mask tells the constructor which of email and phoneNumber to take from defaults.
            // For example, if only emailAddress was read, the mask is 0xfffffffd, so phoneNumber
            // gets its default. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                password ?: throw Util.missingProperty("password", "password",
                    reader),
                email,
                phoneNumber,
                mask0,
                null
            )
        }
    }
    override fun toJson(writer: JsonWriter, value: UpdateUsersPhoneEmail?) {
        if (value == null) {
            // A null model is rejected here; nulls are written only through a nullSafe wrapper.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("emailAddress")
        stringAdapter.toJson(writer, value.email)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value.phoneNumber)
        writer.endObject()
    }
    /**
     * 43 is just the builder's starting capacity.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("UpdateUsersPhoneEmail")
        append(')')
    }
}
