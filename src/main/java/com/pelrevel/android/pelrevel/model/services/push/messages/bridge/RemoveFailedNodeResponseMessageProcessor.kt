/*
 * Forwards a remove-failed-node response to the bus as a DELETE HADeviceResponseEvent carrying the
 * request id, status and device id; a null message posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.RemoveFailedNodeResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider

class RemoveFailedNodeResponseMessageProcessor {
    fun process(msg: RemoveFailedNodeResponseTransport?) {
        if (msg == null) {
            return
        }

        BusProvider.post(
            HADeviceResponseEvent(
                HADeviceResponseEvent.ProvisionOperation.DELETE,
                msg.requestId, msg.status, msg.deviceId
            )
        )
    }

    companion object {
        private val TAG: String = "push"
    }
}
