/*
 * Builds the request that switches on one endpoint of a device, and renders it as JSON or as a log
 * line. The device id, the endpoint and the inherited request id reach Jackson through annotated
 * getters. toJsonText nests them under a "turnOn" root key, and toLogString prints all three. The
 * shape mirrors the turn-off endpoint request and differs only in the root key.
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
@JsonRootName("turnOn")
class LightTurnOnEndpointRequest(
    @get:JsonProperty("deviceId")
    val deviceId: Long,

    @get:JsonProperty("endpoint")
    val endpoint: Int
): BaseRequest() {
    /**
     * Exposes the value from BaseRequest under the JSON name "requestId"; no new value is stored
     * here.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        var result = ""
        try {
            // Enabling WRAP_ROOT_VALUE before writing makes @JsonRootName take effect, for example
            // {"turnOn":{"deviceId":7,"endpoint":2,...}}. On an IOException the empty initial
            // value of result is returned.
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            result = objectMapper.writeValueAsString(this)
        }
        catch (exception: IOException) {
            // serialization failed, an empty text is returned
        }
        return result
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE,
            deviceId, endpoint, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "LightTurnOnEndpointRequest:[deviceId:[%s] endpoint:[%s] requestId:[%s]]"
    }
}
