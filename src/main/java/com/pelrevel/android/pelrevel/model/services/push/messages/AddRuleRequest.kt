/*
 * Sends a MutableRule, serialized by Jackson as a nested object, together with the requestId. Both
 * go into a body wrapped under "addRule". The log line names only the requestId.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.rules.MutableRule
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "addRule")
class AddRuleRequest(
    @field:JsonProperty("rule")
    private val rule: MutableRule) : BaseRequest() {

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

    override fun toLogString(): String{
        // Only requestId is formatted, so the rule's contents never appear in the log.
        return String.format(LOG_STRING_TEMPLATE, requestId)
    }


    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    companion object{
        private const val LOG_STRING_TEMPLATE = "AddRuleRequest:requestId:[%s]]"
    }
}
