/*
 * Builds an outgoing push request that carries the inherited request id. Jackson writes it inside
 * a "cancelDeleteHaDevice" wrapper object, as {"cancelDeleteHaDevice":{...}}. Each toJsonText call
 * makes a fresh ObjectMapper with root wrapping switched on, and toLogString puts the same id into
 * a fixed template.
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
@JsonRootName("cancelDeleteHaDevice")
class CancelDeleteHaDeviceRequest : BaseRequest() {
    /**
     * The inherited id is exposed through an annotated overriding getter so that Jackson writes it
     * under "requestId".
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String? {
        // If writeValueAsString throws an IOException, the caller gets this empty string instead
        // of null.
        var jsonText: String? = ""
        try {
            val objectMapper = ObjectMapper()
            // WRAP_ROOT_VALUE makes Jackson use the @JsonRootName value as the single outer key.
            // Without it the request fields would be written unwrapped.
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = objectMapper.writeValueAsString(this)
        } catch (ex: IOException) {
            ex.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String? {
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "CancelDeleteHaDeviceRequest:[requestId:[%s]]"
    }
}
