/*
 * Holds a camera id and a manifest id as an immutable value whose hand-written equals and hashCode
 * both cover the two fields, so instances can serve as map keys or set entries.
 */
package com.pelrevel.android.pelrevel.events

class MediaContentUpdatedEvent(
    val cameraId: Long,
    val manifestId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaContentUpdatedEvent) {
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
        // For example, camera id 2 gives 62 plus the manifest string's hash.
        result = 31 * result + manifestId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaContentUpdatedEvent(cameraId=$cameraId, manifestId=$manifestId)"
    }
}
