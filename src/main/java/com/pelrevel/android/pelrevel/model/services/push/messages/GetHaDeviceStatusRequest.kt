/*
 * Builds the outgoing request for one device's status. It is serialized under the getDeviceStatus
 * root key, which differs from the class name, with requestId and deviceId inside.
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
@JsonRootName(value = "getDeviceStatus")
class GetHaDeviceStatusRequest constructor(@get:JsonProperty("deviceId") val deviceId: Long) : BaseRequest() {

    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    /**
     * If serialization fails, an empty string is returned instead of an exception.
     */
    override fun toJsonText(): String =
            try {
                val mapper = ObjectMapper()
                mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
                mapper.writeValueAsString(this)
            } catch (e: IOException) {
                ""
            }

    /**
     * The template puts deviceId first, so the arguments go deviceId then requestId: 9 and r1 give
     * GetHaDeviceStatusRequest:[deviceId:[9] requestId:[r1]].
     */
    override fun toLogString() = String.format(LOG_STRING_TEMPLATE, deviceId, requestId)

    companion object {
        private val LOG_STRING_TEMPLATE = "GetHaDeviceStatusRequest:[deviceId:[%s] requestId:[%s]]"
    }

}
