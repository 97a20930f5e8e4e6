/*
 * Builds the request for a page of media history, given as an offset and a count, and renders it
 * as JSON or as a log line. Unlike the other requests, its request id is a fixed constant. As a
 * result, every instance carries the same id, and any reply matched by that id cannot tell two
 * such requests apart.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedRequest
import java.io.IOException

@JsonRootName("mediaHistoryRequest")
class MediaHistoryRequest(
    @get:JsonProperty("offset")
    val offset: Int,
    @get:JsonProperty("count")
    val count: Int
): BaseAcknowledgedRequest() {

    /**
     * Replaces the id supplied by the base class with MEDIA_HISTORY_REQUEST_ID for every instance.
     */
    override val requestId: String = MEDIA_HISTORY_REQUEST_ID

    override fun toJsonText(): String {
        val objectMapper = ObjectMapper()
        var result = ""
        try {
            // The root-wrapping flag must precede the write so that offset and count appear under
            // "mediaHistoryRequest", for example
            // {"mediaHistoryRequest":{"offset":0,"count":20,...}}. If the write fails, the method
            // returns "".
            objectMapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true)
            result = objectMapper.writeValueAsString(this)
        }
        catch (exception: IOException) {
            // serialization failed, an empty text is returned
        }
        return result
    }

    override fun toLogString(): String {
        return String.format(LOG_STRING_TEMPLATE, requestId, offset, count)
    }

    companion object {
        private const val LOG_STRING_TEMPLATE = "MediaHistoryRequest:[requestId:[%s] offset:[%d] count:[%d]]"

        const val MEDIA_HISTORY_REQUEST_ID = "MEDIA_HISTORY_REQUEST"
    }
}
