/*
 * Builds the message that asks for a Wi-Fi connection with an SSID, password, encryption code and
 * timeout, serialized under the wifiConnectRequest root. The JSON text carries the password as
 * given, since its getter is annotated like the others; only toLogString replaces it. Log
 * formatting uses Locale.US, so the numbers keep ASCII digits whatever the device locale.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.utils.Logging
import java.io.IOException
import java.util.Locale

@JsonRootName("wifiConnectRequest")
class WifiConnectRequest(@get:JsonProperty("ssid") val ssid: String, @get:JsonProperty("password") val password: String, @get:JsonProperty("encryption") val encryption: Int, @get:JsonProperty("timeout") val timeout: Int) : BaseRequest() {

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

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

    // the password is masked so it never reaches the logs
    override fun toLogString(): String {
        return String.format(Locale.US,
                LOG_STRING_TEMPLATE, requestId, ssid, "***", encryption, timeout)
    }

    companion object {

        /**
         * The %d slots need the Int encryption and timeout in that order, and the password slot
         * receives the fixed mask.
         */
        private const val LOG_STRING_TEMPLATE = "WifiConnectRequest request:[requestId:[%s] ssid:[%s] password:[%s] encryption:[%d] timeout:[%d]]"
    }
}
