/*
 * Holds the fields shared by every device model in this package, read from JSON through Gson
 * @SerializedName keys. All display state is derived from a few of these fields on each read:
 * health, problem text, problem icon and text color come from isLost and batteryLevel, and the
 * icon also uses basicStatus and iconId or deviceClass. Endpoint devices get ids derived from
 * their parent's id plus endpoint * 256, and the companion functions convert between the two. The
 * copy constructor duplicates each field. equals and hashCode cover every field, while ordering
 * compares only names.
 */
package com.pelrevel.android.pelrevel.models.ha

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.BatteryDevice
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.DataModel
import com.pelrevel.android.pelrevel.utils.DeviceInfo
import com.pelrevel.android.pelrevel.utils.DeviceTypeProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

import java.util.Locale
import java.util.regex.Pattern

abstract class BaseHADevice : DataModel, ProvidesDeviceHealth, Comparable<BaseHADevice>, BatteryDevice {

    companion object {
        /**
         * Allows only ASCII letters, digits, space and the characters - # _ . +; the * also
         * matches the empty string, which isValidDeviceName rejects separately.
         */
        private val DEVICE_NAME_PATTERN = Pattern.compile("^[-A-Za-z0-9 #_.+]*$")

        const val INVALID_PARENT_DEVICE_ID = -1
        const val INVALID_ENDPOINT_ID = -1

        const val BASIC_STATUS_VALUE_ACTIVATED = 255
        const val BASIC_STATUS_VALUE_DEACTIVATED = 0

        private const val NO_BATTERY_REQUIRED_LEVEL = -1
        private const val LOW_BATTERY_THRESHOLD = 25


        /**
         * Example: parent 5 with endpoint 2 gives 5 + 512 = 517, and getParentDeviceId(517, 2)
         * returns 5. endpoint * 256 is evaluated as Int before being added to the Long.
         */
        fun getEndpointDeviceId(parentDeviceId: Long, endpoint: Int): Long =
            parentDeviceId + endpoint * 256

        fun getParentDeviceId(endpointDeviceId: Long, endpoint: Int): Long =
            endpointDeviceId - endpoint * 256

        fun isValidDeviceName(deviceName: String?): Boolean {
            return !StringUtils.isNullOrEmpty(deviceName) && DEVICE_NAME_PATTERN.matcher(deviceName).matches()
        }
    }

    constructor(deviceId: Long) : super(deviceId)

    /**
     * The endpoints list is copied into a new ArrayList and meter through its copy(), so changing
     * either on the copy leaves the source device unchanged.
     */
    constructor(baseHADevice: BaseHADevice) : this(baseHADevice.modelId) {
        name = baseHADevice.name
        protocolType = baseHADevice.protocolType
        deviceClass = baseHADevice.deviceClass
        deviceAddress = baseHADevice.deviceAddress
        networkId = baseHADevice.networkId
        deviceProtocolId = baseHADevice.deviceProtocolId
        productName = baseHADevice.productName
        manufacturerId = baseHADevice.manufacturerId
        productTypeId = baseHADevice.productTypeId
        productId = baseHADevice.productId
        iconId = baseHADevice.iconId
        grantedKeys = baseHADevice.grantedKeys
        dsk = baseHADevice.dsk
        isLost = baseHADevice.isLost
        isVisible = baseHADevice.isVisible
        batteryLevel = baseHADevice.batteryLevel
        basicStatus = baseHADevice.basicStatus
        endpoint = baseHADevice.endpoint

        endpoints = ArrayList(baseHADevice.endpoints)
        meter = baseHADevice.meter?.copy()
    }

    @SerializedName("name")
    final override var name: String = ""

    var endpoints: ArrayList<Int> = ArrayList(0)

    @SerializedName("protocolType")
    var protocolType: Int = 0

    @SerializedName("deviceClass")
    var deviceClass: Int = 0

    @SerializedName("deviceAddress")
    var deviceAddress: String? = null

    @SerializedName("networkId")
    var networkId: Long = 0

    @SerializedName("protocolId")
    var deviceProtocolId: String? = null

    @SerializedName("productName")
    var productName: String? = null

    @SerializedName("manufacturerId")
    var manufacturerId: Long = 0

    @SerializedName("productTypeId")
    var productTypeId: String? = null

    @SerializedName("productId")
    var productId = 0

    @SerializedName("iconId")
    var iconId = 0

    @SerializedName("grantedKeys")
    var grantedKeys: Int = 0

    @SerializedName("dsk")
    var dsk: String? = null

    @SerializedName("lost")
    var isLost: Boolean = false

    @SerializedName("visible")
    var isVisible: Boolean = false

    /**
     * Any value of -1 or below means the device needs no battery, which is how isBatteryRequired
     * and isLowBattery read it.
     */
    @SerializedName("batteryLevel")
    override var batteryLevel: Int = 0

    /**
     * isOn treats any positive value as on, not only BASIC_STATUS_VALUE_ACTIVATED (255).
     */
    @SerializedName("basicStatus")
    var basicStatus: Int = 0

    @SerializedName("endpoint")
    var endpoint: Int = 0

    var meter: Meter? = null

    override val id: Long
        get() = modelId

    override val type: Int
        get() = deviceClass

    override val deviceType: DeviceType
        get() = DeviceType.HADEVICE

    /**
     * The base icon is iconId when positive; otherwise it is the picker icon of the device type
     * looked up by deviceClass, or 0 if no type is found. An ERROR health state takes priority
     * over the on/off prefix. If no prefixed drawable resolves to a positive id, the plain device
     * drawable for the base icon is used.
     */
    override val deviceIconId: Int get() {
        var iconId = 0

        if (this.iconId > 0) {
            iconId = this.iconId
        } else {
            val deviceType = DeviceTypeProvider.instance.getByDeviceTypeId(deviceClass)
            if (deviceType != null) {
                iconId = deviceType.pickerIconId
            }
        }

        val drawableId = if (health == DeviceInfo.Health.ERROR) {
            DeviceTypeProvider.instance.getDrawableId(iconId, "error_device_")
        } else if (isOn) {
            DeviceTypeProvider.instance.getDrawableId(iconId, "on_device_")
        } else {
            DeviceTypeProvider.instance.getDrawableId(iconId, "off_device_")
        }

        return if (drawableId > 0) drawableId else DeviceTypeProvider.instance.getDeviceDrawableId(iconId)
    }

    /**
     * Offline takes precedence over low battery. A device with neither condition returns an empty
     * string.
     */
    override val problemText: String get() {
        var problemText = ""
        when {
            isLost -> problemText = PelreVelApplication.instance.getString(R.string.offline)
            isLowBattery -> problemText = PelreVelApplication.instance.getString(R.string.lowbattery)
        }

        return problemText
    }

    /**
     * Only WARNING, meaning low battery and not lost, gets an icon; ERROR and NOMINAL both return
     * 0.
     */
    override val problemIconId: Int get() {
        var iconId = 0

        if (health == DeviceInfo.Health.WARNING) {
            iconId = R.drawable.ic_sysstatus_error
        }

        return iconId
    }

    /**
     * In this class isTampered and isJammed are always false, so the condition is always true and
     * the secondary color is returned unless a subclass overrides them.
     */
    override val textColorResId: Int get() {
        return if (isTroubled || (!isTampered && !isJammed)) {
            R.color.secondary_sidebar_light_text
        } else {
            R.color.device_tampered_d22900
        }
    }

    /**
     * Example: modelId 517 with endpoint 2 gives 5. A device that isn't an endpoint returns -1.
     */
    val parentDeviceId: Long
        get() {
            return if (isEndpoint) getParentDeviceId(modelId, endpoint) else INVALID_PARENT_DEVICE_ID.toLong()
        }

    override val isBatteryRequired: Boolean get() {
        return batteryLevel > NO_BATTERY_REQUIRED_LEVEL
    }

    fun hasEndpoints(): Boolean {
        return endpoints.isNotEmpty()
    }

    /**
     * Low means a battery level from 0 to 25 inclusive: 25 is low, 26 is not, and -1 is never low
     * because no battery is required.
     */
    val isLowBattery: Boolean
        get() {
            return isBatteryRequired && batteryLevel <= LOW_BATTERY_THRESHOLD
        }

    /**
     * Decided only by modelId being strictly above 256; the endpoint field is not consulted, so an
     * id of exactly 256 is not an endpoint.
     */
    val isEndpoint: Boolean
        get() {
            return modelId > 256
        }

    /**
     * Requires the same runtime class, so a Dimmer never equals a plain HADevice with identical
     * fields. endpoints is compared by list contents and meter through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        if (!super.equals(other)) return false

        other as BaseHADevice

        if (modelId != other.modelId) return false
        if (protocolType != other.protocolType) return false
        if (deviceClass != other.deviceClass) return false
        if (networkId != other.networkId) return false
        if (manufacturerId != other.manufacturerId) return false
        if (productId != other.productId) return false
        if (iconId != other.iconId) return false
        if (grantedKeys != other.grantedKeys) return false
        if (isLost != other.isLost) return false
        if (isVisible != other.isVisible) return false
        if (batteryLevel != other.batteryLevel) return false
        if (basicStatus != other.basicStatus) return false
        if (endpoint != other.endpoint) return false
        if (name != other.name) return false
        if (deviceAddress != other.deviceAddress) return false
        if (deviceProtocolId != other.deviceProtocolId) return false
        if (productName != other.productName) return false
        if (productTypeId != other.productTypeId) return false
        if (dsk != other.dsk) return false
        if (meter != other.meter) return false
        if (endpoints != other.endpoints) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares. Each Long is folded into an Int by XORing its
     * high and low 32 bits.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (modelId xor (modelId ushr 32)).toInt()
        result = 31 * result + name.hashCode()
        result = 31 * result + protocolType
        result = 31 * result + deviceClass
        result = 31 * result + (deviceAddress?.hashCode() ?: 0)
        result = 31 * result + (networkId xor (networkId ushr 32)).toInt()
        result = 31 * result + (deviceProtocolId?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        result = 31 * result + (manufacturerId xor (manufacturerId ushr 32)).toInt()
        result = 31 * result + (productTypeId?.hashCode() ?: 0)
        result = 31 * result + productId
        result = 31 * result + iconId
        result = 31 * result + grantedKeys
        result = 31 * result + (dsk?.hashCode() ?: 0)
        result = 31 * result + if (isLost) 1 else 0
        result = 31 * result + if (isVisible) 1 else 0
        result = 31 * result + batteryLevel
        result = 31 * result + basicStatus
        result = 31 * result + (meter?.hashCode() ?: 0)
        result = 31 * result + endpoint
        result = 31 * result + endpoints.hashCode()
        return result
    }

    /**
     * The label is always BaseHADevice, even for subclasses, and endpoint and endpoints are left
     * out.
     */
    override fun toString(): String {
        return "BaseHADevice{" +
                "id=" + modelId +
                ", name='" + name + '\''.toString() +
                ", protocolType=" + protocolType +
                ", deviceClass=" + deviceClass +
                ", deviceAddress='" + deviceAddress + '\''.toString() +
                ", networkId=" + networkId +
                ", deviceProtocolId='" + deviceProtocolId + '\''.toString() +
                ", productName='" + productName + '\''.toString() +
                ", manufacturerId=" + manufacturerId +
                ", productTypeId='" + productTypeId + '\''.toString() +
                ", productId=" + productId +
                ", iconId=" + iconId +
                ", grantedKeys=" + grantedKeys +
                ", dsk='" + dsk + '\''.toString() +
                ", lost=" + isLost +
                ", visible=" + isVisible +
                ", batteryLevel=" + batteryLevel +
                ", basicStatus=" + basicStatus +
                ", meter=" + meter +
                '}'.toString()
    }


    /**
     * Lowercasing with Locale.US keeps ordering case-insensitive and independent of the device
     * locale. Two different devices whose names differ only in case compare as 0.
     */
    override fun compareTo(baseHADevice: BaseHADevice): Int {
        return name.lowercase(Locale.US).compareTo(baseHADevice.name.lowercase(Locale.US))
    }

    /**
     * isLost is checked first, so a lost device with a low battery reports ERROR, not WARNING.
     */
    override val health: DeviceInfo.Health get() {
        var health = DeviceInfo.Health.NOMINAL

        if (isLost) {
            health = DeviceInfo.Health.ERROR
        } else if (isLowBattery) {
            health = DeviceInfo.Health.WARNING
        }

        return health
    }

    override val isTroubled: Boolean
        get() = isLost

    override val isTampered: Boolean
        get() = false

    override val isJammed: Boolean
        get() = false

    val isOn: Boolean
        get() {
            return basicStatus > 0
        }

    val isMeterAvailable: Boolean
        get() {
            return meter != null
        }

    /**
     * This setter and the ones below have empty bodies: the matching properties are computed from
     * other fields, so any value passed in is discarded.
     */
    open fun setId(value: Long) {

    }

    open fun setType(type: Int) {

    }

    open fun setDeviceType(deviceType: DeviceType) {

    }


    open fun setHealth(health: DeviceInfo.Health) {

    }

    open fun setTroubled(isTroubled: Boolean) {

    }

    open fun setTampered(isTampered: Boolean) {

    }

    open fun setJammed(isJammed: Boolean) {

    }

    open fun setDeviceIconId(deviceIconId: Int) {

    }

    open fun setProblemText(problemText: String) {

    }

    open fun setProblemIconId(problemIconId: Int) {

    }

    open fun setTextColorResId(textColorResId: Int) {

    }
}
