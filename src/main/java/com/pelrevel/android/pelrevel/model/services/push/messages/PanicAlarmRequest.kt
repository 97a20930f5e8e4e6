/*
 * Builds an outgoing panic alarm request that serializes itself to JSON under the panicAlarm root
 * and logs its request id and panic type.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.domain.PanicRequestType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.utils.Logging
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "panicAlarm")
class PanicAlarmRequest(@get:JsonProperty("panicType") val panicRequestType: PanicRequestType) : BaseRequest() {
    override fun toJsonText(): String {
        val dataJson: String
        val om = ObjectMapper()
        // A new mapper is made on each call; WRAP_ROOT_VALUE makes the output an object whose
        // single key, panicAlarm, holds this request's properties.
        try {
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            dataJson = om.writeValueAsString(this)
        } catch (e: IOException) {
            Logging.e(e)
            return ""
        }

        return dataJson
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId, panicRequestType.toString())
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "PanicAlarmRequest:[requestId:[%s] panicRequestType[%s]]"
    }
}
