/*
 * Defines the status message for a device being added, which Jackson reads from JSON under the
 * root name "deviceAddStatus". It reports DEVICE_ADDED as its message type. The init block
 * replaces missing numbers with 0 and a missing requestId with "", so all four properties are
 * non-null. Equality and hashing cover all four.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("deviceAddStatus")
class DeviceAddStatusTransport(
    @JsonProperty("deviceId") deviceId: Int?,
    @JsonProperty("deviceModel") deviceModel: Int?,
    @JsonProperty("requestId") requestId: String?,
    @JsonProperty("statusCode") statusCode: Int?
) :
    BaseMessage() {
    val deviceId: Int
    val deviceModel: Int
    val requestId: String
    val statusCode: Int

    init {
        // With this default, an absent number cannot be told apart from an explicit 0.
        this.deviceId = deviceId ?: 0
        this.deviceModel = deviceModel ?: 0
        this.requestId = requestId ?: ""
        this.statusCode = statusCode ?: 0
    }

    override val messageType: MessageType
        get() = MessageType.DEVICE_ADDED

    override fun toLogString(): String {
        return "Device Added Message"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DeviceAddStatusTransport
        if (deviceId != that.deviceId) return false
        if (deviceModel != that.deviceModel) return false
        if (statusCode != that.statusCode) return false
        return requestId == that.requestId
    }

    override fun hashCode(): Int {
        // As an example, deviceId=1, deviceModel=2, requestId="" and statusCode=3 give 1, then 33,
        // then 1023 (since "" hashes to 0), then 31716.
        var result = deviceId
        result = 31 * result + deviceModel
        result = 31 * result + requestId.hashCode()
        result = 31 * result + statusCode
        return result
    }
}
