/*
 * Turns a thermostat mode change into JSON text and a log line. The annotated getters, plus
 * requestId from BaseRequest, form the body that toJsonText wraps in a "setThermostatMode" root;
 * toLogString formats the same three values.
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
 * Allows directing the thermostat to change modes, so it can turn off, heat, cool, heat and cool, or manage to maintain
 * a temperature.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setThermostatMode")
class SetThermostatModeRequest(@get:JsonProperty("deviceId") val deviceId: Long,
                               @get:JsonProperty("mode") val mode: Int) : BaseRequest() {

    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // return not null string
        var json = ""
        val mapper = ObjectMapper()
        try {
            // With WRAP_ROOT_VALUE the @JsonRootName name becomes an outer key, so deviceId 5 and
            // mode 1 give {"setThermostatMode":{"deviceId":5,"mode":1,"requestId":...}} rather
            // than a bare object.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            ioe.toString()

        }

        // If writeValueAsString throws IOException, json is still the empty string it started as,
        // so callers get "" rather than an exception.
        return json
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, deviceId, mode, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "SetThermostatModeRequest:[deviceId:[%d] mode: [%d] requestId:[%s]]"
    }
}
