/*
 * Serializes an unlock request for a single device, given by its Long id, as JSON wrapped under
 * the unlock root, and renders it as a log line. A new ObjectMapper is set up on every toJsonText
 * call, and an IOException during writing yields an empty string instead of propagating to the
 * caller.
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
@JsonRootName("unlock")
class UnlockRequest(@get:JsonProperty("deviceId") val deviceId: Long) : BaseRequest() {

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {

        return try {
            val mapper = ObjectMapper()
            // Root wrapping nests the fields under the unlock key, as {"unlock":{...}} holding
            // deviceId and requestId; with it off, that outer key disappears.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            e.javaClass.toString()
            Logging.LOG_LEVEL
            ""
        }

    }


    override fun toLogString(): String {
        return java.lang.String.format(LOG_STRING_TEMPLATE, deviceId, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "UnlockRequest:[deviceId:[%s] requestId:[%s]]"
    }
}
