/*
 * Carries a camera id and a message string as an immutable value. equals and hashCode both cover
 * the two fields, so the same camera with different messages gives unequal instances.
 */
package com.pelrevel.android.pelrevel.events

class MediaDeleteFailedEvent(
    val cameraId: Long,
    val message: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDeleteFailedEvent) {
            return false
        }
        if (cameraId != other.cameraId) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = cameraId.hashCode()
        result = 31 * result + message.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaDeleteFailedEvent(cameraId=$cameraId, message=$message)"
    }
}
