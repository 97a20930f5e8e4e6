/*
 * Jackson builds a batch of recent event transports from a recentEvents JSON object, and the class
 * reports itself as RECENT_EVENTS. The request id is handed to BaseAcknowledgedMessage, with a
 * missing id passed as an empty string. A missing events list becomes an empty list, so events
 * itself is never null, though its elements may be.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

/**
 * Transport for [MessageType.RECENT_EVENTS]
 */
@JsonRootName(value = "recentEvents")
@JsonIgnoreProperties(ignoreUnknown = true)
class RecentEventsMessageTransport @JsonCreator constructor(
        @JsonProperty("requestId") requestId: String?,
        @JsonProperty("events") events: List<EventTransport?>?) : BaseAcknowledgedMessage(requestId ?: "") {

    val events: List<EventTransport?> = events ?: ArrayList(0)

    override val messageType: MessageType
        get() = MessageType.RECENT_EVENTS

    override fun toLogString(): String {
        return "Recent Events message"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || RecentEventsMessageTransport::class.java != o.javaClass) {
            return false
        }
        val transport = o as RecentEventsMessageTransport
        return requestId == transport.requestId && events == transport.events
    }

    override fun hashCode(): Int {
        // Uses the same two values as equals. List.hashCode combines the element hashes in list
        // order, so two lists with the same events in a different order usually hash differently.
        return requestId.hashCode() * 31 + events.hashCode()
    }
}
