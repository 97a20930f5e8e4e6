/*
 * Models a repeater device as both a Gson-mapped record and a source of status for device lists.
 * Identity and settings fields carry @SerializedName keys. The fault flags and type are
 * @Transient, so Gson skips them and they are set at runtime. health, problemText, problemIconId
 * and textColorResId are computed from those flags on every read, and their setters discard any
 * value. equals and hashCode cover the same sixteen fields, leaving out deviceType and isJammed.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.AnnunciationCapable
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.phone.R

class Repeater : ProvidesDeviceHealth, AnnunciationCapable {

    override var deviceType: DeviceType = DeviceType.REPEATER

    @SerializedName("id")
    override var id: Long = 0

    @SerializedName("encKey")
    var encKey: Long = 0

    @SerializedName("modelNo")
    var modelNo: Long = 0

    @SerializedName("serialNo")
    var serialNo: Long = 0

    @SerializedName("name")
    override var name: String = ""

    @Transient
    var isNoAc: Boolean = false

    @Transient
    override var isTroubled: Boolean = false

    /**
     * Always reads false and ignores writes, so jamming never affects health or textColorResId.
     */
    override var isJammed: Boolean
        get() = false
        set(value) {}
    @Transient
    override var isTampered: Boolean = false

    @Transient
    var isLowBattery = false

    @Transient
    override var type = 14

    // SIREN CHIME

    @SerializedName("doorChimeEnabled")
    var isDoorChimeEnabled = false

    @SerializedName("entryDelaySoundEnabled")
    var isEntryDelaySoundEnabled = false

    @SerializedName("exitAwaySoundEnabled")
    var isExitAwaySoundEnabled = false

    @SerializedName("exitStaySoundEnabled")
    var isExitStaySoundEnabled = false

    // REPEATER BROADCAST

    @SerializedName("repeatBroadcastEnabled")
    var isRepeatBroadcastEnabled = false

    // SIREN

    @SerializedName("sirenEnabled")
    var isSirenEnabled = false





    /**
     * Compares field by field, and the transient fault flags are included, so the same device with
     * a different status is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        // After the checks above, other is non-null and of this class, so the !! below cannot
        // throw.
        val sirens = other as Repeater?

        if (isDoorChimeEnabled != sirens!!.isDoorChimeEnabled) return false
        if (encKey != sirens.encKey) return false
        if (isEntryDelaySoundEnabled != sirens.isEntryDelaySoundEnabled) return false
        if (isExitAwaySoundEnabled != sirens.isExitAwaySoundEnabled) return false
        if (isExitStaySoundEnabled != sirens.isExitStaySoundEnabled) return false
        if (id != sirens.id) return false
        if (modelNo != sirens.modelNo) return false
        if (serialNo != sirens.serialNo) return false
        if (isSirenEnabled != sirens.isSirenEnabled) return false
        if (isTroubled != sirens.isTroubled) return false
        if (isTampered != sirens.isTampered) return false
        if (isLowBattery != sirens.isLowBattery) return false
        if (isNoAc != sirens.isNoAc) return false
        if (isRepeatBroadcastEnabled != sirens.isRepeatBroadcastEnabled) return false
        if (name != sirens.name) return false
        return type == sirens.type

    }

    /**
     * Uses the 31-multiplier scheme over exactly the fields equals compares. Each Long is folded
     * to an Int by xoring its high half into its low half: for example, id 0x100000001 gives
     * 0x100000000, whose low 32 bits are 0.
     */
    override fun hashCode(): Int {
        var result = type
        result = 31 * result + if (isDoorChimeEnabled) 1 else 0
        result = 31 * result + (encKey xor (encKey ushr 32)).toInt()
        result = 31 * result + if (isEntryDelaySoundEnabled) 1 else 0
        result = 31 * result + if (isExitAwaySoundEnabled) 1 else 0
        result = 31 * result + if (isExitStaySoundEnabled) 1 else 0
        result = 31 * result + (id xor (id ushr 32)).toInt()
        result = 31 * result + (modelNo xor (modelNo ushr 32)).toInt()
        result = 31 * result + name.hashCode()
        result = 31 * result + (serialNo xor (serialNo ushr 32)).toInt()
        result = 31 * result + if (isSirenEnabled) 1 else 0
        result = 31 * result + if (isTroubled) 1 else 0
        result = 31 * result + if (isTampered) 1 else 0
        result = 31 * result + if (isLowBattery) 1 else 0
        result = 31 * result + if (isNoAc) 1 else 0
        result = 31 * result + if (isRepeatBroadcastEnabled) 1 else 0
        return result
    }

    /**
     * Any of no AC, troubled or tampered gives ERROR. Low battery only yields WARNING when none of
     * those holds, so low battery plus no AC is ERROR.
     */
    override var health: DeviceInfo.Health
        get() = if (isNoAc || isTroubled || isTampered)
            DeviceInfo.Health.ERROR
            else if (isLowBattery) DeviceInfo.Health.WARNING
            else DeviceInfo.Health.NOMINAL
        set(value) {}

    /**
     * Reports only the first active fault, in the order troubled, tampered, no AC, low battery, so
     * a repeater that is both troubled and tampered shows the offline text. With no fault it is
     * the empty string.
     */
    override var problemText: String
        get() = when {
            isTroubled -> {
                PelreVelApplication.instance.getString(R.string.offline)
            }
            isTampered -> {
                PelreVelApplication.instance.getString(R.string.tampered)
            }
            isNoAc -> {
                PelreVelApplication.instance.getString(R.string.no_ac_power)
            }
            isLowBattery -> {
                PelreVelApplication.instance.getString(R.string.lowbattery)
            }
            else -> ""
        }
        set(value) {}

    override var deviceIconId: Int
        get() = R.drawable.ic_repeater
        set(value) {}

    /**
     * Follows health, so NOMINAL maps to 0 rather than to a drawable.
     */
    override var problemIconId: Int
        get() = when (health) {
            DeviceInfo.Health.ERROR -> R.drawable.ic_sysstatus_error
            DeviceInfo.Health.WARNING -> R.drawable.ic_sysstatus_trouble
            else -> 0
        }
        set(value) {}

    /**
     * Since isJammed is always false, only tampering without trouble picks the tampered colour. A
     * repeater that is tampered and also troubled keeps the normal text colour.
     */
    override var textColorResId: Int
        get() = when {
            isTroubled || (!isTampered && !isJammed) -> R.color.secondary_sidebar_light_text
            else -> R.color.device_tampered_d22900
        }
        set(value) {}

}
