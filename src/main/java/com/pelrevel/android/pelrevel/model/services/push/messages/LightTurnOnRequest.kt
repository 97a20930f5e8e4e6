/*
 * Builds the request that switches on a whole device by its id, and renders it as JSON or as a log
 * line. Jackson reads deviceId and the inherited request id through annotated getters. toJsonText
 * nests them under a "turnOn" root key, and toLogString formats both values into a fixed template.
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
class LightTurnOnRequest(
    @get:JsonProperty("deviceId")
    val deviceId: Long
): BaseRequest() {
    /**
     * Overridden only to give the inherited request id its JSON name.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        var result = ""
        try {
            // The root-wrapping flag must be set before writeValueAsString, or the "turnOn" key is
            // left out. If the write fails, the method returns "" instead of throwing.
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
            deviceId, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "LightTurnOnRequest:[deviceId:[%s] requestId:[%s]]"
    }
}
