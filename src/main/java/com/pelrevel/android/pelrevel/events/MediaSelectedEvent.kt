package com.pelrevel.android.pelrevel.events

import com.pelrevel.android.pelrevel.models.MediaDataHolder

class MediaSelectedEvent {
    /**
     * Stays false unless the two-argument constructor is used.
     */
    var isAllCameras = false
    var mediaDataHolder: MediaDataHolder?

    constructor(mediaDataHolder: MediaDataHolder?) {
        this.mediaDataHolder = mediaDataHolder
    }

    // The second argument is ignored; this constructor always selects all cameras
    constructor(
        mediaDataHolder: MediaDataHolder?,
        isAllCameras: Int
    ) {
        this.mediaDataHolder = mediaDataHolder
        this.isAllCameras = true
    }
}
