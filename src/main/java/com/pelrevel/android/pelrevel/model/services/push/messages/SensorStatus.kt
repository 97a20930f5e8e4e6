package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Status of the sensors: for each condition, the set of IDs of the devices (as described in nodeList) that have it.
 * A missing list is taken as an empty set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SensorStatus(
        /**
         * A list of IDs of devices (as described in nodeList) that have an alarm condition, such as a detector
         * having detected motion or a contact that has been opened.
         */
        @JsonProperty("alarmed") alarmedIds: MutableList<Long?>?,
        /**
         * A list of IDs of devices (as described in nodeList above) that has been marked as bypassed,
         * i.e. it's excluded from being part of any armed zones.
         */
        @JsonProperty("bypassed") byPassedIds: MutableList<Long?>?,
        @JsonProperty("faulted") faultedIds: MutableList<Long?>?,
        @JsonProperty("faulted2") faulted2Ids: MutableList<Long?>?,
        @JsonProperty("faulted3") faulted3Ids: MutableList<Long?>?,
        @JsonProperty("faulted4") faulted4Ids: MutableList<Long?>?,
        /**
         * A list of IDs of devices (as described in nodeList above) that has a tamper condition.
         */
        @JsonProperty("tampered") tamperedIds: MutableList<Long?>?,
        @JsonProperty("troubled") troubledIds: MutableList<Long?>?,
        @JsonProperty("lowBattery") lowBatteryIds: MutableList<Long?>?,
        @JsonProperty("alarmMemory") alarmMemoryIds: MutableList<Long?>?) {

    /**
     * One set per condition, built in init and never null; each holds device IDs and at most one
     * null entry.
     */
    val alarmedIds: MutableSet<Long?>
    val byPassedIds: MutableSet<Long?>
    val faultedIds: MutableSet<Long?>
    val faulted2Ids: MutableSet<Long?>
    val faulted3Ids: MutableSet<Long?>
    val faulted4Ids: MutableSet<Long?>
    val tamperedIds: MutableSet<Long?>
    val troubledIds: MutableSet<Long?>
    val lowBatteryIds: MutableSet<Long?>
    val alarmMemoryIds: MutableSet<Long?>

    init {
        // toHashSet copies the decoded list and drops repeats, so [4, 4, null] becomes {4, null}.
        // Later edits to the list do not reach this set. A missing list becomes an empty set.
        this.alarmedIds = alarmedIds?.toHashSet() ?: HashSet(0)
        this.byPassedIds = byPassedIds?.toHashSet() ?: HashSet(0)
        this.faultedIds = faultedIds?.toHashSet() ?: HashSet(0)
        this.faulted2Ids = faulted2Ids?.toHashSet() ?: HashSet(0)
        this.faulted3Ids = faulted3Ids?.toHashSet() ?: HashSet(0)
        this.faulted4Ids = faulted4Ids?.toHashSet() ?: HashSet(0)
        this.tamperedIds = tamperedIds?.toHashSet() ?: HashSet(0)
        this.troubledIds = troubledIds?.toHashSet() ?: HashSet(0)
        this.lowBatteryIds = lowBatteryIds?.toHashSet() ?: HashSet(0)
        this.alarmMemoryIds = alarmMemoryIds?.toHashSet() ?: HashSet(0)
    }

    /**
     * True only when no condition names any device. A message with every list missing or empty
     * counts as empty.
     */
    fun isEmpty(): Boolean {
        return (this.alarmedIds.isEmpty()
                && this.byPassedIds.isEmpty()
                && this.faultedIds.isEmpty()
                && this.faulted2Ids.isEmpty()
                && this.faulted3Ids.isEmpty()
                && this.faulted4Ids.isEmpty()
                && this.tamperedIds.isEmpty()
                && this.troubledIds.isEmpty()
                && this.lowBatteryIds.isEmpty()
                && this.alarmMemoryIds.isEmpty())
    }

    /**
     * Compares set contents condition by condition, so statuses whose lists differ only in order
     * or repeats are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SensorStatus) return false
        if (alarmedIds != other.alarmedIds) return false
        if (byPassedIds != other.byPassedIds) return false
        if (faultedIds != other.faultedIds) return false
        if (faulted2Ids != other.faulted2Ids) return false
        if (faulted3Ids != other.faulted3Ids) return false
        if (faulted4Ids != other.faulted4Ids) return false
        if (tamperedIds != other.tamperedIds) return false
        if (troubledIds != other.troubledIds) return false
        if (lowBatteryIds != other.lowBatteryIds) return false
        if (alarmMemoryIds != other.alarmMemoryIds) return false
        return true
    }

    /**
     * Hashes each set in the same order equals checks them, with the usual 31 multiplier. Int
     * overflow just wraps, and equal statuses get equal hashes.
     */
    override fun hashCode(): Int {
        var result = alarmedIds.hashCode()
        result = 31 * result + byPassedIds.hashCode()
        result = 31 * result + faultedIds.hashCode()
        result = 31 * result + faulted2Ids.hashCode()
        result = 31 * result + faulted3Ids.hashCode()
        result = 31 * result + faulted4Ids.hashCode()
        result = 31 * result + tamperedIds.hashCode()
        result = 31 * result + troubledIds.hashCode()
        result = 31 * result + lowBatteryIds.hashCode()
        result = 31 * result + alarmMemoryIds.hashCode()
        return result
    }
}
