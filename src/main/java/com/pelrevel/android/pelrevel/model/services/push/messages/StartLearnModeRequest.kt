package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * Starts up any devices equipped with a learning mode button to begin a process to install the node.
 * The JSON text is wrapped in a "startLearnMode" root element and carries only the request id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("startLearnMode")
class StartLearnModeRequest : BaseRequest() {

    /**
     * The request id is the only serialized property, so the text has the form
     * {"startLearnMode":{"requestId":...}}.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val mapper = ObjectMapper()
        var json: String
        try {

            // Wrapping must be enabled before writeValueAsString, or the root name is left out.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            ioe.toString()
            // A failed serialization yields "" so callers never see null.
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "StartLearnModeRequest:[requestId:[%s]]"
    }
}
