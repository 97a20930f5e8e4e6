package com.pelrevel.android.pelrevel.models

/**
 * Request body for the PelreVel Api Upload Media Thumbnail.
 */
class PostMediaThumbnailRequestBody
    constructor(mediaId: Long) {
        // Serialized by field reflection, this field name becomes the JSON key:
        // {"thumbnail":{"mediaId":n}}.
        private val thumbnail = Thumbnail(mediaId)
        class Thumbnail
            constructor (val mediaId: Long)
}
