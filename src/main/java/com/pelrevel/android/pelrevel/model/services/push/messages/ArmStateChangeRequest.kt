/*
 * Converts an API-layer arm or disarm request into a JSON body wrapped under "armStateChange". The
 * body holds six flags, a local flag and the user code. All values are copied from the source
 * object when the request is constructed. The log line shows the flags as booleans and replaces
 * the user code with a mask of the same length.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonRootName(value = "armStateChange")
class ArmStateChangeRequest(
    private val requestParameters: com.pelrevel.android.pelrevel.model.api.requests.ArmStateChangeRequest
) : BaseRequest() {

    @get:JsonProperty("arming") val isArming = requestParameters.isArming
    @get:JsonProperty("stay") val isStay = requestParameters.isStay
    @get:JsonProperty("instant") val isInstant = requestParameters.isInstant
    /**
     * The code goes into the JSON body unmasked; masking happens only in toLogString.
     */
    @get:JsonProperty("userCode") val userCode: String = requestParameters.userCode
    @get:JsonProperty("exitDelayEnabled") val isExitDelayEnabled = requestParameters.isExitDelayEnabled
    @get:JsonProperty("bypassAll") val isBypassAll = requestParameters.isBypassAll
    @get:JsonProperty("local") val isLocal = requestParameters.isLocal

    companion object {
        private const val LOG_STRING_TEMPLATE = "ArmStateChange:[requestId:[%s] arming[%b] stay:[%b] instant:[%b] userCode (masked):[%s] exitDelayEnabled:[%b] bypassAll:[%b] isLocal:[%b]]"
    }

    override fun toJsonText(): String {
        var jsonText = ""
        val jsonMapper = ObjectMapper()

        try{
            jsonMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            // Root wrapping yields
            // {"armStateChange":{"arming":...,"stay":...,"userCode":...,...}}, with keys taken
            // from the annotations and not from the Kotlin names.
            jsonText = jsonMapper.writeValueAsString(this)
        }
        catch(ioException: IOException){
            ioException.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String{
        // Mask every character of the user code before logging
        val builder = StringBuilder()
        // One asterisk is appended per character, so "1234" logs as "****" and "" logs as "". The
        // code's length stays visible, but its characters do not.
        for(indexer in 0 until userCode.length)
            builder.append("*")

        // Each flag fills a %b slot, in the same order as the template labels.
        return String.format(LOG_STRING_TEMPLATE, requestId, isArming, isStay, isInstant, builder.toString(), isExitDelayEnabled, isBypassAll, isLocal)
    }
}
