/*
 * Models the push reply to a controller reset, which Jackson decodes from JSON wrapped under
 * "resetZwaveControllerResponse" into a request id and an integer status, ignoring unknown keys. A
 * null id becomes an empty string. equals and hashCode both use the id and the status, so equal
 * replies hash alike.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName(value = "resetZwaveControllerResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class ResetControllerResponseTransport @JsonCreator constructor(
    @param:JsonProperty(value = "requestId") requestId: String?,
    @param:JsonProperty("status") val status: Int
) : BaseMessage() {
    /**
     * Never null after construction; the nullable type only mirrors the constructor parameter.
     */
    val requestId: String? = requestId ?: ""

    override val messageType: MessageType
        get() = MessageType.RESET_CONTROLLER_RESPONSE

    override fun toLogString(): String {
        return "Reset Controller Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResetControllerResponseTransport) return false

        if (status != other.status) return false
        return if (requestId != null) requestId == other.requestId else other.requestId == null
    }

    override fun hashCode(): Int {
        var result = if (requestId != null) requestId.hashCode() else 0
        // Example: id "" (hash 0) and status 1 give 31*0+1 = 1.
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "ResetControllerResponseTransport {" +
                "requestId='" + requestId + "\'," +
                " status=" + status +
                " }"
    }
}
