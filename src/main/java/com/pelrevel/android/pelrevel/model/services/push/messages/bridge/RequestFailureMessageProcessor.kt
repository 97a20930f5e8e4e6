/*
 * Turns a request-failure message into a PushApiFailureEvent on the bus, keyed by its request id.
 * Nothing is posted for a null message, or unless StringUtils.isNotEmpty accepts the request id.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.RequestFailureMessage
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils

class RequestFailureMessageProcessor {
    fun process(msg: RequestFailureMessage?) {
        if (msg == null) {
            return
        }

        if (StringUtils.isNotEmpty(msg.requestId)) {
            BusProvider.post(PushApiFailureEvent(msg.requestId))
        }
    }

    companion object {
        private val TAG: String = "push"
    }
}
