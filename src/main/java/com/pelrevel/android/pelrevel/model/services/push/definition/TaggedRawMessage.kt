/*
 * Pairs a raw JSON message string with the UUID of its connection and formats both for logging,
 * using Gson to pretty-print the JSON when it parses.
 */
package com.pelrevel.android.pelrevel.model.services.push.definition

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import java.util.UUID

/** A value that associates a (String) containing a JSON Message and the Socket Identifier. */
class TaggedRawMessage(val connectionIdentifier: UUID, rawMessageContent: String?) {
    /**
     * Null content becomes an empty string, so rawMessageContent is never null.
     */
    val rawMessageContent = rawMessageContent.orEmpty()

    fun toLogString(): String {
        val gson = GsonBuilder().setPrettyPrinting().create()
        try {
            val je = JsonParser.parseString(rawMessageContent)
            val prettyJson = gson.toJson(je)

            return String.format(LOG_FORMAT, connectionIdentifier.toString(), prettyJson)
        } catch (e: Exception) {
            return String.format(LOG_FORMAT, connectionIdentifier.toString(), rawMessageContent)
        }
    }

    companion object {
        private val TAG = "push"
        private val LOG_FORMAT = "TaggedRawMessage - connectionIdentifier:[%s] rawMessageContent:[%s]"
    }
}
