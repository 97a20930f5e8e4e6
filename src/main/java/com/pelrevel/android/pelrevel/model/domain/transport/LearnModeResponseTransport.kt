/*
 * Jackson builds the reply to a learn mode request, which carries a request id, a numeric status
 * and a device id, and the class reports itself as LEARN_MODE_RESPONSE. A missing or null
 * requestId becomes an empty string. The property is declared nullable but is never null after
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

/**
 * Transport for [MessageType.LEARN_MODE_RESPONSE]
 */
@JsonRootName(value = "learnModeResponse")
@JsonIgnoreProperties(ignoreUnknown = true)
class LearnModeResponseTransport @JsonCreator constructor(
        @JsonProperty("requestId") requestId: String?,
        @param:JsonProperty("status") val status: Int,
        @param:JsonProperty("deviceId") val deviceId: Int) : BaseMessage() {

    val requestId: String? = requestId ?: ""

    override val messageType: MessageType
        get() = MessageType.LEARN_MODE_RESPONSE

    override fun toLogString(): String {
        return "Learn Mode Response"
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || LearnModeResponseTransport::class.java != o.javaClass) {
            return false
        }
        val transport = o as LearnModeResponseTransport
        if (status != transport.status) return false
        if (deviceId != transport.deviceId) return false
        return requestId == transport.requestId
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals. With requestId "" (hash 0), status 2 and
        // deviceId 7, this gives (0*31+2)*31+7 = 69.
        return ((requestId?.hashCode() ?: 0) * 31 + status) * 31 + deviceId
    }

    override fun toString(): String {
        return "LearnModeResponseTransport {requestId='$requestId', status=$status, deviceId=$deviceId}"
    }
}
