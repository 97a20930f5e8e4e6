/*
 * Models a lock that Jackson reads from a push message. It has the same shape as
 * HaLightsAppliance: four scalar fields, endpoint and meter lists that default to empty, and
 * equals and hashCode over all six fields.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaLock(
    @param:JsonProperty("batteryLevel") val batteryLevel: Int,

    @param:JsonProperty("basicStatus") val basicStatus: Int,

    @param:JsonProperty("deviceId") val deviceId: Long,

    @param:JsonProperty("lost") val isLost: Boolean,

    @JsonProperty("endpointStatus") endpointStatuses: ArrayList<EndpointStatus>?,

    @JsonProperty("meter") meters: ArrayList<Meter>?
) {

    /**
     * Null from the JSON becomes an empty list, so callers can iterate endpointStatuses without a
     * null check.
     */
    val endpointStatuses =
        endpointStatuses ?: ArrayList()

    private val meters =
        meters ?: ArrayList()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val lock = o as HaLock
        if (this.batteryLevel != lock.batteryLevel) return false
        if (this.basicStatus != lock.basicStatus) return false
        if (this.deviceId != lock.deviceId) return false
        if (this.isLost != lock.isLost) return false
        if (this.endpointStatuses != lock.endpointStatuses) return false
        return this.meters == lock.meters
    }

    /**
     * Gives only the first meter, or null if the list is empty.
     */
    val meter: Meter?
        get() = meters.firstOrNull()

    /**
     * Combines the same fields as equals with the usual 31 multiplier, so two locks that compare
     * equal always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = batteryLevel
        result = 31 * result + basicStatus
        result = 31 * result + (deviceId xor (deviceId ushr 32)).toInt()
        result = 31 * result + (if (isLost) 1 else 0)
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }
}
