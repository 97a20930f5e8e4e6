/*
 * Relays a live video or talk-down broker URL response to its listeners. The message's success
 * flag, URL, upload URL and request id are wrapped, in that order, in a PostLiveVideoURLResponse
 * inside a CameraGetLiveUrlPushEvent and posted on the shared bus.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.push.CameraGetLiveUrlPushEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.LiveVideoUrlMessage
import com.pelrevel.android.pelrevel.rest.camera.PostLiveVideoURLResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.dLogD
import com.pelrevel.android.pelrevel.utils.dLogE

class LiveVideoUrlMessageProcessorBridge {

    companion object {
        private const val TAG: String = "push"
    }

    fun process(msg: LiveVideoUrlMessage?) {
        msg?.let {
            // The success flag is logged at debug level before posting. A null message is logged
            // as an error and posts nothing.
            dLogD {
                "Live video or talk down broker url response, status: ${it.isSuccess}".trimMargin()
            }

            BusProvider.instance.post(CameraGetLiveUrlPushEvent(PostLiveVideoURLResponse(it.isSuccess,
                                                                                         it.url,
                                                                                         it.uploadUrl,
                                                                                         it.requestId)))
        }

        if (msg == null) {
            dLogE {
                "Live video or talk down broker url response was null."
            }
        }
    }
}
