/*
 * Builds the request that locks a device by its id, and renders it as JSON or as a log line.
 * Jackson reads deviceId and the inherited request id through annotated getters. toJsonText nests
 * them under a "lock" root key, and toLogString prints both values into a fixed template.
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
@JsonRootName("lock")
class LockRequest(
    @get:JsonProperty("deviceId")
    val deviceId: Long,
): BaseRequest() {
    /**
     * Redeclared only so the inherited id is written under the "requestId" name.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        var result = ""
        try {
            // Turning on WRAP_ROOT_VALUE before writing produces {"lock":{...}} instead of bare
            // fields. A failed write is swallowed and "" is returned.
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
        private const val LOG_STRING_TEMPLATE = "LockRequest:[deviceId:[%s] requestId:[%s]]"
    }
}
