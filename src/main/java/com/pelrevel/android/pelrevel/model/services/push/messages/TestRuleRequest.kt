/*
 * Turns a request to test one rule into wrapped JSON text and a one-line log form. Serialization
 * reads only the getters annotated with JsonProperty, so the output carries ruleId and the
 * inherited requestId under the testRule root. Both toJsonText and toLogString read requestId
 * through the same override, so the log line and the sent message show the same id.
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
@JsonRootName("testRule")
class TestRuleRequest(@get:JsonProperty("ruleId") val ruleId: Int) : BaseRequest() {

    /**
     * Overridden only to attach the JSON name; the value is still the one BaseRequest supplies.
     */
    @get:JsonProperty("requestId") override val requestId: String
        get() = super.requestId

    override fun toJsonText(): String {

        return try {
            val mapper = ObjectMapper()
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            mapper.writeValueAsString(this)
        } catch (e: IOException) {
            e.javaClass.toString()
            Logging.LOG_LEVEL
            ""
        }

    }


    override fun toLogString(): String {
        return java.lang.String.format(LOG_STRING_TEMPLATE, ruleId, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "TestRuleRequest:[ruleId:[%s] requestId:[%s]]"
    }
}
