/*
 * Forwards an HA control response from push as an HaControlResponseEvent on the shared bus. The
 * event carries the device id, status, request id and duration, in that constructor order. A null
 * message is only logged and then dropped.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HaControlResponseEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.HaControlResponseMessage
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class HaControlResponseMessageProcessor {
    fun process(haControlResponse: HaControlResponseMessage?) {
        if (haControlResponse != null) {
            // create event and broadcast
            val event: HaControlResponseEvent = HaControlResponseEvent(
                haControlResponse.deviceId,
                haControlResponse.status,
                haControlResponse.requestId,
                haControlResponse.duration)
            // Nothing is returned, so this post is the only output of process.
            BusProvider.instance.post(event)
        } else {
            Logging.e(TAG, "Empty HaControlResponseMessage received . Ignoring...")
        }

    }

    companion object {
        private const val TAG = "push"

    }
}
