/*
 * Defines an outgoing or incoming message that cancels a pending add-HA-device request, identified
 * by its requestId under the root name "cancelAddHaDevice".
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("cancelAddHaDevice")
class CancelAddHaDeviceTransport @JsonCreator constructor(@JsonProperty("requestId") val requestId: String) :
    BaseMessage() {
    override val messageType: MessageType
        get() = MessageType.CANCEL_ADD_HA_DEVICE

    override fun toLogString(): String {
        return "Cancel Add HA Device"
    }
}
