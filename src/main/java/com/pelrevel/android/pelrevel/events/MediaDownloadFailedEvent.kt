/*
 * Wraps one MediaDataHolder and delegates equality, hashing and text to it. The type check keeps
 * it from ever matching the completed or prepare wrappers built around the same holder.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaDownloadFailedEvent(
    val mediaDataHolder: MediaDataHolder
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDownloadFailedEvent) {
            return false
        }
        if (mediaDataHolder != other.mediaDataHolder) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return mediaDataHolder.hashCode()
    }

    override fun toString(): String {
        return "MediaDownloadFailedEvent(mediaDataHolder=$mediaDataHolder)"
    }
}
