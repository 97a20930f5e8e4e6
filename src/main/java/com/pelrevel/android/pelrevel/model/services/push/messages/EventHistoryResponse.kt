/*
 * Carries the reply to an event history request: the echoed request id and the events, read
 * through the annotated constructor.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.domain.transport.EventTransport
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonRootName(value = "eventHistoryResponse")
class EventHistoryResponse @JsonCreator constructor(@JsonProperty("requestId") requestId: String?, @JsonProperty("events") val events: List<EventTransport>) : BaseAcknowledgedMessage(requestId ?: ""){
    override val messageType: MessageType = MessageType.EVENT_HISTORY_RESPONSE

    override fun toLogString() = "eventHistoryResponse"
}
