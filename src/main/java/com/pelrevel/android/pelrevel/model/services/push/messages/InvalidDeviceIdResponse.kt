/*
 * Holds an inbound "invalidDeviceId" message, which Jackson builds through the annotated
 * constructor from the requestId and deviceId fields while ignoring unknown fields. It reports its
 * type as INVALID_DEVICE_ID. Equality and hash code both use requestId and deviceId, so equal
 * messages hash alike.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import com.pelrevel.android.pelrevel.utils.StringUtils

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("invalidDeviceId")
class InvalidDeviceIdResponse @JsonCreator constructor(@JsonProperty("requestId") requestIdParam: String,
                                                       @JsonProperty("deviceId") val deviceId: Int) : BaseMessage() {

    val requestId: String

    init {
        // requestId keeps the parameter only when StringUtils.isNotEmpty accepts it; otherwise it
        // is "".
        requestId = if (StringUtils.isNotEmpty(requestIdParam)) requestIdParam else ""
    }

    override val messageType: MessageType
        get() = MessageType.INVALID_DEVICE_ID

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as InvalidDeviceIdResponse?

        return deviceId == that!!.deviceId && requestId == that.requestId
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        // Uses the usual 31-multiplier mix. For example, a requestId hash h with deviceId 5 gives
        // 31*h + 5, which wraps on Int overflow.
        result = 31 * result + deviceId
        return result
    }

    override fun toLogString(): String {
        return String.format(LOG_TEMPLATE, requestId, deviceId)
    }

    companion object {

        private const val LOG_TEMPLATE = "InvalidDeviceIdResponse - requestId:[%s] deviceId:[%s]"
    }
}
