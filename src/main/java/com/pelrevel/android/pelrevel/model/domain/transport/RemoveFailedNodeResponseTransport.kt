/*
 * Jackson builds the reply to a remove failed node request, which carries a request id, a numeric
 * status and a device id, and the class reports itself as REMOVE_FAILED_NODE_RESPONSE. A missing
 * or null requestId becomes an empty string, so the nullable property is never null after
 * construction. equals, hashCode and toString all read that normalized value, so a missing id and
 * an empty id compare equal.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName(value = "removeFailedNodeResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class RemoveFailedNodeResponseTransport @JsonCreator constructor(
        @JsonProperty("requestId") requestId: String?,
        @param:JsonProperty("status") val status: Int,
        @param:JsonProperty("deviceId") val deviceId: Int) : BaseMessage() {

    val requestId: String? = requestId ?: ""

    override val messageType: MessageType
        get() = MessageType.REMOVE_FAILED_NODE_RESPONSE

    override fun toLogString(): String {
        return "Remove Failed Node Response"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || RemoveFailedNodeResponseTransport::class.java != o.javaClass) {
            return false
        }
        val transport = o as RemoveFailedNodeResponseTransport
        if (status != transport.status) return false
        if (deviceId != transport.deviceId) return false
        return requestId == transport.requestId
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals. With requestId "" (hash 0), status 1 and
        // deviceId 4, this gives (0*31+1)*31+4 = 35.
        return ((requestId?.hashCode() ?: 0) * 31 + status) * 31 + deviceId
    }

    override fun toString(): String {
        return "RemoveFailedNodeResponseTransport{requestId='$requestId', status=$status, deviceId=$deviceId}"
    }
}
