/*
 * Wraps a private camera id and compares and hashes by it alone. It has the same shape as
 * MediaDeleteCompletedEvent, but the type check keeps the two from ever comparing equal.
 */
package com.pelrevel.android.pelrevel.events

class MediaDeleteStartedEvent(
    private val cameraId: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDeleteStartedEvent) {
            return false
        }
        if (cameraId != other.cameraId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return cameraId.hashCode()
    }

    override fun toString(): String {
        return "MediaDeleteStartedEvent(cameraId=$cameraId)"
    }
}
