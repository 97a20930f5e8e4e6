/*
 * Builds an outbound request that sets the light level on one endpoint of a device. It serializes
 * under the "setLevel" root with deviceId, endpoint, level and requestId. The constructor clamps
 * the level into 0..99 before storing it. toJsonText runs Jackson with root wrapping, and
 * toLogString formats the same four fields for logs.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * Lights Module Set Level Request TO Endpoint.
 *
 * Example JSON:
 *
 *  {
 *  "setLevel": {
 *      "deviceId": 1,
 *      "level": 99,
 *      "endpoint": 1,
 *      "requestId": "yubitbskhgsdfudsfcodsfdbus"
 *      }
 *  }
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setLevel")
class LightSetLevelEndpointRequest(
        @get:JsonProperty("deviceId")
        val deviceId: Long,
        @get:JsonProperty("endpoint")
        val endpoint: Int,
        level: Int) : BaseRequest() {

    @get:JsonProperty("level")
    var level: Int

    /**
     * Overrides requestId only to attach the JSON name "requestId" to its getter; the value itself
     * still comes from BaseRequest.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    init {

        // Clamps to the range 0..99. For example, 150 becomes 99, -5 becomes 0 and 42 stays 42.
        if (level > 99) {
            this.level = 99
        } else {
            this.level = if (level < 0) 0 else level
        }
    }

    override fun toJsonText(): String {

        val om = ObjectMapper()
        var json = ""
        try {
            // Root wrapping produces the outer "setLevel" object shown in the example JSON.
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = om.writeValueAsString(this)
        } catch (e: IOException) {
            // If serialization fails, the method returns "" instead of throwing.
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, deviceId, level, endpoint, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "LightSetLevelEndpointRequest:[deviceId:[%s] level:[%s] endpoint:[%s] requestId:[%s]]"
    }
}
