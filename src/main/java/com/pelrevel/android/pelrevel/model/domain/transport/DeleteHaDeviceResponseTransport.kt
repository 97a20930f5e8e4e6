/*
 * Defines the reply to an HA device deletion, which Jackson reads from JSON under the root name
 * "deleteHaDeviceResponse". The init block normalizes a null requestId to "", and equality and
 * hashing cover requestId, status and deviceId.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("deleteHaDeviceResponse")
class DeleteHaDeviceResponseTransport @JsonCreator constructor(
    @JsonProperty("requestId") requestId: String?,
    @JsonProperty("status") val status: Int,
    @JsonProperty("deviceId") val deviceId: Int
) :
    BaseMessage() {
    /**
     * The type is declared nullable, but init always assigns a non-null value, so after
     * construction this field is never null.
     */
    val requestId: String?

    init {
        // Because of this normalization, a missing requestId and an empty one give equal objects.
        this.requestId = requestId ?: ""
    }

    override val messageType: MessageType
        get() = MessageType.DELETE_HA_DEVICE_RESPONSE

    override fun toString(): String {
        // The requestId appears in single quotes, so an empty value shows as ''.
        return "DeleteHaDeviceResponseTransport{requestId='" + requestId + '\'' +
                ", status=" + status +
                ", deviceId=" + deviceId +
                "}"
    }

    override fun toLogString(): String {
        return "Delete HA Device Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DeleteHaDeviceResponseTransport
        if (status != that.status) return false
        if (deviceId != that.deviceId) return false
        return requestId == that.requestId
    }

    override fun hashCode(): Int {
        // Here hashCode is called on a String?. Kotlin's nullable hashCode would return 0 for
        // null, but a null cannot reach this point.
        var result = requestId.hashCode()
        result = 31 * result + status
        result = 31 * result + deviceId
        return result
    }
}
