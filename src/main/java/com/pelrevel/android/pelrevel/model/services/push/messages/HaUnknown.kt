/*
 * Describes one device from the unknowns list of the status message. It carries battery, basic
 * status, lost flag, humidity and temperature readings, along with endpoint statuses and meters.
 * Null or missing lists become empty lists, the Int device id is widened to Long for callers, and
 * only the first meter is exposed. equals and hashCode use the same fields in the same order.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaUnknown(
        @JsonProperty("batteryLevel") val batteryLevel: Int,
        @JsonProperty("basicStatus") val basicStatus: Int,
        @JsonProperty("deviceId") private val _deviceId: Int,
        @JsonProperty("lost") val isLost: Boolean,
        @JsonProperty("humidity") val humidity: Int,
        @JsonProperty("temperature") val temperature: Int,
        @JsonProperty("endpointStatus") endpointStatuses: ArrayList<EndpointStatus>?,
        @JsonProperty("meter") meters: ArrayList<Meter>?) {

    /**
     * Computed once from the private Int. Equality compares the Int, which gives the same result
     * because widening keeps the value.
     */
    val deviceId: Long = _deviceId.toLong()
    val endpointStatuses: ArrayList<EndpointStatus> = endpointStatuses ?: ArrayList()
    private val meters: ArrayList<Meter> = meters ?: ArrayList()
    val meter: Meter?
        get() {
            // An empty list yields null rather than an index error.
            return if (meters.size > 0) {
                meters[0]
            } else null
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HaUnknown) return false
        if (batteryLevel != other.batteryLevel) return false
        if (basicStatus != other.basicStatus) return false
        if (_deviceId != other._deviceId) return false
        if (isLost != other.isLost) return false
        if (humidity != other.humidity) return false
        if (temperature != other.temperature) return false
        // Lists must match in both content and order for two devices to be equal.
        return endpointStatuses == other.endpointStatuses && meters == other.meters
    }

    override fun hashCode(): Int {
        var result = batteryLevel
        result = 31 * result + basicStatus
        result = 31 * result + _deviceId
        result = 31 * result + if (isLost) 1 else 0
        result = 31 * result + humidity
        result = 31 * result + temperature
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }
}
