/*
 * Pairs a targetIan id with an isNew flag as an immutable value, with equals, hashCode and
 * toString written out by hand over both fields.
 */
package com.pelrevel.android.pelrevel.events

class LocationSetupContinueEvent(
    val targetIan: Long,
    val isNew: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LocationSetupContinueEvent) {
            return false
        }
        if (targetIan != other.targetIan) {
            return false
        }
        if (isNew != other.isNew) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = targetIan.hashCode()
        // The flag adds 1 when true and 0 when false, so a targetIan of 5 gives 156 or 155.
        result = 31 * result + if (isNew) 1 else 0
        return result
    }

    override fun toString(): String {
        return "LocationSetupContinueEvent(targetIan=$targetIan, isNew=$isNew)"
    }
}
