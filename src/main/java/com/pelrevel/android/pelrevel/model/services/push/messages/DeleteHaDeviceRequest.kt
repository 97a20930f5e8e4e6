/*
 * Builds a device-deletion request that carries the inherited request id. Jackson serializes it
 * under the root key "deleteHaDevice". Each toJsonText call creates its own ObjectMapper with root
 * wrapping on, and toLogString puts the id into a fixed template for logs.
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
@JsonRootName("deleteHaDevice")
class DeleteHaDeviceRequest : BaseRequest() {
    /**
     * This annotated override makes Jackson write the inherited id under "requestId".
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // The empty string is returned when writing fails with an IOException.
        var jsonText: String = ""
        try {
            val objectMapper = ObjectMapper()
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = objectMapper.writeValueAsString(this)
        } catch (ex: IOException) {
            ex.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String {
        // For example, the id "abc" produces DeleteHaDeviceRequest:[requestId:[abc]].
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "DeleteHaDeviceRequest:[requestId:[%s]]"
    }
}
