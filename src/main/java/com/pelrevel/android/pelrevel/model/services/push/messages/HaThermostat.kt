/*
 * Models one thermostat's state from a push message: fan mode and state, operating mode and state,
 * battery, lost flag, and its setpoints, endpoint statuses and meters. Jackson fills the primitive
 * fields directly, and null or missing lists are turned into empty ones at construction. Only the
 * first meter is exposed. equals and hashCode cover every field in the same order, and the nested
 * Setpoint does the same for its five integers, so setpoint lists compare by value.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaThermostat(
        @JsonProperty("fanmode") val fanMode: Int,
        @JsonProperty("lost") val isLost: Boolean,
        @JsonProperty("opState") val opState: Int,
        @JsonProperty("basicStatus") val basicStatus: Int,
        @JsonProperty("deviceId") val deviceId: Long,
        @JsonProperty("opMode") val opMode: Int,
        @JsonProperty("fanState") val fanState: Int,
        @JsonProperty("batteryLevel") val batteryLevel: Int,
        @JsonProperty("setpoints") setpoints: List<Setpoint>?,
        @JsonProperty("endpointStatus") endpointStatus: ArrayList<EndpointStatus>?,
        @JsonProperty("meter") meter: ArrayList<Meter>?) {

    /**
     * Kept in JSON order, and equals compares setpoints position by position.
     */
    val setpoints: List<Setpoint> = setpoints ?: ArrayList()
    val endpointStatuses: ArrayList<EndpointStatus> = endpointStatus ?: ArrayList()
    private val meters: ArrayList<Meter> = meter ?: ArrayList()
    /**
     * Null when no meter was sent, otherwise the first entry.
     */
    val meter: Meter? get() = meters.firstOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match rather than an is-check, so only HaThermostat instances
        // can be equal.
        if (other == null || javaClass != other.javaClass) return false
        other as HaThermostat
        if (fanMode != other.fanMode) return false
        if (isLost != other.isLost) return false
        if (opState != other.opState) return false
        if (basicStatus != other.basicStatus) return false
        if (deviceId != other.deviceId) return false
        if (opMode != other.opMode) return false
        if (fanState != other.fanState) return false
        if (batteryLevel != other.batteryLevel) return false
        if (setpoints != other.setpoints) return false
        if (endpointStatuses != other.endpointStatuses) return false
        return meters == other.meters
    }

    override fun hashCode(): Int {
        var result = fanMode
        result = 31 * result + if (isLost) 1 else 0
        result = 31 * result + opState
        result = 31 * result + basicStatus
        // Folds the 64-bit id into an Int by XORing its high and low halves. For deviceId
        // 0x1_00000002 the shift gives 1, the XOR gives 0x1_00000003, and toInt keeps 3.
        result = 31 * result + (deviceId xor (deviceId ushr 32)).toInt()
        result = 31 * result + opMode
        result = 31 * result + fanState
        result = 31 * result + batteryLevel
        result = 31 * result + setpoints.hashCode()
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }

    /**
     * One setpoint, held as five integers kept exactly as sent; unknown JSON keys are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Setpoint(
            @JsonProperty("major") val major: Int,
            @JsonProperty("scale") val scale: Int,
            @JsonProperty("type") val type: Int,
            @JsonProperty("precision") val precision: Int,
            @JsonProperty("minor") val minor: Int) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            other as Setpoint
            if (major != other.major) return false
            if (scale != other.scale) return false
            if (type != other.type) return false
            return precision == other.precision && minor == other.minor
        }

        /**
         * Combines the fields in the same order equals checks them, so equal setpoints always hash
         * the same.
         */
        override fun hashCode(): Int {
            var result = major
            result = 31 * result + scale
            result = 31 * result + type
            result = 31 * result + precision
            result = 31 * result + minor
            return result
        }
    }
}
