/*
 * Builds the cancelAddHaDevice request. It takes no constructor argument and reuses the id that
 * BaseRequest supplies. It serializes like the device request, but under its own root name.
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
@JsonRootName("cancelAddHaDevice")
class CancelAddHaDeviceRequest : BaseRequest() {
    /**
     * Overrides only to put the JSON name on the getter, and returns BaseRequest's id unchanged,
     * so the serialized key is requestId.
     */
    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String? {
        return try {
            val mapper = ObjectMapper()
            // Wraps the output as {"cancelAddHaDevice":{...}} using the @JsonRootName value.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            // Serialization failure yields an empty payload
            ""
        }

    }

    override fun toLogString(): String? {
        // For requestId "abc" this gives CancelAddHaDeviceRequest:[requestId:[abc]].
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "CancelAddHaDeviceRequest:[requestId:[%s]]"
    }
}
