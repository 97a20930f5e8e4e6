package com.pelrevel.android.pelrevel.models

/**
 * Request body for the PelreVel Api Upload Media Clip.
 */
class PostMediaClipRequestBody
    constructor(mediaId: Long) {
        // Serialized by field reflection, this field name becomes the JSON key:
        // {"mediaclip":{"mediaId":n}}.
        private val mediaclip = MediaClip(mediaId)
        class MediaClip
            constructor (val mediaId: Long)
}
