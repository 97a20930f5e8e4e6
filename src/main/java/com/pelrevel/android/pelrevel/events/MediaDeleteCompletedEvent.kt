/*
 * Wraps a single private camera id, and equality and hashing use only that id. From outside the
 * class, toString is the only public view of the id.
 */
package com.pelrevel.android.pelrevel.events

class MediaDeleteCompletedEvent(
    private val cameraId: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDeleteCompletedEvent) {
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
        return "MediaDeleteCompletedEvent(cameraId=$cameraId)"
    }
}
