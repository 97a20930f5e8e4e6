/*
 * Holds one device problem for display through ProvidesDeviceHealth. Health is fixed at ERROR and
 * problemIconId at 0, problemText is resolved from a string resource on every read, and the text
 * color follows the trouble, tamper and jam flags. Setters of these derived properties discard
 * whatever is assigned.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.phone.R

data class Issue(
    override var id: Long,
    override var name: String,
    private val problemTextId: Int,
    override var deviceIconId: Int,
    override var type: Int,
    override var deviceType: DeviceType,
    override var isTroubled: Boolean,
    override var isTampered: Boolean,
    override var isJammed: Boolean
) : ProvidesDeviceHealth {

    /**
     * Starts an issue with id -1, type 0 and all three flags false, which gives the plain
     * secondary text color.
     */
    constructor(name: String, problemTextId: Int, deviceIconId: Int, deviceType: DeviceType) : this(
        -1L, name, problemTextId, deviceIconId, type = 0, deviceType, isTroubled = false, isTampered = false, isJammed = false
    )

    override var health: DeviceInfo.Health
        get() {
            return DeviceInfo.Health.ERROR
        }
        set(value) {
        }

    override var problemIconId: Int
        get() {
            return 0
        }
        set(value) {}

    override var problemText: String
        get() {
            return PelreVelApplication.instance.getString(problemTextId)
        }
        set(value) {}

    /**
     * Trouble outranks tamper and jam, so only an untroubled issue that is tampered or jammed gets
     * the red color. For example, tampered alone gives red, while troubled and jammed together
     * gives the secondary color.
     */
    override var textColorResId: Int
        get() = if (isTroubled || !(isTampered || isJammed)) {
            R.color.secondary_sidebar_light_text
        } else R.color.device_tampered_d22900
        set(value) {}

    /**
     * Compares all nine constructor properties, including the private problemTextId. This is the
     * same set that hashCode folds, so equal issues always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Issue) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (problemTextId != other.problemTextId) return false
        if (deviceIconId != other.deviceIconId) return false
        if (type != other.type) return false
        if (deviceType != other.deviceType) return false
        if (isTroubled != other.isTroubled) return false
        if (isTampered != other.isTampered) return false
        if (isJammed != other.isJammed) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + problemTextId
        result = 31 * result + deviceIconId
        result = 31 * result + type
        result = 31 * result + deviceType.hashCode()
        result = 31 * result + (if (isTroubled) 1 else 0)
        result = 31 * result + (if (isTampered) 1 else 0)
        result = 31 * result + (if (isJammed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Issue(id=$id, name=$name, problemTextId=$problemTextId, deviceIconId=$deviceIconId, type=$type, deviceType=$deviceType, isTroubled=$isTroubled, isTampered=$isTampered, isJammed=$isJammed)"
    }
}
