/*
 * Builds the outgoing request for events between two UTC times in milliseconds, and serializes it
 * to JSON wrapped under the eventHistoryRequest root key.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedRequest
import java.io.IOException

@JsonRootName(value = "eventHistoryRequest")
class EventHistoryRequest(@get:JsonProperty("utcStart") val utcStartMillis: Long, @get:JsonProperty("utcEnd") val utcEndMillis: Long) : BaseAcknowledgedRequest() {
    /**
     * A new mapper with WRAP_ROOT_VALUE nests the getter-annotated fields utcStart and utcEnd
     * inside the root object. A serialization failure returns an empty string instead of throwing.
     */
    override fun toJsonText(): String? {
        try {
            val objectMapper = ObjectMapper()
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            return objectMapper.writeValueAsString(this)
        } catch (e: IOException) {
            return ""
        }
    }

    override fun toLogString(): String? {
        return "EventHistoryRequest:[requestId:[$requestId] utcStartMillis[$utcStartMillis] utcEndMillis:[$utcEndMillis]]"
    }
}
