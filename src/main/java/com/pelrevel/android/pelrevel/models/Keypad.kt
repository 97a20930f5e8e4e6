/*
 * Models one keypad for Gson: settings fields are read and written under their serialized names,
 * while the @Transient status flags stay out of JSON. The health getter derives a health level
 * from the status flags. The icon, problem-icon, problem-text and text-colour getters build on
 * that level and on whether a special keypad still awaits UI setup. copy, equals, hashCode and
 * toString cover both the settings and the status flags, so a keypad whose only change is going
 * offline no longer equals its earlier copy.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.phone.R

/**
 * The keypad's identity is the modelId passed to DataModel, which the id and deviceId getters
 * expose.
 */
class Keypad(modelId: Long) : DataModel(modelId), ProvidesDeviceHealth {

    @SerializedName("name")
    override var name: String = ""
    @SerializedName("buttonBrightness")
    var buttonBrightness: Int = 0
    @SerializedName("modelNo")
    var modelNo: Long = 0
    @SerializedName("encKey")
    var encKey: Long = 0
    @SerializedName("serialNo")
    var serialNo: Long = 0
    @SerializedName("panicEnabled")
    var isPanicEnabled: Boolean = false
    @SerializedName("forceBypass")
    var isForceBypass: Boolean = false
    @SerializedName("screenBrightness")
    var screenBrightness: Int = 0
    @SerializedName("slashBrightness")
    var slashBrightness: Int = 0
    @SerializedName("doorChimeEnabled")
    var isChimeEnabled: Boolean = false
    @SerializedName("sirenEnabled")
    var isSirenEnabled: Boolean = false
    @SerializedName("entryDelaySoundEnabled")
    var isEntryToneEnabled: Boolean = false
    @SerializedName("exitAwaySoundEnabled")
    var isAwayExitToneEnabled: Boolean = false
    @SerializedName("exitStaySoundEnabled")
    var isStayExitToneEnabled: Boolean = false
    @SerializedName("keypress")
    var isKeypress: Boolean = false
    @SerializedName("speakerVolume")
    var speakerVolume: Int = 0
    @SerializedName("wakeDisplayWhenNearby")
    var isWakeDisplayWhenNearby: Boolean = false
    @SerializedName("microphone")
    var isMicrophone: Boolean = false
    @SerializedName("uiConfigured")
    var isUiConfigured: Boolean = false

    /**
     * Gson skips transient fields, so after parsing these flags keep their default false; they
     * feed the health getter and are not part of the JSON.
     */
    @Transient
    var isLowBattery: Boolean = false

    @Transient
    var isNoAc: Boolean = false
    @Transient
    var isLost: Boolean = false
    @Transient
    override var isTroubled: Boolean = false
    @Transient
    override var isTampered: Boolean = false

    /**
     * A keypad never reports jamming, so the isJammed term in textColorResId never changes the
     * result.
     */
    override val isJammed: Boolean
        get() = false

    @Transient
    var isQualifyComplete: Boolean = false

    @Transient
    override val type = 32

    /**
     * The icon depends on both the system generation and health. Low battery alone gives WARNING,
     * which shows the plain icon in every branch; only ERROR switches to an error icon.
     */
    override val deviceIconId: Int
        get() {
            val health = this.health

            // The V4 check comes first, so a V4 system never reaches the system status lookup
            // below.
            return if (ApplicationStateManager.getInstance().isV4System) {
                // Besides ERROR, the special-keypad test applies here: a special keypad with
                // isUiConfigured false shows the plain icon even while in ERROR.
                if (health != DeviceInfo.Health.NOMINAL && health != DeviceInfo.Health.WARNING) {
                    // A special keypad that still awaits UI setup keeps the plain icon
                    if (!DeviceTypeProvider.isSpecialKeypad(this) || isUiConfigured) {
                        R.drawable.ic_v4_keypad_error
                    } else R.drawable.ic_v4_keypad
                } else R.drawable.ic_v4_keypad
            } else if (ApplicationStateManager.getInstance().systemStatusProvider.find().isV3) {
                // On V3 systems, ERROR gives the error drawable with no special-keypad exception.
                if (health != DeviceInfo.Health.NOMINAL && health != DeviceInfo.Health.WARNING) R.drawable.ic_keypad_s30_error else R.drawable.ic_keypad_s30
            } else {
                // On any other system, only ERROR selects the error drawable.
                if (health == DeviceInfo.Health.ERROR) R.drawable.ic_sysstatus_gctype_1_error else R.drawable.ic_sysstatus_gctype_1
            }
        }

    override val deviceType: DeviceType
        get() = DeviceType.KEYPAD

    override val id: Long
        get() = modelId

    /**
     * toInt keeps only the low 32 bits of the Long id.
     */
    val deviceId: Int
        get() = id.toInt()



    /**
     * Builds a new Keypad with the same modelId and copies every settings field and transient
     * status flag, so the result equals this instance under equals below.
     */
    override fun <T : DataModel> copy(): T {
        val copy = Keypad(modelId)
        copy.name = name
        copy.modelNo = modelNo
        copy.encKey = encKey
        copy.serialNo = serialNo
        copy.isPanicEnabled = isPanicEnabled
        copy.isForceBypass = isForceBypass
        copy.isLowBattery = isLowBattery
        copy.isNoAc = isNoAc
        copy.isLost = isLost
        copy.isTroubled = isTroubled
        copy.isTampered = isTampered
        copy.isChimeEnabled = isChimeEnabled
        copy.isSirenEnabled = isSirenEnabled
        copy.isEntryToneEnabled = isEntryToneEnabled
        copy.isAwayExitToneEnabled = isAwayExitToneEnabled
        copy.isStayExitToneEnabled = isStayExitToneEnabled
        copy.isQualifyComplete = isQualifyComplete
        copy.isUiConfigured = isUiConfigured
        copy.isKeypress = isKeypress
        copy.speakerVolume = speakerVolume
        copy.isMicrophone = isMicrophone
        copy.screenBrightness = screenBrightness
        copy.buttonBrightness = buttonBrightness
        copy.slashBrightness = slashBrightness
        copy.isWakeDisplayWhenNearby = isWakeDisplayWhenNearby
        // The object returned is always a Keypad, whatever T the caller names.
        return copy as T
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Keypad) return false
        // Keypads with matching fields still differ if DataModel's own equality check fails.
        if (!super.equals(o)) return false
        val keypad = o
        // Compares the same fields that copy duplicates and hashCode mixes, transient status flags
        // included.
        return name == keypad.name && modelNo == keypad.modelNo && encKey == keypad.encKey && serialNo == keypad.serialNo && isPanicEnabled == keypad.isPanicEnabled && isForceBypass == keypad.isForceBypass && isLowBattery == keypad.isLowBattery && isNoAc == keypad.isNoAc && isLost == keypad.isLost && isTroubled == keypad.isTroubled && isTampered == keypad.isTampered && isQualifyComplete == keypad.isQualifyComplete && isUiConfigured == keypad.isUiConfigured && isChimeEnabled == keypad.isChimeEnabled && isSirenEnabled == keypad.isSirenEnabled && isEntryToneEnabled == keypad.isEntryToneEnabled && isAwayExitToneEnabled == keypad.isAwayExitToneEnabled && isStayExitToneEnabled == keypad.isStayExitToneEnabled && isKeypress == keypad.isKeypress && speakerVolume == keypad.speakerVolume && isMicrophone == keypad.isMicrophone && screenBrightness == keypad.screenBrightness && buttonBrightness == keypad.buttonBrightness && slashBrightness == keypad.slashBrightness && isWakeDisplayWhenNearby == keypad.isWakeDisplayWhenNearby
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + name.hashCode()
        // Each Long is folded by XORing its high 32 bits into the low 32 before truncation, the
        // same result Long.hashCode gives; encKey and serialNo use this fold as well.
        result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
        result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
        result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
        result = 31 * result + isPanicEnabled.hashCode()
        result = 31 * result + isForceBypass.hashCode()
        result = 31 * result + isLowBattery.hashCode()
        result = 31 * result + isNoAc.hashCode()
        result = 31 * result + isLost.hashCode()
        result = 31 * result + isTroubled.hashCode()
        result = 31 * result + isTampered.hashCode()
        result = 31 * result + isQualifyComplete.hashCode()
        result = 31 * result + isUiConfigured.hashCode()
        result = 31 * result + isChimeEnabled.hashCode()
        result = 31 * result + isSirenEnabled.hashCode()
        result = 31 * result + isEntryToneEnabled.hashCode()
        result = 31 * result + isAwayExitToneEnabled.hashCode()
        result = 31 * result + isStayExitToneEnabled.hashCode()
        result = 31 * result + isKeypress.hashCode()
        // Int fields are added directly with no folding, because they already fit the 32-bit hash.
        result = 31 * result + speakerVolume
        result = 31 * result + isMicrophone.hashCode()
        result = 31 * result + screenBrightness
        result = 31 * result + buttonBrightness
        result = 31 * result + slashBrightness
        result = 31 * result + isWakeDisplayWhenNearby.hashCode()
        return result
    }

    /**
     * ERROR outranks WARNING. With isLowBattery and isNoAc both true the result is ERROR, and with
     * isLowBattery alone it is WARNING.
     */
    override val health: DeviceInfo.Health
        get() = if (isTroubled || isTampered || isLost || isNoAc) DeviceInfo.Health.ERROR else if (isLowBattery) DeviceInfo.Health.WARNING else DeviceInfo.Health.NOMINAL

    override val problemIconId: Int get() {
        val health = this.health

        return if (health == DeviceInfo.Health.ERROR) {
            R.drawable.ic_sysstatus_error
        } else if (health == DeviceInfo.Health.WARNING) {
            R.drawable.ic_sysstatus_trouble
        } else {
            // NOMINAL health returns 0 instead of a drawable id.
            0
        }
    }

    override val problemText: String get() {
        // The checks run in priority order. Pending setup on a special keypad wins over every
        // fault, and offline wins over tampered. For example, with isLost and isLowBattery both
        // set, the text is the offline string.
        if (DeviceTypeProvider.isSpecialKeypad(this) && !isUiConfigured) {
            return PelreVelApplication.instance.getString(R.string.finish_setup)
        } else if (isTroubled || isLost) {
            return PelreVelApplication.instance.getString(R.string.offline)
        } else if (isTampered) {
            return PelreVelApplication.instance.getString(R.string.tampered)
        } else if (isNoAc) {
            return PelreVelApplication.instance.getString(R.string.no_ac_power)
        } else if (isLowBattery) {
            return PelreVelApplication.instance.getString(R.string.lowbattery)
        }
        // With no fault and no pending setup the text is empty.
        return ""
    }

    override val textColorResId: Int get() {
        // The tampered colour needs a tamper flag, and a troubled or lost keypad keeps the
        // secondary colour. This matches problemText, where the offline string outranks tampered.
        // For example, isTampered plus isLost gives the secondary colour.
        return if ((!DeviceTypeProvider.isSpecialKeypad(this) || isUiConfigured) && !isTroubled && !isLost && (isTampered || isJammed)) {
            R.color.device_tampered_d22900
        } else R.color.secondary_sidebar_light_text
    }

    override fun toString(): String {
        // The output includes the transient status flags and encKey.
        return "Keypad(" +
                "name='" + name + '\''.toString() +
                ", modelNo=" + modelNo +
                ", encKey=" + encKey +
                ", serialNo=" + serialNo +
                ", isPanicEnabled=" + isPanicEnabled +
                ", isForceBypass=" + isForceBypass +
                ", isLowBattery=" + isLowBattery +
                ", isNoAc=" + isNoAc +
                ", isLost=" + isLost +
                ", isTroubled=" + isTroubled +
                ", isTampered=" + isTampered +
                ", isQualifyComplete=" + isQualifyComplete +
                ", isUiConfigured=" + isUiConfigured +
                ", isChimeEnabled=" + isChimeEnabled +
                ", isSirenEnabled=" + isSirenEnabled +
                ", isEntryToneEnabled=" + isEntryToneEnabled +
                ", isAwayExitToneEnabled=" + isAwayExitToneEnabled +
                ", isStayExitToneEnabled=" + isStayExitToneEnabled +
                ", isKeypress=" + isKeypress +
                ", speakerVolume=" + speakerVolume +
                ", isMicrophone=" + isMicrophone +
                ", screenBrightness=" + screenBrightness +
                ", buttonBrightness=" + buttonBrightness +
                ", slashBrightness=" + slashBrightness +
                ", isWakeDisplayWhenNearby=" + isWakeDisplayWhenNearby +
                ')'.toString()
    }
}
