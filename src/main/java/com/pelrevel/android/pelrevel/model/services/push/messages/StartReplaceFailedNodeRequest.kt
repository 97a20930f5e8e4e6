/*
 * Builds the JSON command that prepares a failed node, given by deviceId, for replacement, plus a
 * log line for it. toJsonText serializes deviceId, the requestId from BaseRequest and the fixed
 * option under a "startReplaceFailedNode" root, and returns an empty string if Jackson throws
 * IOException.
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
 * Prepares a faulted node to be replaced by a new node.
 * The option sent with this request is always "classic".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("startReplaceFailedNode")
class StartReplaceFailedNodeRequest(
        @get:JsonProperty("deviceId") val deviceId: Long) : BaseRequest() {

    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    /**
     * This instance getter carries the companion's constant into the JSON as "option":"classic";
     * Jackson serializes this object's getters, not the companion's.
     */
    @get:JsonProperty("option")
    val requestOption: String
        get() = option

    override fun toJsonText(): String {
        val mapper = ObjectMapper()
        var json: String
        try {

            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            json = mapper.writeValueAsString(this)
        } catch (ioe: IOException) {
            ioe.javaClass.toString()
            ioe.toString()
            json = ""
        }

        return json
    }

    override fun toLogString(): String {
        // With deviceId 7 this yields "StartReplaceFailedNodeRequest:[deviceId:[7]
        // requestId:[...]] option[classic]", with the option outside the inner brackets.
        return String.format(LOG_STRING_TEMPLATE, deviceId, requestId, option)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "StartReplaceFailedNodeRequest:[deviceId:[%s] requestId:[%s]] option[%s]"

        @get:JsonProperty("option")
        val option: String = "classic"
    }
}
