/*
 * Event for newly arrived filtered media, whose equality, hashing and text form all derive from
 * one nullable media holder.
 */
package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

/**
 *  This class represents an event shared when new filtered media has arrived
 */
class NewFilteredMediaHasArrivedEvent {

    private var mediaDataHolder : MediaDataHolder? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NewFilteredMediaHasArrivedEvent) return false

        if (mediaDataHolder != other.mediaDataHolder) return false

        return true
    }

    /**
     * A null holder hashes to 0, which fits equals, where two events without a holder compare
     * equal.
     */
    override fun hashCode() = mediaDataHolder?.hashCode() ?: 0

    override fun toString() =
        "NewFilteredMediaHasArrivedEvent(mediaDataHolder=$mediaDataHolder)"
}
