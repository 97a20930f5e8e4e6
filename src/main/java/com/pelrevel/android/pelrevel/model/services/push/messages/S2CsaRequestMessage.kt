/*
 * Holds an incoming S2 client side auth request read from JSON under the s2CsaRequest root. It
 * carries the requested keys, a csa value, a timeout and a request id, and ignores unknown keys.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "s2CsaRequest")
class S2CsaRequestMessage @JsonCreator constructor(
    @param:JsonProperty("requestedKeys") val requestedKeys: Int,
    @param:JsonProperty("csa") val csa: Int,
    @param:JsonProperty("timeout") val timeout: Long,
    @param:JsonProperty("requestId") val requestId: String
) : BaseMessage() {
    override val messageType: MessageType = MessageType.S2_CSA_REQUEST

    /**
     * The log line is a fixed label and includes none of the field values.
     */
    override fun toLogString(): String {
        return "S2 CSA (Client Side Auth) Request"
    }
}
