/*
 * Builds the stopReplaceFailedNode push request for one device, serializing the device id and the
 * inherited request id under the "stopReplaceFailedNode" root. Each toJsonText call creates its
 * own ObjectMapper, so no mapper state is shared between requests, and an IOException is logged
 * and turned into an empty string.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.utils.Logging
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("stopReplaceFailedNode")
class StopReplaceFailedNodeRequest(
        @get:JsonProperty("deviceId") val deviceId: Long
) : BaseRequest() {

    @get:JsonProperty("requestId")
    override val requestId: String get() = super.requestId

    override fun toJsonText(): String {
        val mapper = ObjectMapper()

        try {
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            // Root wrapping produces {"stopReplaceFailedNode":{"deviceId":7,"requestId":...}} for
            // device 7.
            return mapper.writeValueAsString(this)
        } catch (e: IOException) {
            Logging.e(e.javaClass.toString() + " converting request object to json. " + e.toString())
        }

        return ""
    }

    /**
     * Arguments follow the template order: device id first, then request id.
     */
    override fun toLogString(): String = String.format(LOG_STRING_TEMPLATE, deviceId, requestId)

    companion object {
        private const val LOG_STRING_TEMPLATE = "StopReplaceFailedNodeRequest:[deviceId:[%s] requestId:[%s]]"
    }
}
