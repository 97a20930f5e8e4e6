/*
 * Posts an S2PinDisplayEvent built from the message's pin0, pin1, request id, dsk and timeout, in
 * that argument order; a null message posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.S2PinDisplayEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.S2PinDisplayMessage
import com.pelrevel.android.pelrevel.utils.BusProvider

class S2PinDisplayMessageProcessor {
    fun process(msg: S2PinDisplayMessage?) {
        if (msg == null) {
            return
        }

        BusProvider.post(
            S2PinDisplayEvent(
                msg.pin0, msg.pin1, msg.requestId,
                msg.dsk, msg.timeout
            )
        )
    }

    companion object {
        private val TAG: String = "push"
    }
}
