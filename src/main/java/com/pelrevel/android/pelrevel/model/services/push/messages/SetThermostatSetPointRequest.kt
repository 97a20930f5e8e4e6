package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * Directs the thermostat to change the setpoint (the temperature it's attempting to reach or maintain) to a new
 * temperature for the mode given by "type". The value of the temperature is contained in major.minor, and is
 * interpreted based on "scale".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setThermostatSetpoint")
class SetThermostatSetPointRequest(
        @get:JsonProperty("deviceId") val deviceId: Long,
        @get:JsonProperty("type") val type: Int,
        @get:JsonProperty("major") val major: Int,
        @get:JsonProperty("minor") val minor: Int,
        @get:JsonProperty("scale") val scale: Int) : BaseRequest() {

    /**
     * Exposes the base id as "requestId" alongside deviceId, type, major, minor and scale.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // return not null string
        var json = ""
        val mapper = ObjectMapper()
        try {
            // The five fields and the id are nested under "setThermostatSetpoint", the name from
            // @JsonRootName.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            ioe.toString()

        }

        // Empty string, never null, if writeValueAsString throws.
        return json
    }

    override fun toLogString(): String {
        // Six arguments in template order. deviceId goes through %s, and type, major, minor and
        // scale through %d, so these must stay integers.
        return String.format(LOG_STRING_TEMPLATE, deviceId, type, major, minor, scale, requestId)
    }

    companion object {

        private val LOG_STRING_TEMPLATE = "SetThermostatSetPointRequest:[deviceId:[%s] type: [%d] major: [%d] minor: [%d] scale: [%d] requestId:[%s]]"
    }

}
