package com.pelrevel.android.pelrevel.events

/**
 *  This class represents the event fired when the profile photo of the user with [uid]
 *  has been updated
 */
class ProfilePhotoUpdatedEvent(val uid: Long) {

    /**
     * Events for the same uid are equal and hash alike, so duplicates collapse in sets.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfilePhotoUpdatedEvent) return false

        if (uid != other.uid) return false

        return true
    }

    override fun hashCode() = uid.hashCode()

    override fun toString() = "ProfilePhotoUpdatedEvent(uid=$uid)"
}
