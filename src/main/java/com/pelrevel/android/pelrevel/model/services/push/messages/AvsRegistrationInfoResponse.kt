/*
 * Carries the server's AVS registration details (product id, device serial number and code
 * challenge) alongside a request id, result code and message. Jackson builds it from the
 * avsRegistrationInfoResponse root through the annotated constructor, and the init block replaces
 * each null string with an empty one.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * Extra fields in the JSON are ignored, so fields the server adds do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("avsRegistrationInfoResponse") class AvsRegistrationInfoResponse @JsonCreator constructor(@param:JsonProperty("requestId") requestId: String?,
                                                                                               @param:JsonProperty("code") val code: Int,
                                                                                               @param:JsonProperty("message") message: String?,
                                                                                               @param:JsonProperty("productId") productId: String?,
                                                                                               @param:JsonProperty("deviceSerialNumber") deviceSerialNumber: String?,
                                                                                               @param:JsonProperty("codeChallenge") codeChallenge: String?) : BaseMessage() {
    val requestId: String
    val message: String
    val productId: String
    val deviceSerialNumber: String
    val codeChallenge: String

    override val messageType: MessageType
        get() = MessageType.AVS_REGISTRATION_INFO_RESPONSE

    /**
     * Returns the full toString, so the device serial number and code challenge appear in the log
     * text.
     */
    override fun toLogString(): String? {
        return toString()
    }

    override fun toString(): String {
        return "AvsRegistrationInfoResponse{" +
                "requestId='" + requestId + '\'' +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", productId='" + productId + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", codeChallenge='" + codeChallenge + '\'' +
                '}'
    }

    /**
     * Each nullable constructor argument maps to a non-null property here; for example, a reply
     * without codeChallenge yields an empty codeChallenge and prints codeChallenge=''.
     */
    init {
        this.requestId = requestId ?: ""
        this.message = message ?: ""
        this.productId = productId ?: ""
        this.deviceSerialNumber = deviceSerialNumber ?: ""
        this.codeChallenge = codeChallenge ?: ""
    }
}
