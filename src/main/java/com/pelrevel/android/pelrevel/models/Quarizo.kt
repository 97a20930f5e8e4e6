/*
 * Models one Quarizo device. Its press mappings, key, panic settings and model and serial numbers
 * go to and from JSON through Gson under the given keys, while the fields marked @Transient (name,
 * userId, low battery and qualify state) live only in memory. The health that callers read comes
 * from isLowBattery alone, and the icon, problem icon and problem text are derived from that
 * health, with ApplicationStateManager.isV4System choosing between two icon sets. copy()
 * duplicates every field, so a copy compares equal to its source.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.phone.R

class Quarizo : DataModel, ProvidesDeviceHealth {
    /**
     * No separate id is stored; it reads the modelId passed to the constructor.
     */
    override val id: Long
        get() = modelId

    @Transient
    override var name: String = ""

    /**
     * Like name, this is kept out of JSON, so a parsed instance holds 0 here until other code sets
     * it.
     */
    @Transient
    var userId: Long = 0
    /**
     * Five short-press and five long-press slots follow. Each is an Int stored under a JSON key
     * equal to its property name, and each is compared, hashed and copied one by one.
     */
    @SerializedName("shortPress0")
    var shortPress0: Int = 0
    @SerializedName("shortPress1")
    var shortPress1: Int = 0
    @SerializedName("shortPress2")
    var shortPress2: Int = 0
    @SerializedName("shortPress3")
    var shortPress3: Int = 0
    @SerializedName("shortPress4")
    var shortPress4: Int = 0
    @SerializedName("longPress0")
    var longPress0: Int = 0
    @SerializedName("longPress1")
    var longPress1: Int = 0
    @SerializedName("longPress2")
    var longPress2: Int = 0
    @SerializedName("longPress3")
    var longPress3: Int = 0
    @SerializedName("longPress4")
    var longPress4: Int = 0

    @SerializedName("encKey")
    var encKey: Long = 0L

    /**
     * Stored apart from isPanicEnabled, and this class never checks either value against the
     * other.
     */
    @SerializedName("panicMask")
    var panicMask: Int = 0

    @SerializedName("panicEnabled")
    var isPanicEnabled: Boolean = false

    @SerializedName("modelNo")
    var modelNo: Long = 0L
    @SerializedName("serialNo")
    var serialNo: Long = 0L

    @SerializedName("uiConfigured")
    var isUiConfigured = false

    /**
     * This is the only input to health, so setting it moves the device between NOMINAL and
     * WARNING.
     */
    @Transient
    var isLowBattery = false

    @Transient
    var isQualifyComplete = false

    /**
     * The id is DataModel's modelId (Gson writes it as "id"), which copy() rebuilds from.
     */
    constructor(id: Long) : super(id)

    /**
     * Fixed at 0 for every instance, with no backing field.
     */
    override val type: Int
        get() = 0

    override val deviceType: DeviceType
        get() = DeviceType.QUARIZO

    override val health: DeviceInfo.Health
        get() = if (isLowBattery) DeviceInfo.Health.WARNING else DeviceInfo.Health.NOMINAL

    /**
     * Picks one of four drawables from two tests: whether health is ERROR and whether the system
     * is V4. With health NOMINAL on a V4 system the result is remote_keychain_v4; on other systems
     * it is ic_sysstatus_key_fob.
     */
    override val deviceIconId: Int
        get() = if (health == DeviceInfo.Health.ERROR) {
            if (ApplicationStateManager.isV4System) {
                R.drawable.remote_keychain_v4_error
            } else {
                R.drawable.ic_sysstatus_key_fob_error
            }
        } else {
            if (ApplicationStateManager.isV4System) {
                R.drawable.remote_keychain_v4
            } else {
                R.drawable.ic_sysstatus_key_fob
            }
        }

    /**
     * WARNING with low battery gives the low-battery icon, WARNING without it gives the trouble
     * icon, and ERROR gives the error icon. Any other health gives 0, a value no Android resource
     * id uses.
     */
    override val problemIconId: Int
        get() = if (health == DeviceInfo.Health.WARNING) {
            if (isLowBattery) {
                R.drawable.ic_sysstatus_low_battery
            } else {
                R.drawable.ic_sysstatus_trouble
            }
        } else if (health == DeviceInfo.Health.ERROR) {
            R.drawable.ic_sysstatus_error
        } else {
            0
        }

    /**
     * While the battery is low, the text is resolved from the application instance on every read
     * rather than stored; otherwise it is empty.
     */
    override val problemText: String
        get() = if (isLowBattery) PelreVelApplication.instance.getString(R.string.lowbattery) else ""

    /**
     * A quarizo never reports trouble, tamper or jam, which is why textColorResId is fixed.
     */
    override val isTroubled: Boolean
        get() = false

    override val isTampered: Boolean
        get() = false

    override val isJammed: Boolean
        get() = false

    override val textColorResId: Int
        get() = R.color.secondary_sidebar_light_text

    /**
     * The unchecked cast throws ClassCastException at the call site if T is not a supertype of
     * Quarizo. This method copies the transient runtime flags too, which serialization would drop.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : DataModel> copy(): T {
        // The new instance gets the same modelId through the constructor, and then each property
        // is assigned, covering the same set that equals checks.
        val copy = Quarizo(modelId)
        copy.name = name
        copy.userId = userId
        copy.shortPress0 = shortPress0
        copy.shortPress1 = shortPress1
        copy.shortPress2 = shortPress2
        copy.shortPress3 = shortPress3
        copy.shortPress4 = shortPress4
        copy.longPress0 = longPress0
        copy.longPress1 = longPress1
        copy.longPress2 = longPress2
        copy.longPress3 = longPress3
        copy.longPress4 = longPress4
        copy.encKey = encKey
        copy.panicMask = panicMask
        copy.isPanicEnabled = isPanicEnabled
        copy.modelNo = modelNo
        copy.serialNo = serialNo
        copy.isLowBattery = isLowBattery
        copy.isQualifyComplete = isQualifyComplete
        copy.isUiConfigured = isUiConfigured
        return copy as T
    }

    /**
     * Checks id and every other property, including the transient runtime flags. Two instances
     * that differ only in low battery are therefore unequal, even though their JSON would match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Quarizo) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (userId != other.userId) return false
        if (shortPress0 != other.shortPress0) return false
        if (shortPress1 != other.shortPress1) return false
        if (shortPress2 != other.shortPress2) return false
        if (shortPress3 != other.shortPress3) return false
        if (shortPress4 != other.shortPress4) return false
        if (longPress0 != other.longPress0) return false
        if (longPress1 != other.longPress1) return false
        if (longPress2 != other.longPress2) return false
        if (longPress3 != other.longPress3) return false
        if (longPress4 != other.longPress4) return false
        if (encKey != other.encKey) return false
        if (panicMask != other.panicMask) return false
        if (isPanicEnabled != other.isPanicEnabled) return false
        if (modelNo != other.modelNo) return false
        if (serialNo != other.serialNo) return false
        if (isLowBattery != other.isLowBattery) return false
        if (isQualifyComplete != other.isQualifyComplete) return false
        if (isUiConfigured != other.isUiConfigured) return false
        return true
    }

    /**
     * Folds the same properties as equals, in the same order, multiplying by 31 at each step. Int
     * fields enter directly, while Long and Boolean fields enter through hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + shortPress0
        result = 31 * result + shortPress1
        result = 31 * result + shortPress2
        result = 31 * result + shortPress3
        result = 31 * result + shortPress4
        result = 31 * result + longPress0
        result = 31 * result + longPress1
        result = 31 * result + longPress2
        result = 31 * result + longPress3
        result = 31 * result + longPress4
        result = 31 * result + encKey.hashCode()
        result = 31 * result + panicMask
        result = 31 * result + isPanicEnabled.hashCode()
        result = 31 * result + modelNo.hashCode()
        result = 31 * result + serialNo.hashCode()
        result = 31 * result + isLowBattery.hashCode()
        result = 31 * result + isQualifyComplete.hashCode()
        result = 31 * result + isUiConfigured.hashCode()
        return result
    }

    /**
     * Prints modelId under the label id, and prints the boolean flags without their is prefix, as
     * panicEnabled, lowBattery and qualifyComplete.
     */
    override fun toString(): String {
        return "Quarizo{" +
                "id=" + modelId +
                ", name='" + name + '\'' +
                ", userId=" + userId +
                ", shortPress0=" + shortPress0 +
                ", shortPress1=" + shortPress1 +
                ", shortPress2=" + shortPress2 +
                ", shortPress3=" + shortPress3 +
                ", shortPress4=" + shortPress4 +
                ", longPress0=" + longPress0 +
                ", longPress1=" + longPress1 +
                ", longPress2=" + longPress2 +
                ", longPress3=" + longPress3 +
                ", longPress4=" + longPress4 +
                ", encKey=" + encKey +
                ", panicMask=" + panicMask +
                ", panicEnabled=" + isPanicEnabled +
                ", modelNo=" + modelNo +
                ", serialNo=" + serialNo +
                ", lowBattery=" + isLowBattery +
                ", qualifyComplete=" + isQualifyComplete +
                '}'
    }
}
