/*
 * Models the JSON payload of an incoming IBP configuration push message and its nested alert,
 * camera, trigger, motion-window and e-mail records, each bound to its JSON keys through Jackson
 * annotations. The outer class normalises each missing list to an empty mutable one, so later code
 * can iterate without null checks. Equality and hashing on the outer class use the timestamp, the
 * three lists and the message type. The nested data classes get value equality from Kotlin, so two
 * messages with the same list contents compare equal.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage
import com.pelrevel.android.pelrevel.models.AvsConfig
import com.pelrevel.android.pelrevel.models.BridgeConfig

/**
 * Unknown JSON keys are skipped instead of failing the parse. The root name "ibpConfig" takes
 * effect only when the mapper wraps or unwraps root values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonRootName(value = "ibpConfig")
class IbpConfigTransport(
    @JsonProperty("timestamp")
    val timestamp: Long?,
    @JsonProperty("alertConfigList")
    alertConfigurations: MutableList<AlertConfigurationTransport>?,
    @JsonProperty("cameraConfigList")
    cameraConfigurations: MutableList<CameraConfigurationTransport>?,
    @JsonProperty("emailAddressList")
    emailAddressTransports: MutableList<EmailAddressTransport>?
) : BaseMessage() {

    /**
     * A null or absent list becomes a fresh empty list. So a message without "alertConfigList"
     * equals one that sends an empty array.
     */
    val alertConfigurations: MutableList<AlertConfigurationTransport> = alertConfigurations ?: mutableListOf()
    val cameraConfigurations: MutableList<CameraConfigurationTransport> = cameraConfigurations ?: mutableListOf()
    /**
     * These lists are mutable and exposed. Changing them after the object is placed in a
     * hash-based collection changes its hashCode.
     */
    val emailAddressTransports: MutableList<EmailAddressTransport> = emailAddressTransports ?: mutableListOf()

    /**
     * Fixed for every instance, because the class is final and the value is set here.
     */
    override val messageType: MessageType = MessageType.IBP_CONFIG

    /**
     * Returns a constant label and includes none of the message's fields.
     */
    override fun toLogString(): String {
        return "IBP Config message"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IbpConfigTransport) return false
        // Timestamps are nullable Longs compared by value, so two null timestamps match.
        if (timestamp != other.timestamp) return false
        // List equality compares element by element in order. With data-class elements, equal
        // contents in the same order count as equal.
        if (alertConfigurations != other.alertConfigurations) return false
        if (cameraConfigurations != other.cameraConfigurations) return false
        if (emailAddressTransports != other.emailAddressTransports) return false
        return messageType == other.messageType
    }

    override fun hashCode(): Int {
        // A null timestamp contributes 0. For example, timestamp 5 with three empty lists (each
        // list hash is 1) gives 5*31+1=156, then 156*31+1=4837, then 4837*31+1=149948. The message
        // type's hash is then added after one more multiplication by 31.
        var result = timestamp?.hashCode() ?: 0
        result = result * 31 + alertConfigurations.hashCode()
        result = result * 31 + cameraConfigurations.hashCode()
        result = result * 31 + emailAddressTransports.hashCode()
        // Enum hash codes are identity-based, so this total can differ between process runs. It is
        // stable only within one run.
        result = result * 31 + messageType.hashCode()
        return result
    }

    /**
     * One motion window for a camera, given by position, size, sensitivity and a people-detection
     * flag. Instances are read from the "windows" array of a camera configuration.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class MotionWindowsTransport(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("enabled")
        val isEnabled: Boolean,
        @JsonProperty("x")
        val x: Int,
        @JsonProperty("y")
        val y: Int,
        @JsonProperty("width")
        val width: Int,
        @JsonProperty("height")
        val height: Int,
        @JsonProperty("sensitivity")
        val sensitivity: Int,
        @JsonProperty("peopleDetectionEnabled")
        val isPeopleDetectionEnabled: Boolean
    )

    /**
     * The constructor is marked as the Jackson creator. Its parameters are private, so the getters
     * below are the only read access.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class EmailAddressTransport @JsonCreator constructor(
        @JsonProperty("id")
        private val id: Int,
        @JsonProperty("nickname")
        private val nickname: String,
        @JsonProperty("address")
        private val address: String,
        @JsonProperty("format")
        private val format: Int,
        @JsonProperty("mobileType")
        private val mobileType: Int
    ) {
        /**
         * These getters return the constructor values unchanged and offer no way to modify them.
         */
        fun getAddress(): String = address

        fun getFormat(): Int = format

        fun getId(): Int = id

        fun getMobileType(): Int = mobileType

        fun getNickname(): String = nickname
    }

    /**
     * A camera trigger with a schedule (start, end, days), four e-mail flags and capture settings.
     * Four of its Boolean flags declare false as their Kotlin default. "alwaysRecordMedia" and
     * "sendNotifications" declare no default.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CameraTriggerTransport(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("cameraId")
        val cameraId: Long,
        @JsonProperty("notificationId")
        val notificationId: Int,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("enabled")
        val isEnabled: Boolean = false,
        @JsonProperty("triggerType")
        val triggerType: Int,
        @JsonProperty("armState")
        val armState: Int,
        @JsonProperty("captureDuration")
        val captureDuration: Int,
        @JsonProperty("numSnapshots")
        val numSnapshots: Int,
        @JsonProperty("sensors")
        val sensors: String?,
        @JsonProperty("anytime")
        val isAnytime: Boolean = false,
        @JsonProperty("start")
        val start: Int,
        @JsonProperty("end")
        val end: Int,
        @JsonProperty("days")
        val days: String?,
        @JsonProperty("email1")
        val isEmail1: Boolean = false,
        @JsonProperty("email2")
        val isEmail2: Boolean = false,
        @JsonProperty("email3")
        val isEmail3: Boolean = false,
        @JsonProperty("email4")
        val isEmail4: Boolean = false,
        @JsonProperty("alwaysRecordMedia")
        val isAlwaysRecordMedia: Boolean,
        @JsonProperty("sendNotifications")
        val isSendNotifications: Boolean
    )

    /**
     * Per-camera settings, including audio, image, wireless and chime values, plus its trigger and
     * motion-window lists. "snapshotAtLogin" is read into snapshotEnabled as a nullable Boolean.
     * The bridge and AVS configs are private constructor values exposed only through the getters
     * below.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class CameraConfigurationTransport(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("name")
        val name: String,
        @JsonProperty("enabled")
        val isEnabled: Boolean = false,
        @JsonProperty("audioEnabled")
        val isAudioEnabled: Boolean = false,
        @JsonProperty("speakerMute")
        val isSpeakerMute: Boolean = false,
        @JsonProperty("speakerVolume")
        val speakerVolume: Int,
        @JsonProperty("micMute")
        val isMicMute: Boolean = false,
        @JsonProperty("micVolume")
        val micVolume: Int,
        @JsonProperty("liveRecordingAudioEnabled")
        val isLiveRecordingAudioEnabled: Boolean = false,
        @JsonProperty("motionRecordingAudioEnabled")
        val isMotionRecordingAudioEnabled: Boolean = false,
        @JsonProperty("statusLedEnabled")
        val isStatusLedEnabled: Boolean = false,
        @JsonProperty("contrast")
        val contrast: Int,
        @JsonProperty("brightness")
        val brightness: Int,
        @JsonProperty("invertImage")
        val isInvertImage: Boolean = false,
        @JsonProperty("mirrorImage")
        val isMirrorImage: Boolean = false,
        @JsonProperty("imageQuality")
        val imageQuality: Int,
        @JsonProperty("imageSize")
        val imageSize: Int,
        @JsonProperty("overlayTimestamp")
        val isOverlayTimestamp: Boolean = false,
        @JsonProperty("wirelessSecurityTypeId")
        val wirelessSecurityTypeId: Int,
        @JsonProperty("ssid")
        val ssid: String,
        @JsonProperty("wirelessPassword")
        val wirelessPassword: String,
        @JsonProperty("triggerActionType")
        val triggerActionType: Int,
        @JsonProperty("firmwareVersion")
        val firmwareVersion: String?,
        @JsonProperty("wpsManaged")
        val isWpsManaged: Boolean = false,
        @JsonProperty("snapshotAtLogin")
        val snapshotEnabled: Boolean?,
        @JsonProperty("baseChimeEnabled")
        val isBaseChimeEnabled: Boolean,
        @JsonProperty("doorbellChimeEnabled")
        val isDoorbellChimeEnabled: Boolean,
        @JsonProperty("doorbellChimeType")
        val doorbellChimeType: String,
        @JsonProperty("chimerHoldTime")
        val chimerHoldTime: Int,
        @JsonProperty("fieldOfView")
        val fieldOfView: Int,
        @JsonProperty("triggers")
        val triggers: MutableList<CameraTriggerTransport> = mutableListOf(),
        @JsonProperty("windows")
        val motionWindows: MutableList<MotionWindowsTransport> = mutableListOf(),
        @JsonProperty("bridgeConfig")
        private val bridgeConfig: BridgeConfig?,
        @JsonProperty("avsConfig")
        private val avsConfig: AvsConfig?
    ) {
        // Returns the AVS config unchanged, including null when the payload had none.
        fun getAvsConfig(): AvsConfig? = avsConfig

        // Returns the bridge config unchanged, including null when the payload had none.
        fun getBridgeConfig(): BridgeConfig? = bridgeConfig
    }

    /**
     * One alert rule for a home. It holds an event type and group, a time window, per-weekday
     * flags and lists of camera and user ids. The JSON key for endTime is the lowercase "endtime",
     * so a payload using "endTime" would not fill it. Unlike the other two lists, auxData has no
     * default and may be null. Its list fields are vars, so callers can replace them after
     * parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class AlertConfigurationTransport(
        @JsonProperty("id")
        val id: Int,
        @JsonProperty("homeId")
        val homeId: Long,
        @JsonProperty("name")
        val name: String = "",
        @JsonProperty("eventType")
        val eventType: Int,
        @JsonProperty("eventGroup")
        val eventGroup: Int,
        @JsonProperty("anyTime")
        val isAnyTime: Boolean,
        @JsonProperty("startTime")
        val startTime: Int,
        @JsonProperty("endtime")
        val endTime: Int,
        @JsonProperty("monday")
        val isMonday: Boolean,
        @JsonProperty("tuesday")
        val isTuesday: Boolean,
        @JsonProperty("wednesday")
        val isWednesday: Boolean,
        @JsonProperty("thursday")
        val isThursday: Boolean,
        @JsonProperty("friday")
        val isFriday: Boolean,
        @JsonProperty("saturday")
        val isSaturday: Boolean,
        @JsonProperty("sunday")
        val isSunday: Boolean,
        @JsonProperty("doesOccur")
        val isDoesOccur: Boolean,
        @JsonProperty("enabled")
        val isEnabled: Boolean,
        @JsonProperty("systemGenerated")
        val isSystemGenerated: Boolean,
        @JsonProperty("alwaysRecordMedia")
        val isAlwaysRecordMedia: Boolean,
        @JsonProperty("armState")
        val armState: Int,
        @JsonProperty("auxData")
        var auxData: MutableList<Long>?,
        @JsonProperty("alertCameraList")
        var alertCameraList: MutableList<Long> = mutableListOf(),
        @JsonProperty("alertUserList")
        var alertUserList: MutableList<Long> = mutableListOf()
    )
}
