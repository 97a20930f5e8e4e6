/*
 * Forwards a learn-mode response push to the bus as a LearnModeResponseEvent built from its
 * request id, status and device id. A null message posts no event and only writes an error log.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.LearnModeResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.LearnModeResponseTransport
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.dLogE

class LearnModeResponseMessageProcessor {

    companion object {
        private const val TAG: String = "push"
    }

    fun process(msg: LearnModeResponseTransport?) {
        msg?.let {
            BusProvider.instance.post(LearnModeResponseEvent(msg.requestId, msg.status, msg.deviceId))
        }

        if (msg == null) {
            dLogE {
                "null Learn Mode Response request from server."
            }
        }
    }
}
