/*
 * Builds the outgoing reply to an S2 client side auth request: whether it is accepted, plus the
 * csa value, requested keys and request id. Field-level JsonProperty names let Jackson serialise
 * the private values. toJsonText wraps them under s2CsaResponse, and toLogString prints every
 * field.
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
@JsonRootName(value = "s2CsaResponse")
class S2CsaResponseRequest(
    @field:JsonProperty("csa") private val csa: Int,
    @field:JsonProperty("accepted") private val isAccepted: Boolean,
    @field:JsonProperty("requestedKeys") private val requestedKeys: Int,
    @field:JsonProperty("requestId") override val requestId: String
) : BaseRequest() {

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        return try {
            // A serialisation IOException yields an empty string rather than propagating to the
            // caller.
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            objectMapper.writeValueAsString(this)
        } catch (e: IOException) {
            ""
        }
    }

    override fun toLogString(): String {
        // %d takes the Int values and %s formats the Boolean. For example, "r1", 2, true, 0 gives
        // requestId:[r1] requestedKeys[2] accepted[true] csa[0].
        return String.format(LOG_STRING_TEMPLATE, requestId, requestedKeys, isAccepted, csa)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "S2CsaResponseRequest:[requestId:[%s] requestedKeys[%d] accepted[%s] csa[%d]]"
    }
}
