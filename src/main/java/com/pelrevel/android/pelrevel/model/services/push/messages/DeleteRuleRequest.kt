/*
 * Builds a rule-deletion request carrying the given rule id and the inherited request id, which
 * Jackson writes as {"deleteRule":{...}}. A caller constructs it, then calls toJsonText for the
 * wire text or toLogString for a log line.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("deleteRule")
class DeleteRuleRequest(@get:JsonProperty("ruleId") val ruleId: Int) : BaseRequest() {
    @get:JsonProperty("requestId")
    override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {
        // On an IOException this empty string is what the caller receives.
        var jsonText: String = ""
        try {
            val objectMapper = ObjectMapper()
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            jsonText = objectMapper.writeValueAsString(this)
        } catch (ex: IOException) {
            ex.javaClass.toString()
        }
        return jsonText
    }

    override fun toLogString(): String {
        // The arguments follow the template order, so ruleId 7 and id "r1" print
        // DeleteRuleRequest:[ruleId:[7] requestId:[r1]]. %s turns the Int into text.
        return String.format(LOG_STRING_TEMPLATE, ruleId, requestId)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "DeleteRuleRequest:[ruleId:[%s] requestId:[%s]]"
    }
}
