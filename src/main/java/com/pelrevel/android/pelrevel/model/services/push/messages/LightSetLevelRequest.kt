/*
 * Builds an outbound request that sets a device's light level, serialized as a "setLevel" object
 * holding deviceId, level and requestId. It uses the same root name as
 * LightSetLevelEndpointRequest, so in JSON the two differ only by the "endpoint" field. The level
 * is clamped into 0..99 when the object is built.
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
 * Lights Module Set Level Request.
 *
 * Example JSON:
 *
 *  {
 *  "setLevel": {
 *      "deviceId": 1,
 *      "level": 99,
 *      "requestId": "yubitbskhgsdfudsfcodsfdbus"
 *      }
 *  }
 *
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setLevel")
class LightSetLevelRequest(
        @get:JsonProperty("deviceId")
        val deviceId: Long,
        level: Int) : BaseRequest() {

    @get:JsonProperty("level")
    var level: Int

    /**
     * The override exists only to attach the JSON name "requestId" to the inherited value.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    init {

        // For example, 120 is stored as 99, -1 as 0 and 50 as 50.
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
            // Without root wrapping, the fields would not sit inside the "setLevel" key.
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = om.writeValueAsString(this)
        } catch (e: IOException) {
            // Serialization failure yields an empty string, not an exception.
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, deviceId, level, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "LightSetLevelRequest:[deviceId:[%s] level:[%s] requestId:[%s]]"
    }

}
