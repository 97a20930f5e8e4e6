/*
 * Relays a reset-controller response to the bus as a ResetControllerResponseEvent holding the
 * request id and status, and skips null messages without posting.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.ResetControllerResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.ResetControllerResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider

class ResetControllerResponseMessageProcessor {
    fun process(msg: ResetControllerResponseTransport?) {
        if (msg == null) {
            return
        }

        BusProvider.post(ResetControllerResponseEvent(msg.requestId, msg.status))
    }

    companion object {
        private val TAG: String = "push"
    }
}
