/*
 * Models the push reply to an HA device update, which Jackson decodes from JSON wrapped under
 * "updateHaDeviceResponse" into a request id, an integer status and an integer device id, ignoring
 * unknown keys. A null id becomes an empty string. equals, hashCode and toString all cover the
 * same three values.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName(value = "updateHaDeviceResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class UpdateHaDeviceResponseTransport @JsonCreator constructor(
    @param:JsonProperty(value = "requestId") requestId: String?,
    @param:JsonProperty("status") val status: Int,
    @param:JsonProperty("deviceId") val deviceId: Int
) : BaseMessage() {
    val requestId: String? = requestId ?: ""

    override val messageType: MessageType
        get() = MessageType.UPDATE_HA_DEVICE_RESPONSE

    override fun toLogString(): String {
        return "Update HA Device Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateHaDeviceResponseTransport) return false

        // The integer checks run first, so the string comparison is reached only when status and
        // device id already match.
        if (status != other.status) return false
        if (deviceId != other.deviceId) return false
        return if (requestId != null) requestId == other.requestId else other.requestId == null
    }

    override fun hashCode(): Int {
        var result = if (requestId != null) requestId.hashCode() else 0
        result = 31 * result + status
        // Example: id "" (hash 0), status 0 and deviceId 7 give 31*(31*0+0)+7 = 7.
        result = 31 * result + deviceId
        return result
    }

    override fun toString(): String {
        return "UpdateHaDeviceResponseTransport{" +
                " requestId='" + requestId + "\' ," +
                " status=" + status +
                " , deviceId=" + deviceId +
                " }"
    }
}
