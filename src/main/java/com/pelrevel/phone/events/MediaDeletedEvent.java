/*
 * Carries the id of a deleted media item. The no-argument constructor leaves that id at 0.
 */
package com.pelrevel.phone.events;

public class MediaDeletedEvent {
    private long mediaId;

    public MediaDeletedEvent() {
    }
    public MediaDeletedEvent(long mediaId) {
        this.mediaId = mediaId;
    }

    public long getDeletedMediaId() {
        return mediaId;
    }
}
