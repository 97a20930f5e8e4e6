/*
 * Pairs a camera id with a manifest id string as an immutable value, comparing and hashing both
 * fields. Two instances with the same camera but different manifest ids stay distinct.
 */
package com.pelrevel.android.pelrevel.events

class MediaContentFailedEvent(
    val cameraId: Long,
    val manifestId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaContentFailedEvent) {
            return false
        }
        if (cameraId != other.cameraId) {
            return false
        }
        if (manifestId != other.manifestId) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = cameraId.hashCode()
        // manifestId is non-null by type, so its hashCode is called directly.
        result = 31 * result + manifestId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaContentFailedEvent(cameraId=$cameraId, manifestId=$manifestId)"
    }
}
