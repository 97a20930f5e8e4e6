/*
 * Packs a repeater id and name into a JSON body wrapped under "addRepeaterConfig", with the id
 * sent as "repeaterId". It also formats a log line. The name is filtered once at construction, so
 * the body and the log line show the same string.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.io.IOException

@JsonRootName(value = "addRepeaterConfig")
class AddRepeaterConfigRequest(id: Int, name: String) : BaseRequest() {
    @get:JsonProperty("repeaterId") val id: Int? = id
    /**
     * The name is kept when StringUtils.isNotEmpty accepts it; otherwise an empty string is stored
     * instead of the argument.
     */
    @get:JsonProperty("name") val name: String = if(StringUtils.isNotEmpty(name)) name else ""

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddRepeaterConfig:[requestId:[%s] repeaterId[%d] name:[%s]]"
    }

    override fun toJsonText(): String {
        var jsonText = ""
        val jsonMapper = ObjectMapper()

        try{
            jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            // Root wrapping takes the key from @JsonRootName, which yields
            // {"addRepeaterConfig":{"repeaterId":...,"name":...}}.
            jsonText = jsonMapper.writeValueAsString(this)
        }
        catch(ioException: IOException){
            ioException.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String {
        var resolvedId: Any = if (id != null) id else "? <null>"
        // With id 4 and name "Attic", the log reads repeaterId[4] name:[Attic]. The default locale
        // decides how the digits are written.
        return String.format(LOG_STRING_TEMPLATE, requestId, resolvedId, name)
    }
}
