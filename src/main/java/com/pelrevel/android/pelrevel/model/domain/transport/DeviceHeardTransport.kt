/*
 * Defines the message, under the root name "deviceHeard", that reports a device as heard during a
 * request. It carries only a requestId, and a null requestId is stored as "".
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("deviceHeard")
class DeviceHeardTransport(@JsonProperty("requestId") requestId: String?) :
    BaseMessage() {
    val requestId: String

    /**
     * Storing "" instead of null lets callers use requestId without null checks.
     */
    init {
        this.requestId = requestId ?: ""
    }

    override val messageType: MessageType
        get() = MessageType.DEVICE_HEARD

    override fun toLogString(): String {
        return "Device Heard Message"
    }
}
