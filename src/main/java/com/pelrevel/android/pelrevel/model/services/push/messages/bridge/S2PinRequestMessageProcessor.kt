/*
 * Passes an S2 pin request on to the bus as an S2PinRequestEvent with its request id, dsk and
 * timeout, ignoring null messages.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.S2PinRequestEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.S2PinRequestMessage
import com.pelrevel.android.pelrevel.utils.BusProvider

class S2PinRequestMessageProcessor {
    fun process(msg: S2PinRequestMessage?) {
        if (msg == null) {
            return
        }

        BusProvider.post(S2PinRequestEvent(msg.requestId, msg.dsk, msg.timeout))
    }

    companion object {
        private val TAG: String = "push"
    }
}
