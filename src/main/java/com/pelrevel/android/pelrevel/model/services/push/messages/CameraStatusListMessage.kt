/*
 * Carries a push message that lists camera statuses. Jackson builds it through the annotated
 * constructor, reads the cameraStatusList array into nested CameraStatusTransport records and
 * skips unknown JSON fields. Callers read the list through a non-null accessor, and equality and
 * hashing use that same accessor.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

/**
 * A missing or null cameraStatusList stays null in the private field and is replaced only when it
 * is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CameraStatusListMessage @JsonCreator constructor(
    @param:JsonProperty("cameraStatusList")
    private val statusList: List<CameraStatusTransport>?
) : BaseMessage() {

    override val messageType: MessageType = MessageType.CAMERA_STATUS_LIST

    /**
     * Gives an empty list in place of null on each read, so callers never check for null, and
     * nothing is stored back.
     */
    val cameraStatusList: List<CameraStatusTransport>
        get() = statusList ?: emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraStatusListMessage) return false
        // Compares the substituted lists, so a message built with null equals one built with an
        // empty list. Elements are compared field by field through the data-class equals.
        return cameraStatusList == other.cameraStatusList
    }

    override fun hashCode(): Int {
        // Hashes the same non-null view as equals, so null and empty lists give the same hash.
        return cameraStatusList.hashCode()
    }

    override fun toLogString(): String {
        // A fixed text that carries no camera data.
        return "Camera Status List message"
    }

    /**
     * One camera's status within the list. The defaults apply only when Kotlin code omits those
     * arguments. id and isAvsRegistered have no default and must always be passed.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CameraStatusTransport @JsonCreator constructor(
        @param:JsonProperty("connectTime") val connectTime: Long?,
        @param:JsonProperty("connected") val isConnected: Boolean = false,
        @param:JsonProperty("disconnectTime") val disconnectTime: Long?,
        @param:JsonProperty("firmwareUpgradeAvailable") val isFirmwareUpgradeAvailable: Boolean = false,
        @param:JsonProperty("firmwareUpgradeScheduled") val isFirmwareUpgradeScheduled: Boolean = false,
        @param:JsonProperty("id") val id: Int,
        @param:JsonProperty("ipAddress") val ipAddress: String = "",
        @param:JsonProperty("macAddress") val macAddress: String = "",
        @param:JsonProperty("model") val model: String = "",
        @param:JsonProperty("state") val state: String = "",
        @param:JsonProperty("storedMediaBytes") val storedMediaBytes: Long?,
        @param:JsonProperty("upgrading") val isUpgrading: Boolean = false,
        @param:JsonProperty("wifiStatus") val wifiStatus: Int?,
        @param:JsonProperty("sleepState") val sleepState: String = "",
        @param:JsonProperty("bridgeId") val bridgeId: Long = 0L,
        @param:JsonProperty("wakeServer") val wakeServer: String? = "",
        @param:JsonProperty("avsRegistered") val isAvsRegistered: Boolean,
        @param:JsonProperty("mediaExpiration") val mediaExpiration: String = ""
    )
}
