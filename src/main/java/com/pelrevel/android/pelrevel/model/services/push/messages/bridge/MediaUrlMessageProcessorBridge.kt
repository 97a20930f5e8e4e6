/*
 * Forwards a media URL push message to bus subscribers as a CameraGetMediaUrlPushEvent. The event
 * wraps a PostMediaUrlResponse built from the message's success flag, URL and request id, and a
 * null message posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.push.CameraGetMediaUrlPushEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.MediaUrlMessage
import com.pelrevel.android.pelrevel.rest.camera.PostMediaUrlResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

class MediaUrlMessageProcessorBridge {

    companion object {
        private val TAG = "push"
    }

    fun process(msg: MediaUrlMessage?) {
        if (null != msg) {
            BusProvider.post(CameraGetMediaUrlPushEvent(PostMediaUrlResponse(msg.isSuccess, msg.url, msg.requestId)))
        }
    }
}
