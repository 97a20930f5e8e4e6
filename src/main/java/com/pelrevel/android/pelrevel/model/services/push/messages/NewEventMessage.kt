/*
 * Carries a list of pushed events decoded by Jackson and hands its request id to
 * BaseAcknowledgedMessage.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.domain.transport.EventTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "newEvent")
class NewEventMessage @JsonCreator
constructor(@JsonProperty("requestId") requestId: String?,
            @JsonProperty("events") val events: List<EventTransport>) : BaseAcknowledgedMessage(requestId ?: "") {
    override val messageType = MessageType.NEW_EVENT
    override fun toLogString() = "newEvent"
}
