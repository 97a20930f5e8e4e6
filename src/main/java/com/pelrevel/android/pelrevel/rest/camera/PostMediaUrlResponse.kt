/*
 * Holds the outcome of a media URL request and formats it as a single log line.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.pelrevel.android.pelrevel.utils.StringUtils

class PostMediaUrlResponse(
        val isSuccess: Boolean,
        val url: String,
        val requestId: String) {

    /**
     * An empty url or requestId prints as <EMPTY>, so a blank field stays visible in the logs.
     */
    fun toLogString(): String = String.format(LOG_FORMAT,
            if (isSuccess) "true" else "false",
            if (StringUtils.isNotEmpty(url)) url else "<EMPTY>",
            if (StringUtils.isNotEmpty(requestId)) requestId else "<EMPTY>")

    companion object {
        private const val LOG_FORMAT = "PostMediaUrlResponse - success:[%s] url:[%s] requestId:[%s]"
    }

}
