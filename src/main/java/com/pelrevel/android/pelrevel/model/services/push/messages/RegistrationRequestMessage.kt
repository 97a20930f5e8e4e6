/*
 * Represents a registration request decoded from JSON, carrying a request id, a numeric reason
 * code and a serial number.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * Unlike the other decoded messages here, it has no ignoreUnknown setting, so unrecognized JSON
 * fields are left to the mapper's own configuration; all three constructor values are non-null and
 * have no defaults.
 */
@JsonRootName(value = "registrationRequest")
class RegistrationRequestMessage @JsonCreator
constructor(
        @JsonProperty("requestId") val requestId: String,
        @JsonProperty("reasonCode") val reasonCode : Int,
        @JsonProperty("serialNumber") val serialNumber: String) : BaseMessage() {
    override val messageType = MessageType.REGISTRATION_REQUEST_MODE
    override fun toLogString() = "RegistrationRequestMessage"
}
