/*
 * Converts RequestOTPParam to and from a JSON object using Moshi's streaming reader and writer.
 * Reading collects each known key into a nullable local and skips unknown keys. It builds the data
 * class only after the object closes, so every field must appear and none may be null. Writing
 * emits the three keys in a fixed order through one shared String adapter.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi uses this adapter for RequestOTPParam because the data class is marked generateAdapter =
 * true and this class sits in the same package under the matching name with a Moshi constructor.
 */
class RequestOTPParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestOTPParam>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches 0, 1
     * and 2 depend on this order; reordering names without reordering branches would store values
     * in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("capability",
            "factorId",
            "otpAuthorization")

    /**
     * One String adapter, looked up with no qualifier annotations, is shared by every field of
     * this class.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "capability")

    /**
     * Returns a fully populated RequestOTPParam or throws a JsonDataException; a JSON null under a
     * known key fails at once, while an absent key fails only after the whole object has been
     * read.
     */
    override fun fromJson(reader: JsonReader): RequestOTPParam {
        var capability: String? = null
        var factorId: String? = null
        var otpAuthorization: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options, so the name and its whole
                    // value, even a nested object, are skipped rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If the key appears twice, the later value replaces the earlier one.
                    capability = stringAdapter.fromJson(reader)
                    // A present but null value is rejected here, naming both the property and the
                    // JSON key, instead of being treated like an absent key later.
                    if (capability == null) {
                        throw Util.unexpectedNull("capability", "capability",
                            reader)
                    }
                }
                1 -> {
                    factorId = stringAdapter.fromJson(reader)
                    if (factorId == null) {
                        throw Util.unexpectedNull("factorId", "factorId", reader)
                    }
                }
                2 -> {
                    otpAuthorization = stringAdapter.fromJson(reader)
                    if (otpAuthorization == null) {
                        throw Util.unexpectedNull("otpAuthorization",
                            "otpAuthorization", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Each elvis throws when a key never appeared; for example
        // {"capability":"a","factorId":"b"} fails on otpAuthorization.
        return RequestOTPParam(
            capability = capability ?: throw Util.missingProperty("capability", "capability",
                reader),
            factorId = factorId ?: throw Util.missingProperty("factorId", "factorId", reader),
            otpAuthorization = otpAuthorization ?: throw Util.missingProperty("otpAuthorization",
                "otpAuthorization", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RequestOTPParam?) {
        // Null is refused so the output never holds a bare null; callers that need null written
        // must wrap the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had when read.
        writer.beginObject()
        writer.name("capability")
        stringAdapter.toJson(writer, value_.capability)

        writer.name("factorId")
        stringAdapter.toJson(writer, value_.factorId)

        writer.name("otpAuthorization")
        stringAdapter.toJson(writer, value_.otpAuthorization)

        writer.endObject()
    }

    /**
     * Capacity 37 is exactly the length of the built text: 21 characters of prefix, 15 of class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("RequestOTPParam").append(')') }}
