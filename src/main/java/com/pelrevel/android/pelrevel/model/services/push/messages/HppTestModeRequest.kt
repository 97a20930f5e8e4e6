/*
 * Serializes a request to change the test mode into JSON, nested under the "hppTestMode" root with
 * the mode written as "mode". toLogString gives a readable form with the request id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.domain.HppTestModeType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("hppTestMode")
class HppTestModeRequest(
        @get:JsonProperty("mode") val hppTestModeType: HppTestModeType
) : BaseRequest() {


    override fun toJsonText(): String {

        val om = ObjectMapper()
        var json = ""
        try {
            // WRAP_ROOT_VALUE makes Jackson nest the properties under the @JsonRootName key, so
            // the output has the shape {"hppTestMode":{...}}.
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = om.writeValueAsString(this)
        } catch (e: IOException) {
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        // The mode is logged through its toString.
        return String.format(LOG_STRING_TEMPLATE, requestId, hppTestModeType.toString())
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "HppTestModeRequest:[requestId:[%s] mode:[%s]]"
    }
}
