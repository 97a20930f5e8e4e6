/*
 * Adapts an API-layer sensor configuration object into a JSON body wrapped under
 * "addSensorConfig". The id, type and name are copied into fields at construction, and those
 * fields feed both the JSON and the log line. Because the values are copied, later changes to the
 * source object are not reflected.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonRootName(value = "addSensorConfig")
class AddSensorConfigRequest(
    private val requestParameters: com.pelrevel.android.pelrevel.model.api.requests.AddSensorConfigRequest
) : BaseRequest() {

    @get:JsonProperty("sensorId") val id: Int? = requestParameters.id
    /**
     * Exposed as "sensorType", although the Kotlin property is named typeId.
     */
    @get:JsonProperty("sensorType") val typeId: Int? = requestParameters.type
    @get:JsonProperty("sensorName") val name: String = requestParameters.name

    companion object {
        private const val LOG_STRING_TEMPLATE = "AddSensorConfig:[requestId:[%s] sensorId[%s] sensorType:[%s] sensorName:[%s]]"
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
        var resolvedTypeId: Any = if (typeId != null) typeId else "? <null>"
        // Every placeholder is %s, so a null id or type prints "? <null>" rather than failing. For
        // example, id 9, type 2 and name "Door" give sensorId[9] sensorType:[2] sensorName:[Door].
        return String.format(LOG_STRING_TEMPLATE, requestId, resolvedId, resolvedTypeId, name)
    }
}
