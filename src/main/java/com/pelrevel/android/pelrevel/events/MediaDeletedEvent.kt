/*
 * Holds a camera id and a manifest id as an immutable value, with field-by-field equality and a
 * 31-based hash over both.
 */
package com.pelrevel.android.pelrevel.events

class MediaDeletedEvent(
    val cameraId: Long,
    val manifestId: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The type is checked before the fields, so an instance of another class holding the same
        // ids, such as MediaContentUpdatedEvent, is never equal.
        if (other !is MediaDeletedEvent) {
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
        result = 31 * result + manifestId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MediaDeletedEvent(cameraId=$cameraId, manifestId=$manifestId)"
    }
}
