/*
 * Converts SecurityQuestionVerificationResponse to and from a JSON object holding one boolean,
 * "isValid". fromJson walks the object's names, reads the flag through a Moshi boolean adapter and
 * skips every other name and value. toJson writes that same single field back out.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SecurityQuestionVerificationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SecurityQuestionVerificationResponse>()
{
    private final val options =
            JsonReader.Options.of("isValid")

    private final val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isValid")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SecurityQuestionVerificationResponse
    {
        var isValid: Boolean? = null
        reader.beginObject()


        // selectName returns 0 for "isValid" and -1 for any name not in options. Extra fields, as
        // in {"isValid":true,"extra":1}, are consumed and ignored rather than failing the read.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isValid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isValid", "isValid",
                            reader);
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A JSON null for isValid has already thrown above, so null here means the name never
        // appeared. For example, {} ends with a missing-property error.
        if (isValid == null) {
            throw Util.missingProperty("isValid", "isValid", reader);
        }


        return SecurityQuestionVerificationResponse(isValid)


    }

    override fun toJson(writer: JsonWriter, value_: SecurityQuestionVerificationResponse?)
    {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isValid")
        booleanAdapter.toJson(writer, value_.isValid)
        writer.endObject()
    }


    override fun toString(): String
    {
        return StringBuilder(58).apply {
            append("GeneratedJsonAdapter(").append("SecurityQuestionVerificationResponse")
            append(')')
        }.toString()
    }
}
