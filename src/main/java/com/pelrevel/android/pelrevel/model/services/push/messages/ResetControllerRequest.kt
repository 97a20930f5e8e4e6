/*
 * Builds an outgoing controller-reset request that carries only its request id, which comes from
 * the request base. toJsonText serialises it with Jackson under the resetController root, and
 * toLogString gives a one-line log form.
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
@JsonRootName(value = "resetController")
class ResetControllerRequest : BaseRequest() {
    /**
     * Overridden only to attach the requestId JSON name to the getter; the value is still the one
     * the base supplies.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        return try {
            // WRAP_ROOT_VALUE makes Jackson use the @JsonRootName, so the fields are nested under
            // a resetController key. A serialisation IOException makes the method return an empty
            // string.
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            objectMapper.writeValueAsString(this)
        } catch (e: IOException) {
            ""
        }
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "ResetControllerRequest:requestId:[%s]]"
    }
}
