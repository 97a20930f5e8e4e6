/*
 * Converts ResetPasswordRequestBody to and from a JSON object using Moshi's streaming reader and
 * writer. Reading gathers each of the six known keys into a nullable local and ignores unknown
 * keys. It builds the data class only after the object closes, so all six must be present and
 * non-null. The two password fields have different names in Kotlin and in JSON, and both error
 * messages and written output reflect this.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetPasswordRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResetPasswordRequestBody>() {
    /**
     * Position in this list is what selectName returns, so password1 at index 4 fills password and
     * password2 at index 5 fills confirmPassword; the order must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "realm", "appId", "nonce", "password1",
        "password2")

    /**
     * One String adapter with no qualifier annotations is shared by all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "username")

    /**
     * Returns a complete ResetPasswordRequestBody or throws a JsonDataException; a key that
     * appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ResetPasswordRequestBody {
        var username: String? = null
        var realm: String? = null
        var appId: String? = null
        var nonce: String? = null
        var password: String? = null
        var confirmPassword: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are skipped along with their whole value rather than
                    // failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }
                1 -> {
                    realm = stringAdapter.fromJson(reader)
                    if (realm == null) {
                        throw Util.unexpectedNull("realm", "realm", reader)
                    }
                }
                2 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appId", reader)
                    }
                }
                3 -> {
                    nonce = stringAdapter.fromJson(reader)
                    if (nonce == null) {
                        throw Util.unexpectedNull("nonce", "nonce", reader)
                    }
                }
                4 -> {
                    password = stringAdapter.fromJson(reader)
                    if (password == null) {
                        // The error gives both names, so a null under password1 is reported as
                        // property password with JSON name password1.
                        throw Util.unexpectedNull("password", "password1", reader)
                    }
                }
                5 -> {
                    confirmPassword = stringAdapter.fromJson(reader)
                    if (confirmPassword == null) {
                        throw Util.unexpectedNull("confirmPassword", "password2", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Absent keys are detected only here, after the whole object has been consumed, and the
        // first missing one in argument order throws; a body missing both nonce and password2
        // reports nonce.
        return ResetPasswordRequestBody(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            realm = realm ?: throw Util.missingProperty("realm", "realm", reader),
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            nonce = nonce ?: throw Util.missingProperty("nonce", "nonce", reader),
            password = password ?: throw Util.missingProperty("password", "password1", reader),
            confirmPassword = confirmPassword ?: throw Util.missingProperty("confirmPassword", "password2", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResetPasswordRequestBody?) {
        // Null input is refused instead of writing a JSON null; wrap the adapter with nullSafe()
        // when null must be written.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The six keys are always written in this fixed order, with the Kotlin password fields
        // emitted as password1 and password2.
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)

        writer.name("realm")
        stringAdapter.toJson(writer, value_.realm)

        writer.name("appId")
        stringAdapter.toJson(writer, value_.appId)

        writer.name("nonce")
        stringAdapter.toJson(writer, value_.nonce)

        writer.name("password1")
        stringAdapter.toJson(writer, value_.password)

        writer.name("password2")
        stringAdapter.toJson(writer, value_.confirmPassword)

        writer.endObject()
    }

    /**
     * Capacity 46 matches the length of the result: 21 for the prefix, 24 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ResetPasswordRequestBody").append(')') }}
