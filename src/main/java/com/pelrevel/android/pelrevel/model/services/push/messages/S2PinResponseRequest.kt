/*
 * Builds the outgoing S2 PIN reply, holding a pin0 string and the request id it answers. Jackson
 * reads the private annotated fields. toJsonText wraps them under s2PinResponse, and toLogString
 * prints both values.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "s2PinResponse")
class S2PinResponseRequest(
    @field:JsonProperty("pin0") private val pin0: String,
    @field:JsonProperty("requestId") override val requestId: String
) : BaseRequest() {

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        return try {
            // With root wrapping on, the fields are nested under an s2PinResponse key; an
            // IOException returns an empty string instead of throwing.
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            objectMapper.writeValueAsString(this)
        } catch (e: IOException) {
            ""
        }
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId, pin0)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "S2PinResponseRequest:[requestId:[%s] pin0[%s]]"
    }
}
