/*
 * Collects the ids listed under five status categories and copies each JSON list into a set, which
 * drops duplicates and order. equals, hashCode and isEmpty all work on those five sets, so two
 * statuses built from differently ordered lists compare equal.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are ignored; a category missing from the JSON arrives here as a null
 * argument.
 */
@JsonIgnoreProperties(ignoreUnknown = true) class BaseStatus(@param:JsonProperty("jammed345Ids") jammed345: List<Long>?,
                                              @param:JsonProperty("lowBattery") lowBattery: List<Long>?, @param:JsonProperty("noAc") noAc: List<Long>?,
                                              @param:JsonProperty("troubled") troubled: List<Long>?,
                                              @param:JsonProperty("powerConservationPending") powerConservationPending: List<Long>?) {
    val jammed345Ids: Set<Long>
    val lowBatteryIds: Set<Long>
    val noAcIds: Set<Long>
    val troubledIds: Set<Long>
    val powerConservationPendingIds: Set<Long>
    /**
     * Compares the five sets one by one; set equality ignores order, so statuses built from [1, 2]
     * and [2, 1] are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BaseStatus) return false
        val that = o
        if (if (jammed345Ids != null) jammed345Ids != that.jammed345Ids else that.jammed345Ids != null) return false
        if (if (lowBatteryIds != null) lowBatteryIds != that.lowBatteryIds else that.lowBatteryIds != null) return false
        if (if (noAcIds != null) noAcIds != that.noAcIds else that.noAcIds != null) return false
        if (if (troubledIds != null) troubledIds != that.troubledIds else that.troubledIds != null) return false
        return if (powerConservationPendingIds != null) powerConservationPendingIds == that.powerConservationPendingIds else that.powerConservationPendingIds == null
    }

    /**
     * Combines the five set hashes with the usual multiply-by-31 scheme, consistent with equals,
     * so equal statuses hash alike.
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
     * True only when no category holds any id.
     */
    fun isEmpty(): Boolean {
        return jammed345Ids.isEmpty() &&
                lowBatteryIds.isEmpty() &&
                noAcIds.isEmpty() &&
                troubledIds.isEmpty() &&
                powerConservationPendingIds.isEmpty()
    }

    init {
        // Null lists become empty sets and the other lists are copied, so later changes to the
        // caller's list do not reach this object; for example, [3, 3, 7] becomes {3, 7}.
        jammed345Ids = if (jammed345 == null) HashSet() else HashSet(jammed345)
        lowBatteryIds = if (lowBattery == null) HashSet() else HashSet(lowBattery)
        noAcIds = if (noAc == null) HashSet() else HashSet(noAc)
        troubledIds = if (troubled == null) HashSet() else HashSet(troubled)
        powerConservationPendingIds = if (powerConservationPending == null) HashSet() else HashSet(powerConservationPending)
    }
}
