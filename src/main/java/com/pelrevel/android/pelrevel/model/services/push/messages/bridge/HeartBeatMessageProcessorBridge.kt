/*
 * Handles heartbeat push messages. The constructor injects the connection info provider, and
 * process() reads heartbeat info from it only when the message and its timestamp are both
 * non-null.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import android.content.Context
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.model.services.push.messages.HeartbeatMessage
import javax.inject.Inject

/**
 * Consume heartbeat message
 *
 */
class HeartBeatMessageProcessorBridge(context: Context) {
    /**
     * Filled by the init block through the application component when the object is constructed.
     */
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    fun process(msg: HeartbeatMessage?) {
        if (msg != null)
            msg.toLogString()

        // A null message or a null timestamp means nothing is read from the provider.
        if (msg != null) {
            val logMsgTime = msg.timestamp
            if (logMsgTime != null) {
                val heartBeatInfo = connectionInfoProvider.heartBeatInfo
                System.currentTimeMillis()
            }
        }
    }

    companion object {
        private const val TAG = "push"
    }

    init {
        PelreVelApplication.appComponent.inject(this)
    }
}
