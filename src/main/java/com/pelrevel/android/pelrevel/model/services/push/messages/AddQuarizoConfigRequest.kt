/*
 * Carries two integers, a quarizo id and a user id, in a JSON body wrapped under
 * "addQuarizoConfig". It also formats a log line with the inherited requestId. Both fields are set
 * only from constructor parameters that are Int, not Int?, and never change afterwards.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonRootName(value = "addQuarizoConfig")
class AddQuarizoConfigRequest(id: Int, userId: Int) : BaseRequest() {
    /**
     * The JSON keys come from the annotations, so renaming these properties does not change the
     * wire format. Here id goes out as "quarizoId".
     */
    @get:JsonProperty("quarizoId") val id: Int? = id
    /**
     * Serialized under the same key as the Kotlin name.
     */
    @get:JsonProperty("userId") val userId: Int? = userId

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddQuarizoConfig:[requestId:[%s] keypadId[%d] userId:[%d]]"
    }

    /**
     * Produces {"addQuarizoConfig":{"quarizoId":...,"userId":...}}, or "" on IOException.
     */
    override fun toJsonText(): String {
        var jsonText = ""
        // A new mapper on each call means that enabling root wrapping here cannot affect any other
        // mapper.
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
        var resolvedUserId: Any = if (userId != null) userId else "? <null>"
        // No Locale is passed, so %d uses the device's default locale for digits. For example,
        // requestId "r1", id 7 and userId 2 give requestId:[r1] ...[7] userId:[2].
        return String.format(LOG_STRING_TEMPLATE, requestId, resolvedId, resolvedUserId)
    }
}
