/*
 * Holds one MediaDataHolder as its whole state, so its equals and hashCode reduce to the holder's
 * own, and toString embeds the holder's text form.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaDownloadPrepareEvent(
    val mediaDataHolder: MediaDataHolder
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDownloadPrepareEvent) {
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
        return "MediaDownloadPrepareEvent(mediaDataHolder=$mediaDataHolder)"
    }
}
