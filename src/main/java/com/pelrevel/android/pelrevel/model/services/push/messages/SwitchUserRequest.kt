/*
 * Builds the acknowledged push request asking to switch to the user given by ian, and always asks
 * for a configuration refresh. toJsonText serializes ian, refreshConfig and requestId wrapped
 * under "switchUserRequest", logging and returning an empty string if Jackson throws an
 * IOException.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedRequest
import com.pelrevel.android.pelrevel.utils.Logging
import java.io.IOException

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("switchUserRequest")
class SwitchUserRequest(
        @get:JsonProperty("ian") val ian: Long
) : BaseAcknowledgedRequest() {

    /**
     * Fixed at true with no way to set it, so every serialized switch request carries
     * "refreshConfig":true.
     */
    @get:JsonProperty("refreshConfig")
    val isRefreshConfig: Boolean = true

    /**
     * Re-declared only so the inherited id is written under the "requestId" JSON name.
     */
    @get:JsonProperty("requestId")
    override val requestId: String get() = super.requestId

    override fun toJsonText(): String {
        val mapper = ObjectMapper()

        try {
            // Wrapping yields
            // {"switchUserRequest":{"ian":...,"refreshConfig":true,"requestId":...}} rather than a
            // bare object.
            mapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            return mapper.writeValueAsString(this)
        } catch (e: IOException) {
            Logging.e(e.javaClass.toString() + " converting request object to json. " + e.toString())
        }

        return ""
    }

    override fun toLogString(): String = String.format(LOG_STRING_TEMPLATE, ian, requestId)

    companion object {
        private const val LOG_STRING_TEMPLATE = "SwitchUserRequest:[ian:[%s] requestId:[%s]]"
    }
}
