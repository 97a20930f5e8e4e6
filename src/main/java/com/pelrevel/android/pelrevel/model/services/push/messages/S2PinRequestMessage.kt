/*
 * Holds an incoming S2 PIN request read from JSON under the s2PinRequest root, giving a dsk
 * string, a timeout and the request id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "s2PinRequest")
class S2PinRequestMessage @JsonCreator constructor(
    @param:JsonProperty("dsk") val dsk: String,
    @param:JsonProperty("timeout") val timeout: Long,
    @param:JsonProperty("requestId") val requestId: String
) : BaseMessage() {
    override val messageType: MessageType = MessageType.S2_PIN_REQUEST

    /**
     * Logs only a fixed label, leaving out dsk, timeout and request id.
     */
    override fun toLogString(): String {
        return "S2 PIN Request"
    }
}
