/*
 * Represents a failure response read from JSON under the failureResponse root, pairing the request
 * id it answers with a status code. A null request id becomes an empty string before it reaches
 * the acknowledged-message base. Equality, hashing and the log line are all built from those same
 * two values.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "failureResponse")
class RequestFailureMessage @JsonCreator constructor(
    @param:JsonProperty("requestId") requestId: String?,
    @param:JsonProperty("statusCode") statusCode: Int
) : BaseAcknowledgedMessage(requestId ?: "") {
    /**
     * Always holds the constructor's Int, although the property is typed as nullable.
     */
    val statusCode: Int? = statusCode

    override val messageType: MessageType = MessageType.REQUEST_FAILURE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestFailureMessage) return false

        if (requestId != other.requestId) return false
        if (statusCode != other.statusCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares. Example: requestId "a" and statusCode
        // 5 give 97 * 31 + 5 = 3012.
        var result = requestId.hashCode() * 31
        result += statusCode.hashCode()
        return result
    }

    override fun toLogString(): String {
        return String.format(LOG_TEMPLATE, requestId, statusCode ?: "null")
    }

    companion object {
        private const val LOG_TEMPLATE = "RequestFailureMessage - requestId:[%s] statusCode:[%s]"
    }
}
