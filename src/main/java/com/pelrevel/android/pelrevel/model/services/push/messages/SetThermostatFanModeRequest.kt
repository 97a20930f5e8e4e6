package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * Directs the thermostat to change the fan mode to determine if a fan runs continuously or if it switches on
 * and off with cooling or heating.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setThermostatFanMode")
class SetThermostatFanModeRequest(@get:JsonProperty("deviceId") val deviceId: Long,
                                  @get:JsonProperty("mode") val mode: Int) : BaseRequest() {

    /**
     * The getter annotation makes the inherited id appear as "requestId" next to deviceId and
     * mode.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // return not null string
        var json = ""
        val mapper = ObjectMapper()
        try {
            // Nests the fields under the "setThermostatFanMode" key taken from @JsonRootName.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            ioe.toString()

        }

        // Stays "" if writeValueAsString throws, so the result is never null.
        return json
    }

    override fun toLogString(): String {
        // %d accepts deviceId (Long) and mode (Int). A non-integer argument would throw
        // IllegalFormatConversionException.
        return String.format(LOG_STRING_TEMPLATE, deviceId, mode, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "SetThermostatFanModeRequest:[deviceId:[%d] mode: [%d] requestId:[%s]]"
    }
}
