/*
 * Relays a push message cancelling an add-device request as a CancelAddHaDeviceEvent that carries
 * only its request ID and is posted on the app-wide bus; a null message is logged and nothing is
 * posted.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.CancelAddHaDeviceEvent
import com.pelrevel.android.pelrevel.model.domain.transport.CancelAddHaDeviceTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging

class CancelAddHaDeviceMessageProcessor {

    fun process(msg: CancelAddHaDeviceTransport?) {
        if (msg != null) {
            BusProvider.post(CancelAddHaDeviceEvent(msg.requestId))
        } else {
            Logging.e(TAG, "Can't process incoming message: message is null")
        }
    }

    companion object {
        private const val TAG = "push"
    }
}
