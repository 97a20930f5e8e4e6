package com.pelrevel.android.pelrevel.events

/**
 * Failure when trying to retrieve a location
 *
 * May be any of:
 * 1. [REQUEST_FAILED]
 * 2. [BAD_ADDRESS]
 */
class MonitoredLocationUpdateFailEvent(private val status: Int) {

    /**
     * Equality is by status alone, so two failures with the same status are interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MonitoredLocationUpdateFailEvent) return false
        return status == other.status
    }

    override fun hashCode() = status

    override fun toString() =
        "MonitoredLocationUpdateFailEvent(status=$status)"

    /**
     * The named statuses are 0 and 3, not consecutive values.
     */
    companion object {
        /**
         * The request for the location failed
         */
        const val REQUEST_FAILED = 0
        /**
         * The returned location is not a valid address
         */
        const val BAD_ADDRESS = 3
    }
}
