/*
 * Forwards a replace-failed-node response to the bus as a REPLACE HADeviceResponseEvent carrying
 * the request id, status and device id; a null message posts nothing.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.ReplaceFailedNodeResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider

class ReplaceFailedNodeResponseMessageProcessor {
    fun process(msg: ReplaceFailedNodeResponseTransport?) {
        if (msg == null) {
            return
        }

        BusProvider.post(
            HADeviceResponseEvent(
                HADeviceResponseEvent.ProvisionOperation.REPLACE,
                msg.requestId, msg.status, msg.deviceId
            )
        )
    }

    companion object {
        private val TAG: String = "push"
    }
}
