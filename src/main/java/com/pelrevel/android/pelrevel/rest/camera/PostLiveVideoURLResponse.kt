package com.pelrevel.android.pelrevel.rest.camera

class PostLiveVideoURLResponse(
        /**
         * Gets whether or not this request represents a successful response from the server.
         * @return a boolean indicated success/fail
         */
        val isSuccess: Boolean,
        /**
         * Gets the URL endpoint which will provide  Live Video.
         * @return the url
         */
        val url: String,
        /**
         * Gets the URL to upload  Live Video.
         * @return the url to upload Live Video
         */
        val uploadUrl: String,

        /**
         * The request ID as received, which may be null.
         */
        private val rawRequestId: String?
) {

    /**
     * Never null. A missing request ID becomes "".
     */
    val requestId: String
        get() = rawRequestId ?: ""
}
