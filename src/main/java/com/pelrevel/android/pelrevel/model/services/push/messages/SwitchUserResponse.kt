/*
 * Holds the reply to a switch-user request, echoing ian and a status code; Jackson builds it
 * through the annotated constructor and it reports its message type as SWITCH_USER.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("switchUserResponse")
class SwitchUserResponse @JsonCreator
constructor(@JsonProperty("requestId") requestId: String?,
            @param:JsonProperty("ian") val ian: Long,
            @param:JsonProperty("status") val status: Int)
    : BaseAcknowledgedMessage(requestId ?: "") {

    override val messageType: MessageType get() = MessageType.SWITCH_USER

    // The log text is constant and leaves out ian and status.
    override fun toLogString(): String = "switchUserResponse"
}
