/*
 * Carries an update for one device endpoint: device id, display name, icon id and endpoint number,
 * sent as JSON under the updateHaDevice root. The constructor takes a nullable name, and the init
 * block turns null into an empty string, so the serialized name is never null. It shares its root
 * name with UpdateHaDeviceRequest, so the extra endpoint field is what sets the two apart in the
 * JSON.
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
class UpdateHaDeviceEndpointRequest(@get:JsonProperty("deviceId") val deviceId: Long, name: String?, @get:JsonProperty("iconId") val iconId: Int, @get:JsonProperty("endpoint") val endpoint: Int) : BaseRequest() {

    @get:JsonProperty("name")
    val name: String

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    init {
        // Elvis fallback: a null name is stored as "", while a name such as "Lamp" is kept
        // unchanged.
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
        return java.lang.String.format(LOG_STRING_TEMPLATE, deviceId, name, iconId, endpoint, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "UpdateHaDeviceEndpointRequest:[deviceId:[%s] name:[%s] iconId: [%s] endpoint: [%s] requestId:[%s]]"
    }
}
