/*
 * Builds the stopLearnMode push request, which carries only the request id inherited from
 * BaseRequest. toJsonText serializes the object with a fresh Jackson mapper wrapped under its root
 * name, and toLogString renders the id for logging.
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
@JsonRootName("stopLearnMode")
class StopLearnModeRequest() : BaseRequest() {

    /**
     * Re-declared only to attach the "requestId" JSON name to the getter; the value comes straight
     * from the superclass.
     */
    @get:JsonProperty("requestId")
    override val requestId: String get() = super.requestId

    override fun toJsonText(): String {
        val mapper = ObjectMapper()

        try {
            // With root wrapping on, the output has the form {"stopLearnMode":{"requestId":...}}
            // instead of a bare object.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            return mapper.writeValueAsString(this)
        } catch (e: IOException) {
            Logging.e(e.javaClass.toString() + " converting request object to json. " + e.toString())
        }

        // Reached only when Jackson throws an IOException, after the error has been logged, so
        // callers get an empty string rather than an exception.
        return ""
    }

    override fun toLogString(): String = String.format(LOG_STRING_TEMPLATE, requestId)

    companion object {
        private const val LOG_STRING_TEMPLATE = "StopLearnModeRequest:requestId:[%s]]"
    }
}
