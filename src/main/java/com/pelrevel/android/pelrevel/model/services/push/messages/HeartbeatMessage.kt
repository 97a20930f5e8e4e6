/*
 * Represents a heartbeat push message holding a timestamp, two configuration timestamps and a
 * preferred flag, and formats them into a single log line. It reports HEART_BEAT as its message
 * type.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName("heartBeat")
class HeartbeatMessage @JsonCreator constructor(@param:JsonProperty("timestamp") timestamp: Long, @param:JsonProperty("hppConfigTimestamp") hppConfigTimeStamp: Long,
                                                @param:JsonProperty("ibpConfigTimestamp") ibpConfigTimeStamp: Long,
                                                @param:JsonProperty("preferred") preferred: Boolean?) : BaseMessage() {
    val timestamp: Long? = timestamp
    private val hppConfigTimeStamp: Long? = hppConfigTimeStamp
    private val ibpConfigTimeStamp: Long? = ibpConfigTimeStamp
    /**
     * A missing or null preferred value counts as false.
     */
    private val isPreferred: Boolean = preferred ?: false

    override val messageType: MessageType
        get() = MessageType.HEART_BEAT


    override fun toLogString(): String {

        // Each value is printed as its number, or as the text null when absent, before it fills
        // the template.
        val tsString = if (timestamp != null) timestamp.toString() else "null"
        val hppTsString = if (hppConfigTimeStamp != null) hppConfigTimeStamp.toString() else "null"
        val ibpTsString = if (ibpConfigTimeStamp != null) ibpConfigTimeStamp.toString() else "null"

        // For timestamp 5, config stamps 7 and 9, and preferred false, this yields
        // HeartBeatMessage - timestamp:[5] hppConfigTimeStamp:[7] ibpConfigTimeStamp:[9]
        // preferred:[false].
        return String.format(LOG_TEMPLATE, tsString, hppTsString, ibpTsString, if (isPreferred) "true" else "false")
    }

    companion object {
        private val LOG_TEMPLATE = "HeartBeatMessage - timestamp:[%s] hppConfigTimeStamp:[%s] ibpConfigTimeStamp:[%s] preferred:[%s]"
    }
}
