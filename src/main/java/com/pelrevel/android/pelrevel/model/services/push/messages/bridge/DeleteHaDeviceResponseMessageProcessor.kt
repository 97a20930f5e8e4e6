/*
 * Turns an HA device delete response from push into an HADeviceResponseEvent marked with the
 * DELETE operation and posts it on the shared bus. A null message is only logged, and nothing is
 * posted.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.DeleteHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

/*
 * This will convert network push messages into events
 */
class DeleteHaDeviceResponseMessageProcessor {
    fun process(msg: DeleteHaDeviceResponseTransport?) {
        if (msg != null) {
            // create event and broadcast
            val event: HADeviceResponseEvent = HADeviceResponseEvent(
                HADeviceResponseEvent.ProvisionOperation.DELETE,
                msg.requestId,
                msg.status,
                msg.deviceId
            )
            // Nothing is returned, so the bus post is the only way the delete result leaves this
            // method.
            BusProvider.instance.post(event)
        } else {
            Logging.e(TAG, "Empty Device Add Response received . Ignoring...")

        }
    }

    companion object {
        private const val TAG = "push"

    }
}
