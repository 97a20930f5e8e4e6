/*
 * Builds the outgoing request for one camera's battery level. It serializes to JSON under the
 * getCameraBatteryLevelRequest root and gives a formatted string for logs.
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
@JsonRootName(value = "getCameraBatteryLevelRequest")
class GetCameraBatteryLevelRequest constructor(@get:JsonProperty("cameraId") val cameraId: Long) : BaseRequest() {
    /**
     * Overridden only to put the requestId JSON name on the getter, so the inherited id is written
     * into the request. The value comes unchanged from the base class.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String =
            try {
                val mapper = ObjectMapper()
                mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
                mapper.writeValueAsString(this)
            } catch (e: IOException) {
                ""
            }

    /**
     * Arguments follow the template order: requestId r1 and cameraId 42 give
     * GetCameraBatteryLevelRequest:[requestId:[r1], cameraId:[42]].
     */
    override fun toLogString() = String.format(LOG_STRING_TEMPLATE, requestId, cameraId)

    companion object {
        private val LOG_STRING_TEMPLATE = "GetCameraBatteryLevelRequest:[requestId:[%s], cameraId:[%s]]"
    }
}
