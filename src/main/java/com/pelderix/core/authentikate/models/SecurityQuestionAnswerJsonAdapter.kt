/*
 * Reads and writes SecurityQuestionAnswer as a two-key JSON object using Moshi's streaming API.
 * Reading keeps each recognised value in a nullable local and skips any other key. It builds the
 * object only once both strings have been seen and neither was null. Writing always emits
 * question, then answer.
 */
package com.pelderix.core.authentikate.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter that converts SecurityQuestionAnswer to and from JSON.
 */
class SecurityQuestionAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SecurityQuestionAnswer>() {
    /**
     * Index 0 is question and index 1 is answer, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("question", "answer")

    /**
     * A single String adapter with no qualifier annotations serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "question")

    /**
     * Throws a JsonDataException on a null or missing value; for input {"question":"q"} the loop
     * ends cleanly and the missing answer is reported only after endObject.
     */
    override fun fromJson(reader: JsonReader): SecurityQuestionAnswer {
        var question: String? = null
        var answer: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are discarded, so extra fields in the input do
                    // not cause an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    question = stringAdapter.fromJson(reader)
                    if (question == null) {
                        throw Util.unexpectedNull("question", "question",
                            reader)
                    }
                }
                1 -> {
                    answer = stringAdapter.fromJson(reader)
                    if (answer == null) {
                        throw Util.unexpectedNull("answer", "answer", reader)
                    }
                }
            }
        }
        reader.endObject()
        return SecurityQuestionAnswer(
            question = question ?: throw Util.missingProperty("question", "question",
                reader),
            answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecurityQuestionAnswer?) {
        // Null input throws; a nullSafe() wrapper is needed to write a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("question")
        stringAdapter.toJson(writer, value_.question)

        writer.name("answer")
        stringAdapter.toJson(writer, value_.answer)

        writer.endObject()
    }

    /**
     * Capacity 44 equals 21 prefix characters, 22 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("SecurityQuestionAnswer").append(')') }}
