/*
 * Carries a device update with id, name and icon id, serialized as JSON under the updateHaDevice
 * root and formatted for logs. The name parameter may be null; init stores an empty string
 * instead, so both the JSON and the log line always have a string for it. Each toJsonText call
 * builds and configures its own ObjectMapper before writing.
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
@JsonRootName("updateHaDevice")
class UpdateHaDeviceRequest(@get:JsonProperty("deviceId") val deviceId: Long, name: String?, @get:JsonProperty("iconId") val iconId: Int) : BaseRequest() {

    @get:JsonProperty("name")
    val name: String

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    init {
        this.name = name ?: ""
    }

    override fun toJsonText(): String {

        return try {
            val mapper = ObjectMapper()
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            e.javaClass.toString()
            Logging.LOG_LEVEL
            ""
        }

    }


    override fun toLogString(): String {
        // Arguments follow the template's order: deviceId, name, iconId, requestId; all slots use
        // %s, so the output does not depend on locale.
        return java.lang.String.format(LOG_STRING_TEMPLATE, deviceId, name, iconId, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "UpdateHaDeviceRequest:[deviceId:[%s] name:[%s] iconId: [%s] requestId:[%s]]"
    }
}
