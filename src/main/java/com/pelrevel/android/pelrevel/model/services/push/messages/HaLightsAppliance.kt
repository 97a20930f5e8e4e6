/*
 * Models a lights appliance that Jackson reads from a push message. It has the same shape as
 * HaBarrier without barrier signals: missing endpoint and meter lists become empty ones, and
 * equals and hashCode use the same six fields.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaLightsAppliance(
    @param:JsonProperty("batteryLevel") val batteryLevel: Int,

    @param:JsonProperty("basicStatus") val basicStatus: Int,

    @param:JsonProperty("deviceId") val deviceId: Long,

    @param:JsonProperty("lost") val isLost: Boolean,

    @JsonProperty("endpointStatus") endpointStatuses: ArrayList<EndpointStatus>?,

    @JsonProperty("meter") meters: ArrayList<Meter>?
) {

    /**
     * Defaulting to an empty list keeps equals and hashCode free of null checks and makes an
     * absent key equal to an empty array.
     */
    val endpointStatuses =
        endpointStatuses ?: ArrayList()

    private val meters =
        meters ?: ArrayList()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val appliance = o as HaLightsAppliance
        if (this.batteryLevel != appliance.batteryLevel) return false
        if (this.basicStatus != appliance.basicStatus) return false
        if (this.deviceId != appliance.deviceId) return false
        if (this.isLost != appliance.isLost) return false
        if (this.endpointStatuses != appliance.endpointStatuses) return false
        return this.meters == appliance.meters
    }

    /**
     * Returns null when the message carried no meters. Any further meters are ignored here but are
     * still compared in equals.
     */
    val meter: Meter?
        get() = meters.firstOrNull()

    override fun hashCode(): Int {
        var result = batteryLevel
        result = 31 * result + basicStatus
        // The high 32 bits of the id are xored into the low ones before truncation, so the high
        // half of the id is not simply dropped.
        result = 31 * result + (deviceId xor (deviceId ushr 32)).toInt()
        result = 31 * result + (if (isLost) 1 else 0)
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }
}
