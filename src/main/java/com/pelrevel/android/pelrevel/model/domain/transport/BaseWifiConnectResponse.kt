/*
 * Defines the reply to a Wi-Fi connect request, which Jackson reads from JSON under the root name
 * "wifiConnectResponse". The init block turns every null string into "" and derives isConnected
 * from the raw status once, at construction time. Equality and hashing use the four stored strings
 * and leave out the derived flag.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("wifiConnectResponse")
class BaseWifiConnectResponse @JsonCreator constructor(
    @JsonProperty("requestId") requestId: String?,
    @JsonProperty("ssid") ssid: String?,
    @JsonProperty("status") status: String?,
    @JsonProperty("ip") ip: String?
) : BaseMessage() {
    val requestId: String
    val ssid: String
    private val status: String
    /**
     * This flag is fixed at construction time and never follows later state.
     */
    val isConnected: Boolean
    private val ip: String

    init {
        this.requestId = requestId ?: ""
        this.ssid = ssid ?: ""
        this.status = status ?: ""
        // This test uses the constructor parameter, not the stored field. A status of "Connected"
        // or "CONNECTED" gives true, while a null or missing status gives false.
        isConnected = CONNECTED_STATUS.equals(status, ignoreCase = true)
        this.ip = ip ?: ""
    }

    override val messageType: MessageType
        get() = MessageType.WIFI_CONNECT_RESPONSE

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("BaseWifiConnectResponse")
        sb.append("{requestId='").append(requestId).append('\'')
        sb.append(", ssid='").append(ssid).append('\'')
        sb.append(", status='").append(status).append('\'')
        sb.append(", ip='").append(ip).append('\'')
        sb.append('}')
        return sb.toString()
    }

    override fun toLogString(): String {
        return "Wifi Connect Response"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as BaseWifiConnectResponse
        // The nested if works the same as a plain inequality test: a mismatch returns false and a
        // match falls through. The same pattern is used for ssid and status below.
        if (if (requestId != that.requestId) requestId != that.requestId else false) return false
        if (if (ssid != that.ssid) ssid != that.ssid else false) return false
        return if (if (status != that.status) status != that.status else false) false else ip == that.ip
    }

    override fun hashCode(): Int {
        // No null handling is needed here because init has already replaced every null with "".
        // isConnected is left out because it depends only on status.
        var result = requestId.hashCode()
        result = 31 * result + ssid.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + ip.hashCode()
        return result
    }

    companion object {
        private const val CONNECTED_STATUS = "connected"
    }
}
