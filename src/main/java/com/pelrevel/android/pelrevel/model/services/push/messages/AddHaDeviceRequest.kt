/*
 * Produces a JSON body that holds nothing of its own beyond the inherited requestId, wrapped under
 * "addHaDevice", plus a log line that shows only that requestId.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

/**
 * ignoreUnknown affects only reading JSON into this type; writing is unaffected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "addHaDevice")
class AddHaDeviceRequest() : BaseRequest() {

    override fun toJsonText(): String {
        var jsonText = ""
        val jsonMapper = ObjectMapper()

        try{
            jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            // JsonProcessingException, which writeValueAsString throws, is an IOException subtype,
            // so a serialization failure lands here and the method returns the empty string.
            jsonText = jsonMapper.writeValueAsString(this)
        }
        catch(ioException: IOException){
            ioException.javaClass.toString()
        }
        return jsonText
    }

    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddHaDeviceRequest:[requestId:[%s]]"
    }
}
