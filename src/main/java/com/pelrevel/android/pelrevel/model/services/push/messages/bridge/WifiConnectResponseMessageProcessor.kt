/*
 * Turns a base Wi-Fi connect reply into a BaseWifiConnectResponseEvent on the event bus, passing
 * on whether it connected and the SSID.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.model.domain.transport.BaseWifiConnectResponse
import com.pelrevel.android.pelrevel.utils.BusProvider

class WifiConnectResponseMessageProcessor {
    fun process(msg: BaseWifiConnectResponse?) {
        // Null input is dropped without posting anything.
        if (msg != null) {
            BusProvider.getInstance().post(
                BaseWifiConnectResponseEvent(
                    msg.isConnected,
                    msg.ssid
                )
            )
        }
    }

    companion object {
        private const val TAG = "push"
    }
}
