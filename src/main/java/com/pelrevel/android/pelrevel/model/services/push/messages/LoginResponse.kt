/*
 * Holds a login reply that Jackson builds from JSON under the "loginResponse" root, keeping uid,
 * ian and status. A missing request id becomes "". The log line is a fixed word and shows none of
 * the field values.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("loginResponse")
class LoginResponse @JsonCreator
constructor(
    @JsonProperty("requestId") requestId: String?,
    @JsonProperty("uid") uid: Long,
    @JsonProperty("ian") ian: Long,
    @JsonProperty("status") status: Int
): BaseAcknowledgedMessage(requestId ?: "") {
    // Stored as nullable, but it is filled from a constructor parameter that cannot be null.
    val uid: Long? = uid

    val ian: Long? = ian

    val status: Int = status

    override val messageType: MessageType
        get() = MessageType.LOGIN_RESPONSE

    override fun toLogString(): String {
        return "loginResponse"
    }
}
