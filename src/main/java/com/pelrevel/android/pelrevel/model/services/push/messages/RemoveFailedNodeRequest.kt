/*
 * Builds an outgoing request to remove a failed node by device id and serializes itself to JSON
 * under the removeFailedNode root.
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
@JsonRootName(value = "removeFailedNode")
class RemoveFailedNodeRequest(@get:JsonProperty("deviceId") val deviceId: Long) : BaseRequest() {

    /**
     * Re-exposes the inherited request id publicly, with a JSON name on its getter, so the
     * serialized output includes requestId alongside deviceId; the value still comes from the base
     * class.
     */
    @get:JsonProperty("requestId")
    public override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // Starts out empty, so a caught serialization error returns an empty string once it has
        // been logged.
        var dataJson = ""
        val om = ObjectMapper()

        try {
            om.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            dataJson = om.writeValueAsString(this)
        } catch (e: IOException) {
            Logging.e(e)
        }

        return dataJson
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, deviceId, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "RemoveFailedNodeRequest:[deviceId:[%s] requestId:[%s]]"
    }
}
