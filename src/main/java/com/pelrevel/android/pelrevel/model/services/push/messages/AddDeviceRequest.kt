/*
 * Serializes one integer registration type into a JSON body under the root key "addDevice" and
 * builds a one-line log summary that pairs it with the inherited requestId.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonRootName(value = "addDevice")
class AddDeviceRequest(regType: Int) : BaseRequest() {
    @get:JsonProperty("regType") val regType: Int? = regType

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddDevice request:[requestId:[%s] regType:[%s]]"
    }

    override fun toJsonText(): String {
        var jsonText = ""
        val jsonMapper = ObjectMapper()

        try{
            // Root wrapping makes Jackson use the @JsonRootName value, so regType 3 goes out as
            // {"addDevice":{"regType":3,...}}. A fresh mapper per call keeps this setting from
            // leaking elsewhere.
            jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = jsonMapper.writeValueAsString(this)
        }
        catch(ioException: IOException){
            ioException.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String {
        // Formatted with %s, so regType 3 logs as regType:[3].
        var resolvedRegType = if (regType != null) regType.toString() else "?"
        return String.format(LOG_STRING_TEMPLATE, requestId, resolvedRegType)
    }
}
