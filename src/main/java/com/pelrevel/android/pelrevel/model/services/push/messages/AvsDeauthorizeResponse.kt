/*
 * Holds the server's reply to a deauthorize request, which Jackson builds from the JSON object
 * under the avsDeauthorizeResponse root, and reports the AVS_DEAUTHORIZE_RESPONSE message type.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("avsDeauthorizeResponse") class AvsDeauthorizeResponse @JsonCreator constructor(@param:JsonProperty("requestId") requestId: String?,
                                                                        @param:JsonProperty("code") val code: Int,
                                                                        @param:JsonProperty("message") message: String?) : BaseMessage() {
    val requestId: String
    val message: String

    override val messageType: MessageType
        get() = MessageType.AVS_DEAUTHORIZE_RESPONSE

    override fun toLogString(): String {
        // The log text is the full toString, with every field.
        return toString()
    }

    override fun toString(): String {
        return "AvsDeauthorizeResponse{" +
                "requestId='" + requestId + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}'
    }

    /**
     * An absent or null requestId or message becomes an empty string, so both properties are
     * non-null and toString never prints null.
     */
    init {
        this.requestId = requestId ?: ""
        this.message = message ?: ""
    }
}
