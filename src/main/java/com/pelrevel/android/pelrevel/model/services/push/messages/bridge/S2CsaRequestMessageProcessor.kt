/*
 * Copies the request id, requested keys, csa and timeout out of an S2 CSA request message and
 * posts them as an S2CsaRequestEvent, whose constructor takes the id last. Null messages are
 * ignored.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.S2CsaRequestEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.S2CsaRequestMessage
import com.pelrevel.android.pelrevel.utils.BusProvider

class S2CsaRequestMessageProcessor {
    fun process(msg: S2CsaRequestMessage?) {
        if (msg == null) {
            return
        }

        val requestId = msg.requestId
        val requestedKeys = msg.requestedKeys
        val csa = msg.csa
        val timeout = msg.timeout

        BusProvider.post(S2CsaRequestEvent(requestedKeys, csa, timeout, requestId))
    }

    companion object {
        private val TAG: String = "push"
    }
}
