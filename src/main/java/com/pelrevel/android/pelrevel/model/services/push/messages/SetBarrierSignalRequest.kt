package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * Requests the state of a sliding barrier, garage door, overhead door, or gate; "type" indicates what
 * node type is being addressed, so the requested "state" can be interpreted.
 * The JSON text is wrapped in a "setBarrierSignal" root element.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("setBarrierSignal")
class SetBarrierSignalRequest(@get:JsonProperty("state") val state: Int,
                              @get:JsonProperty("type") val type: Int,
                              @get:JsonProperty("deviceId") val deviceId: Long): BaseRequest() {

    /**
     * Annotated on the getter so Jackson writes the inherited request id under the "requestId"
     * key.
     */
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        val mapper = ObjectMapper()
        var json: String
        try {
            // WRAP_ROOT_VALUE nests the fields in an object named by @JsonRootName, giving
            // {"setBarrierSignal":{...}}. A fresh mapper is built on every call.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            // On a serialization failure the caller gets an empty string rather than null.
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, state, type, deviceId, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "SetBarrierSignalRequest:[state[%s] type[%s] deviceId:[%s] requestId:[%s]]"
    }
}
