/*
 * Wraps one MediaDataHolder, and equals, hashCode and toString all pass straight through to it.
 * Whether two instances match depends on how MediaDataHolder defines equality.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaDownloadCompletedEvent(
    val mediaDataHolder: MediaDataHolder
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDownloadCompletedEvent) {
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
        return "MediaDownloadCompletedEvent(mediaDataHolder=$mediaDataHolder)"
    }
}
