/*
 * Defines the reply message for adding an HA device, which Jackson reads from JSON under the root
 * name "addHaDeviceResponse", ignoring any unknown properties. It extends BaseMessage and reports
 * ADD_HA_DEVICE_RESPONSE as its message type. Two instances are equal only when all four fields
 * match.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("addHaDeviceResponse")
class AddHaDeviceResponseTransport @JsonCreator constructor(
    @JsonProperty("requestId") val requestId: String?,
    @JsonProperty("status") val status: Int,
    @JsonProperty("deviceId") val deviceId: Int,
    @JsonProperty("errorMessage") val errorMessage: String?
) : BaseMessage() {
    override val messageType: MessageType
        get() = MessageType.ADD_HA_DEVICE_RESPONSE

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("AddHaDeviceResponseTransport")
        sb.append("{requestId='").append(requestId).append('\'')
        sb.append(", status=").append(status)
        sb.append(", deviceId=").append(deviceId)
        sb.append(", errorMessage='").append(errorMessage).append('\'')
        sb.append('}')
        return sb.toString()
    }

    override fun toLogString(): String {
        return "Add HA Device Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using "is" means an instance of a subclass is never
        // equal to an instance of this class.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as AddHaDeviceResponseTransport
        if (status != that.status) return false
        if (deviceId != that.deviceId) return false
        // The test is null-aware: two null requestIds count as equal, and a null never equals a
        // non-null string.
        if (if (requestId != null) requestId != that.requestId else that.requestId != null) return false
        return if (errorMessage != null)
            errorMessage == that.errorMessage
        else
            that.errorMessage == null
    }

    override fun hashCode(): Int {
        // Each null string adds 0 to the hash, and each step multiplies by 31, so equal objects
        // always get equal hashes.
        var result = requestId?.hashCode() ?: 0
        result = 31 * result + status
        result = 31 * result + deviceId
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }
}
