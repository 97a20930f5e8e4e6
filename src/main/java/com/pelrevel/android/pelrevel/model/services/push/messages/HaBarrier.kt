/*
 * Models a barrier device that Jackson reads from a push message. The constructor takes the JSON
 * fields and replaces any missing list with an empty one. equals and hashCode cover the same seven
 * fields, so equal instances always hash alike and behave consistently in sets and map keys.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.models.ha.BarrierSignal
import com.pelrevel.android.pelrevel.models.ha.EndpointStatus
import com.pelrevel.android.pelrevel.models.ha.Meter

@JsonIgnoreProperties(ignoreUnknown = true)
class HaBarrier(
    @param:JsonProperty("batteryLevel") val batteryLevel: Int,

    @JsonProperty("barrierSignals") barrierSignals: ArrayList<BarrierSignal>?,

    @param:JsonProperty("basicStatus") val basicStatus: Int,

    @param:JsonProperty("deviceId") val deviceId: Long,

    @param:JsonProperty("lost") val isLost: Boolean,

    @JsonProperty("endpointStatus") endpointStatuses: ArrayList<EndpointStatus>?,

    @JsonProperty("meter") meters: ArrayList<Meter>?

) {

    /**
     * A null or absent list becomes an empty ArrayList, so a message without the key equals one
     * that has an empty array. Lists compare element by element, using the element types' own
     * equals.
     */
    val barrierSignals =
        barrierSignals ?: ArrayList()
    val endpointStatuses =
        endpointStatuses ?: ArrayList()
    /**
     * Only the first meter is exposed, through meter, but all meters still take part in equals and
     * hashCode.
     */
    private val meters =
        meters ?: ArrayList()

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val barrier = o as HaBarrier
        if (this.batteryLevel != barrier.batteryLevel) return false
        if (this.basicStatus != barrier.basicStatus) return false
        if (this.deviceId != barrier.deviceId) return false
        if (this.isLost != barrier.isLost) return false
        if (this.barrierSignals != barrier.barrierSignals) return false
        if (this.endpointStatuses != barrier.endpointStatuses) return false
        return this.meters == barrier.meters
    }

    val meter: Meter?
        get() = meters.firstOrNull()

    override fun hashCode(): Int {
        var result = batteryLevel
        result = 31 * result + basicStatus
        // Folds the 64-bit id into 32 bits. For 0x100000002, ushr 32 gives 1, the xor gives
        // 0x100000003, and toInt keeps 3.
        result = 31 * result + (deviceId xor (deviceId ushr 32)).toInt()
        result = 31 * result + (if (isLost) 1 else 0)
        result = 31 * result + barrierSignals.hashCode()
        result = 31 * result + endpointStatuses.hashCode()
        result = 31 * result + meters.hashCode()
        return result
    }
}
