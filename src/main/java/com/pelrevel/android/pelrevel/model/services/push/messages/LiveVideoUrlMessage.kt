/*
 * Holds a live video URL reply that Jackson builds from JSON found under the "lvrUrl" root. Every
 * constructor argument may be missing. Each missing field is replaced with false or "", so the
 * public fields are never null. equals and hashCode use the same three values: isSuccess, url and
 * requestId. uploadUrl is not part of either.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("lvrUrl")
class LiveVideoUrlMessage @JsonCreator constructor(
    @JsonProperty("success") success: Boolean?,
    @JsonProperty("url") url: String?,
    @JsonProperty("uploadUrl") uploadUrl: String?,
    @JsonProperty("requestId") requestId: String?
    ): BaseAcknowledgedMessage(requestId ?: "") {
    /**
     * Missing fields default here: success becomes false, url and uploadUrl become "". The request
     * id defaults to "" in the superclass call.
     */
    val isSuccess: Boolean = success ?: false
    val url: String = url ?: ""
    val uploadUrl: String = uploadUrl ?: ""

    override val messageType: MessageType
        get() = MessageType.LIVE_VIDEO_URL

    /**
     * Instances match only when both have the exact same runtime class and equal isSuccess, url
     * and requestId.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that = other as LiveVideoUrlMessage

        if (isSuccess != that.isSuccess) return false
        return if (url != that.url) false else requestId == that.requestId
    }

    /**
     * The hash starts at 1 for success and 0 otherwise, then folds in url and then requestId with
     * the multiplier 31. For example, with isSuccess true the value after the first step is 31 +
     * url.hashCode().
     */
    override fun hashCode(): Int {
        var result = if (isSuccess) 1 else 0
        result = 31 * result + url.hashCode()
        result = 31 * result + requestId.hashCode()
        return result
    }

    override fun toLogString(): String {
        return "LiveVideoUrlMessage: success:[" + isSuccess +
                "], url:[" + url +
                "'], requestId:[" + requestId + "]"
    }
}
