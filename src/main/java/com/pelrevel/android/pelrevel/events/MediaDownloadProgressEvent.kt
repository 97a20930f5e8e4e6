/*
 * Carries a MediaDataHolder plus two private Int values, duration and progress, with equality and
 * hashing over all three. Because progress is part of equality, two instances for the same holder
 * at different progress values compare unequal.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaDownloadProgressEvent(
    val mediaDataHolder: MediaDataHolder,
    private val duration: Int,
    private val progress: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MediaDownloadProgressEvent) {
            return false
        }
        if (mediaDataHolder != other.mediaDataHolder) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (progress != other.progress) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = mediaDataHolder.hashCode()
        // The Int fields are added as they are, without calling hashCode. For example, a holder
        // hash of 1, duration 10 and progress 4 give 31 * (31 + 10) + 4 = 1275.
        result = 31 * result + duration
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        return "MediaDownloadProgressEvent(mediaDataHolder=$mediaDataHolder, duration=$duration, progress=$progress)"
    }
}
