package com.pelrevel.phone.events;

import com.pelrevel.phone.models.MediaDataHolder;

/**
 * This event carries newly arrived media that matches the current filter
 */
public class NewFilteredMediaHasArrivedEvent {

    private MediaDataHolder mediaDataHolder = null;

    /**
     * The default form carries no media, so getMediaDataHolder returns null and subscribers must
     * handle that.
     */
    public NewFilteredMediaHasArrivedEvent() {
    }
    public NewFilteredMediaHasArrivedEvent(MediaDataHolder mediaDataHolder) {
        this.mediaDataHolder = mediaDataHolder;
    }
    public MediaDataHolder getMediaDataHolder() {
        return mediaDataHolder;
    }
}
