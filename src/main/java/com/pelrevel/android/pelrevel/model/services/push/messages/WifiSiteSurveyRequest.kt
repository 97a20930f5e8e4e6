/*
 * Requests a Wi-Fi site survey with a single timeout, sent as JSON under the wifiSiteSurveyRequest
 * root together with the inherited request id. toJsonText returns an empty string when Jackson
 * throws IOException. toLogString formats with Locale.US, so a timeout of 30 prints as
 * timeout:[30] on any device.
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

@JsonRootName("wifiSiteSurveyRequest")
class WifiSiteSurveyRequest(@get:JsonProperty("timeout") val timeout: Int) : BaseRequest() {

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {

        return try {
            val mapper = ObjectMapper()
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            e.javaClass.toString()
            e.toString()
            Logging.LOG_LEVEL
            ""
        }

    }

    override fun toLogString(): String {
        return String.format(Locale.US,
                LOG_STRING_TEMPLATE, requestId, timeout)
    }

    companion object {

        /**
         * requestId fills the %s slot and timeout fills the %d slot; swapping the arguments would
         * throw, since %d rejects a String.
         */
        private const val LOG_STRING_TEMPLATE = "WifiSiteSurveyRequest request:[requestId:[%s] timeout:[%d]]"
    }
}
