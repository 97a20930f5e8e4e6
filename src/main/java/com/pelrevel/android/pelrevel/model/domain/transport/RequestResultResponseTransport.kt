/*
 * Models a request-result push message that Jackson decodes from a JSON object wrapped under
 * "requestResult". It carries a request id, an integer response code and a message text, and
 * reports its MessageType so it can be routed as a BaseMessage. A null id or message from the JSON
 * becomes an empty string at construction. equals, hashCode and toString all cover the same three
 * values.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName(value = "requestResult")
@JsonIgnoreProperties(ignoreUnknown = true)
class RequestResultResponseTransport @JsonCreator constructor(
    @param:JsonProperty(value = "requestId") requestId: String?,
    @param:JsonProperty(value = "responseCode") val responseCode: Int,
    @param:JsonProperty(value = "message") message: String?
) : BaseMessage() {
    /**
     * Null is replaced by "", so a missing "requestId" and an empty one produce equal objects.
     */
    val requestId: String? = requestId ?: ""
    val message: String? = message ?: ""

    override val messageType: MessageType
        get() = MessageType.REQUEST_RESULT_RESPONSE

    override fun toLogString(): String {
        return "Remove Failed Node Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestResultResponseTransport) return false

        if (responseCode != other.responseCode) return false
        if (if (requestId != null) requestId != other.requestId else other.requestId != null) return false
        return if (message != null) message == other.message else other.message == null
    }

    override fun hashCode(): Int {
        var result = if (requestId != null) requestId.hashCode() else 0
        // Standard 31-based fold: with requestId "" (hash 0), responseCode 200 and message ""
        // (hash 0) the result is 31*(31*0+200)+0 = 6200.
        result = 31 * result + responseCode
        result = 31 * result + if (message != null) message.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "RequestResultResponseTransport{" +
                "requestId='" + requestId + "\'," +
                " responseCode=" + responseCode +
                ", message='" + message + "\'" +
                "}"
    }
}
