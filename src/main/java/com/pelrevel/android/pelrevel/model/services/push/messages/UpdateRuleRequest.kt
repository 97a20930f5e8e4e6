/*
 * Wraps a MutableRule into an updateRule JSON message and gives a log line that names only the
 * request id. The rule is a private field exposed to Jackson through its field annotation, so its
 * content is written however Jackson maps MutableRule, while toLogString leaves it out entirely.
 * An IOException during serialization ends as an empty string.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.rules.MutableRule
import com.pelrevel.android.pelrevel.utils.Logging
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("updateRule")
class UpdateRuleRequest(@field:JsonProperty("rule") private val rule: MutableRule) : BaseRequest() {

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
        return java.lang.String.format(LOG_STRING_TEMPLATE, requestId)
    }

    companion object {
        private val LOG_STRING_TEMPLATE = "UpdateRuleRequest:requestId:[%s]]"
    }
}
