/*
 * Describes an incoming media-URL reply that Jackson builds from JSON through the annotated
 * constructor, turning absent or null fields into false or empty strings so every property is
 * non-null. Equality and hashing both use all three values, and toLogString renders them for
 * logging.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "mediaUrl")
class MediaUrlMessage @JsonCreator
constructor(@JsonProperty(value = "success") success: Boolean?,
            @JsonProperty(value = "url") url: String?,
            @JsonProperty(value = "requestId") requestId: String?) : BaseMessage() {
    override val messageType = MessageType.MEDIA_URL
    // A missing or null success counts as failure; url and requestId likewise fall back to an
    // empty string.
    val isSuccess: Boolean = success ?: false
    val url: String = url ?: ""
    val requestId: String = requestId ?: ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || MediaUrlMessage::class.java != other.javaClass) {
            return false
        }

        val that = other as MediaUrlMessage?

        if (isSuccess != that!!.isSuccess) {
            return false
        }
        if (url != that.url) {
            return false
        }
        return requestId == that.requestId
    }

    // Mixes the same three fields that equals compares, in the same order; for example success
    // true with two empty strings gives 1, then 31, then 961.
    override fun hashCode(): Int {
        var result = if (isSuccess) 1 else 0
        result = 31 * result + url.hashCode()
        result = 31 * result + requestId.hashCode()
        return result
    }

    override fun toLogString(): String {
        return "MediaUrlMessage{success=$isSuccess, url='$url', requestId='$requestId'}"
    }
}
