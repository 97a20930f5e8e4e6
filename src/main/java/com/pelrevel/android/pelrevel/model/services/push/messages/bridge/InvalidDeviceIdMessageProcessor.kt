/*
 * Turns an invalid-device-id push response into a PushApiFailureEvent carrying its request id,
 * posted on the shared bus. A response whose request id is empty posts nothing, and a null
 * response only writes an error log.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.model.services.push.messages.InvalidDeviceIdResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.dLogE
import com.pelrevel.android.pelrevel.utils.StringUtils

class InvalidDeviceIdMessageProcessor {

    companion object {
        private const val TAG: String = "push"
    }

    fun process(msg: InvalidDeviceIdResponse?) {
        msg?.let {
            if (StringUtils.isNotEmpty(msg.requestId)) {
                BusProvider.instance.post(PushApiFailureEvent(msg.requestId))
            }
        }

        if (msg == null) {
            dLogE {
                "null Invalid Device Id Message response from server."
            }
        }
    }
}
