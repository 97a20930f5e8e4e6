/*
 * Builds the cancelAddDevice request, which carries a caller-supplied request id. toJsonText
 * serializes it under the class's root name, and toLogString gives a short text tagged with the
 * id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonRootName("cancelAddDevice")
class CancelAddDeviceRequest(override val requestId: String) : BaseRequest() {

    override fun toJsonText(): String? {
        return try {
            val mapper = ObjectMapper()
            // WRAP_ROOT_VALUE wraps the output in an object keyed by the @JsonRootName value, for
            // example {"cancelAddDevice":{...}}. Without it the name would be missing.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            // Serialization failure yields an empty payload
            ""
        }

    }

    override fun toLogString(): String? {
        // For requestId "abc" this gives CancelAddDevice:[requestId:[abc]].
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "CancelAddDevice:[requestId:[%s]]"
    }
}
