/*
 * Represents an incoming camera signal-strength message that Jackson builds from JSON through the
 * annotated constructor. Each scalar arrives nullable and is replaced by 0 or "", so the public
 * fields are never null, and the nested "cameraId" object maps to CameraIdentification. The JSON
 * "messageType" string is kept as cameraMessageType. The overridden messageType always reports
 * CMS_CAMERA_SIGNAL_STRENGTH. equals and hashCode work over the same set of fields.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName("CmsCameraSignalStrengthMessage")
class CmsCameraSignalStrengthMessage @JsonCreator constructor(
    @param:JsonProperty("cmsId")
    cmsId: Int?,
    @param:JsonProperty("currentRSSI")
    currentRSSI: Int?,
    @param:JsonProperty("signalStrength")
    signalStrength: Int?,
    @param:JsonProperty("ssid")
    ssid: String?,
    @param:JsonProperty("messageType")
    messageType: String?,
    @param:JsonProperty("priority")
    priority: Int?,
    @param:JsonProperty("timeToLive")
    timeToLive: Int?,
    @param:JsonProperty("deliveryMode")
    deliveryMode: Int?,
    @param:JsonProperty("cameraId")
    val cameraIdentification: CameraIdentification?
) : BaseMessage() {
    /**
     * A missing or null "cmsId" becomes 0, so a payload without it compares equal to one that
     * sends 0 explicitly. The same holds for the other defaulted fields.
     */
    val cmsId: Int = cmsId ?: 0
    val currentRSSI: Int = currentRSSI ?: 0
    val signalStrength: Int = signalStrength ?: 0
    val ssid: String = ssid ?: ""

    // The JSON "messageType" field carries the camera's own message type string
    val cameraMessageType: String = messageType ?: ""
    val priority: Int = priority ?: 0
    val timeToLive: Int = timeToLive ?: 0
    val deliveryMode: Int = deliveryMode ?: 0

    /**
     * This fixed enum value is used for typing the message and does not depend on the JSON
     * "messageType" string.
     */
    override val messageType: MessageType
        get() = MessageType.CMS_CAMERA_SIGNAL_STRENGTH

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as CmsCameraSignalStrengthMessage
        if (cmsId != other.cmsId) return false
        if (currentRSSI != other.currentRSSI) return false
        if (signalStrength != other.signalStrength) return false
        if (priority != other.priority) return false
        if (timeToLive != other.timeToLive) return false
        if (deliveryMode != other.deliveryMode) return false
        if (ssid != other.ssid) return false
        // messageType here is the fixed enum, which is the same for any two instances of this
        // class. cameraMessageType is not among the compared fields.
        if (messageType != other.messageType) return false
        return cameraIdentification == other.cameraIdentification
    }

    /**
     * Combines the fields that equals uses with the usual multiplier 31, so equal messages hash
     * alike. For example, cmsId 1 and currentRSSI 2 give 31*1+2 = 33 before the next step. Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = cmsId
        result = 31 * result + currentRSSI
        result = 31 * result + signalStrength
        result = 31 * result + ssid.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + priority
        result = 31 * result + timeToLive
        result = 31 * result + deliveryMode
        // A null identification adds 0, which matches equals treating two nulls as equal.
        result = 31 * result + (cameraIdentification?.hashCode() ?: 0)
        return result
    }

    override fun toLogString(): String? {
        return "CMS Camera Signal Strength Message"
    }

    /**
     * Holds the nested camera identity. Unknown JSON keys are ignored, and as a data class it
     * provides the equals and hashCode that the outer message relies on.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CameraIdentification(
        @param:JsonProperty("ingridAccountNumber") val ingridAccountNumber: Int = 0,
        @param:JsonProperty("streamMediaId") val streamMediaId: Int = 0,
        @param:JsonProperty("cameraNumber") val cameraNumber: Int = 0,
        @param:JsonProperty("cameraId") val cameraId: Long = 0,
        @param:JsonProperty("bogus") val isBogus: Boolean = false,
        @param:JsonProperty("idString") val idString: String? = ""
    )
}
