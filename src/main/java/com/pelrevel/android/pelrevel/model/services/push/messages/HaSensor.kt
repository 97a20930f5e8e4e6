/*
 * Holds one sensor's state as Jackson maps it from a push message, and unknown JSON keys are
 * ignored. Missing or null endpoint-status and meter lists become empty lists, so callers never
 * get null collections. Only the first meter is exposed. Equality and hashing cover every field
 * and compare the raw Int device id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaSensor(
        @JsonProperty("batteryLevel") val batteryLevel: Int,
        @JsonProperty("basicStatus") val basicStatus: Int,
        @JsonProperty("deviceId") private val _deviceId: Int,
        @JsonProperty("lost") val isLost: Boolean,
        @JsonProperty("endpointStatus") endpointStatuses: ArrayList<EndpointStatus>?,
        @JsonProperty("meter") meters: ArrayList<Meter>?) {

    /**
     * Widened from the Int JSON value so callers get a Long id, the same type HaThermostat
     * declares.
     */
    val deviceId: Long = _deviceId.toLong()
    val endpointStatuses: ArrayList<EndpointStatus> = endpointStatuses ?: ArrayList()
    private val meters: ArrayList<Meter> = meters ?: ArrayList()
    /**
     * First meter in the list, or null when the list is empty.
     */
    val meter: Meter? get() = meters?.firstOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HaSensor) return false
        if (batteryLevel != other.batteryLevel) return false
        if (basicStatus != other.basicStatus) return false
        if (_deviceId != other._deviceId) return false
        if (isLost != other.isLost) return false
        // Lists compare element by element in order, so the same meters in a different order make
        // two sensors unequal.
        return endpointStatuses == other.endpointStatuses && meters == other.meters
    }

    override fun hashCode(): Int {
        var result = batteryLevel
        result = 31 * result + basicStatus
        result = 31 * result + _deviceId
        result = 31 * result + if (isLost) 1 else 0
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }
}
