/*
 * Holds ids grouped by trouble kind from a status message. Each incoming JSON list is copied into
 * a set, so duplicates collapse and a missing list becomes empty. Equality, hashing and isEmpty
 * all cover the same five sets, so statuses compare by content whatever the list order.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GcStatus(@JsonProperty("jammed345Ids") jammed345: List<Long>?, @JsonProperty("lowBattery") lowBattery: List<Long>?,
               @JsonProperty("noAc") noAc: List<Long>?, @JsonProperty("troubled") troubled: List<Long>?,
               @JsonProperty("powerConservationPending") powerConservationPending: List<Long>?) {
    /**
     * A null input gives an empty set, and [5, 5, 7] gives {5, 7}.
     */
    val jammed345Ids: Set<Long> = if (jammed345 != null) HashSet(jammed345) else HashSet(0)
    val lowBatteryIds: Set<Long> = if (lowBattery != null) HashSet(lowBattery) else HashSet(0)
    val noAcIds: Set<Long> = if (noAc != null) HashSet(noAc) else HashSet(0)
    val troubledIds: Set<Long> = if (troubled != null) HashSet(troubled) else HashSet(0)
    private val powerConservationPendingIds: Set<Long> = if (powerConservationPending != null) HashSet(powerConservationPending) else HashSet(0)

    /**
     * Requires the exact same class, then compares all five sets, so [1, 2] and [2, 1] count as
     * equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || GcStatus::class.java != o.javaClass) return false

        val gcStatus = o as GcStatus

        if (jammed345Ids != gcStatus.jammed345Ids) return false
        if (lowBatteryIds != gcStatus.lowBatteryIds) return false
        if (noAcIds != gcStatus.noAcIds) return false
        if (troubledIds != gcStatus.troubledIds) return false
        return powerConservationPendingIds == gcStatus.powerConservationPendingIds

    }

    /**
     * Folds the five set hashes in the same order equals checks them, so equal objects share a
     * hash.
     */
    override fun hashCode(): Int {
        var result = jammed345Ids.hashCode()
        result = 31 * result + lowBatteryIds.hashCode()
        result = 31 * result + noAcIds.hashCode()
        result = 31 * result + troubledIds.hashCode()
        result = 31 * result + powerConservationPendingIds.hashCode()
        return result
    }

    /**
     * True only when all five sets are empty, including the private pending set.
     */
    val isEmpty: Boolean
        get() = this.jammed345Ids.isEmpty() && this.lowBatteryIds.isEmpty() && this.noAcIds.isEmpty() && this.troubledIds.isEmpty() && this.powerConservationPendingIds.isEmpty()
}
