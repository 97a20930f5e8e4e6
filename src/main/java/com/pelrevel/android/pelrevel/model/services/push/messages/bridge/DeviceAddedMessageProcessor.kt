/*
 * Turns a device-add status push message into a DeviceAddedEvent and posts it on the shared bus.
 * The event carries the device id, model, request id and status code. A null message is only
 * logged.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.DeviceAddedEvent
import com.pelrevel.android.pelrevel.model.domain.transport.DeviceAddStatusTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

/*
 * This will convert network push messages into events
 */
class DeviceAddedMessageProcessor {
    fun process(deviceAdd: DeviceAddStatusTransport?) {
        if (deviceAdd != null) {
            // create event and broadcast
            val event: DeviceAddedEvent = DeviceAddedEvent(
                deviceAdd.deviceId,
                deviceAdd.deviceModel,
                deviceAdd.requestId,
                deviceAdd.statusCode
            )
            // No value is returned, so this bus post is the only output of process.
            BusProvider.instance.post(event)
        } else {
            Logging.e(TAG, "Empty Device Add Response received . Ignoring...")
        }

    }

    companion object {
        private const val TAG = "push"

    }
}
