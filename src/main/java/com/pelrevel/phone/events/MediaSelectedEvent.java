/*
 * Wraps a MediaDataHolder for the selected media. The no-argument constructor leaves it null, so
 * getMediaDataHolder can return null.
 */
package com.pelrevel.phone.events;

import com.pelrevel.phone.models.MediaDataHolder;

public class MediaSelectedEvent {

    private MediaDataHolder mediaDataHolder = null;

    public MediaSelectedEvent() {
    }
    public MediaSelectedEvent(MediaDataHolder mediaDataHolder) {
        this.mediaDataHolder = mediaDataHolder;
    }
    public MediaDataHolder getMediaDataHolder() {
        return mediaDataHolder;
    }
}
