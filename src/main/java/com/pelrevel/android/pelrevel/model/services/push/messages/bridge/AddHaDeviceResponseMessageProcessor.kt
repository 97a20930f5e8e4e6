/*
 * Turns an incoming add-device response into an HADeviceResponseEvent tagged with the ADD
 * operation and posts it on the app-wide bus, carrying the request ID, status and device ID; a
 * null message only produces an error log.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.HADeviceResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.AddHaDeviceResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class AddHaDeviceResponseMessageProcessor {

    fun process(msg: AddHaDeviceResponseTransport?) {
        if (msg != null) {
            val event = HADeviceResponseEvent(
                HADeviceResponseEvent.ProvisionOperation.ADD,
                msg.requestId,
                msg.status,
                msg.deviceId
            )

            BusProvider.post(event)
        } else {
            Logging.e(TAG, "Can't process incoming message: message is null")
        }
    }

    companion object {
        private const val TAG = "push"
    }

}
