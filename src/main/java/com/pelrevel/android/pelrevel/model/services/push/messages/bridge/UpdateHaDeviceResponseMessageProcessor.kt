/*
 * Forwards an HA device update reply to the event bus as an HADeviceResponseEvent marked as a SET
 * operation, carrying the reply's request id, status and device id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.UpdateHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider

class UpdateHaDeviceResponseMessageProcessor {
    fun process(msg: UpdateHaDeviceResponseTransport?) {
        // A null message posts no event.
        if (msg != null) {
            BusProvider.getInstance().post(
                HADeviceResponseEvent(
                    HADeviceResponseEvent.ProvisionOperation.SET,
                    msg.requestId,
                    msg.status,
                    msg.deviceId
                )
            )
        }
    }

    companion object {
        private const val TAG = "push"
    }
}
