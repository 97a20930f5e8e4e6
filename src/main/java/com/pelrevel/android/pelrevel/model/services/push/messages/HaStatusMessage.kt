/*
 * Carries a device-status snapshot pushed to the app. Devices are grouped by kind (locks, sensors,
 * thermostats, barriers, lights and appliances, unknowns), along with an optional controller
 * status. Each device list that is absent or null in the JSON is replaced by an empty list, so
 * consumers can iterate without null checks. As a BaseMessage it reports HA_DEVICE_STATUS as its
 * type and a fixed log text, and equality compares all seven parts.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName("haDeviceStatus")
@JsonIgnoreProperties(ignoreUnknown = true)
class HaStatusMessage(
        @JsonProperty("controllerStatus") val controllerStatus: ControllerStatus?,
        @JsonProperty("unknowns") unknowns: List<HaUnknown>?,
        @JsonProperty("locks") locks: List<HaLock>?,
        @JsonProperty("sensors") sensors: List<HaSensor>?,
        @JsonProperty("thermostats") thermostats: List<HaThermostat>?,
        @JsonProperty("barriers") barriers: List<HaBarrier>?,
        @JsonProperty("lightsAppliances") lightsAppliances: List<HaLightsAppliance>?) : BaseMessage() {

    /**
     * The null-to-empty replacement happens once at construction, and these stored lists are what
     * equals and hashCode compare.
     */
    val locks: List<HaLock> = locks ?: ArrayList()
    val sensors: List<HaSensor> = sensors ?: ArrayList()
    val thermostats: List<HaThermostat> = thermostats ?: ArrayList()
    val lightsAppliances: List<HaLightsAppliance> = lightsAppliances ?: ArrayList()
    val barriers: List<HaBarrier> = barriers ?: ArrayList()
    val unknowns: List<HaUnknown> = unknowns ?: ArrayList()

    override val messageType: MessageType
        get() = MessageType.HA_DEVICE_STATUS


    override fun toLogString(): String {
        // Fixed text, so log output never includes any device contents.
        return "HA Device Status"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HaStatusMessage) return false
        if (locks != other.locks) return false
        if (sensors != other.sensors) return false
        if (thermostats != other.thermostats) return false
        if (lightsAppliances != other.lightsAppliances) return false
        if (barriers != other.barriers) return false
        if (unknowns != other.unknowns) return false
        // controllerStatus is nullable, and == treats two nulls as equal, which matches the 0 that
        // hashCode uses for null.
        return controllerStatus == other.controllerStatus
    }

    override fun hashCode(): Int {
        var result = locks.hashCode()
        result = 31 * result + sensors.hashCode()
        result = 31 * result + thermostats.hashCode()
        result = 31 * result + lightsAppliances.hashCode()
        result = 31 * result + barriers.hashCode()
        result = 31 * result + unknowns.hashCode()
        result = 31 * result + (controllerStatus?.hashCode() ?: 0)
        return result
    }
}
