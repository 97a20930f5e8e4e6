/*
 * Packs a keypad id and name into a JSON body wrapped under "addKeypadConfig", with the id sent as
 * "keypadId". It also formats a log line from the same stored values. The name is normalized once
 * at construction, so the JSON and the log line always agree.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException
import java.util.Locale

@JsonRootName(value = "addKeypadConfig")
class AddKeypadConfigRequest(id: Int, name: String) : BaseRequest() {
    @get:JsonProperty("keypadId") val id: Int? = id
    /**
     * The constructor argument goes through emptyIfBlank before it is stored, and both outputs
     * read the stored value.
     */
    @get:JsonProperty("name") val name: String = name.emptyIfBlank()

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddKeypadConfig:[requestId:[%s] keypadId[%d] name:[%s]]"
    }

    override fun toJsonText(): String {
        var jsonText = ""
        val jsonMapper = ObjectMapper()

        try{
            jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = jsonMapper.writeValueAsString(this)
        }
        catch(ioException: IOException){
            ioException.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String {
        var resolvedId: Any = if (id != null) id else "? <null>"
        // Locale.US pins %d to ASCII digits whatever the device locale is. For example, requestId
        // "r1", id 5 and name "Hall" give AddKeypadConfig:[requestId:[r1] keypadId[5]
        // name:[Hall]].
        return String.format(Locale.US, LOG_STRING_TEMPLATE, requestId, resolvedId, name)
    }
}
