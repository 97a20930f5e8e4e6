/*
 * Holds an incoming S2 PIN display message read from JSON under the s2PinDisplay root: two PIN
 * strings, a request id, a dsk string and a timeout. Unlike the other S2 messages here, its log
 * line is the full toString with every field.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "s2PinDisplay")
class S2PinDisplayMessage @JsonCreator constructor(
    @param:JsonProperty("pin0") val pin0: String,
    @param:JsonProperty("pin1") val pin1: String,
    @param:JsonProperty("requestId") val requestId: String,
    @param:JsonProperty("dsk") val dsk: String,
    @param:JsonProperty("timeout") val timeout: Long
) : BaseMessage() {
    override val messageType: MessageType = MessageType.S2_PIN_DISPLAY

    override fun toLogString(): String {
        return toString()
    }

    /**
     * Written by hand because the class is not a data class; string fields are quoted and the
     * timeout is not.
     */
    override fun toString(): String {
        return "S2PinDisplayMessage{pin0='$pin0', pin1='$pin1', requestId='$requestId', dsk='$dsk', timeout=$timeout}"
    }
}
