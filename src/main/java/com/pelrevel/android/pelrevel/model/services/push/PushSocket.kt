/*
 * Forwards the WebSocket client's callbacks to a PushSocketManager and keeps the link alive with a
 * ping check. Connect, disconnect, error, ping and pong callbacks are re-posted to the main looper
 * through handler, while text messages reach the manager directly on the calling thread. Each
 * message, and each ping or pong while connected, cancels the pending timers and restarts the
 * inactivity timer. When that timer fires, the socket pings; if nothing cancels the follow-up
 * timer within pongWaitTimeMillis, the socket is destroyed. Subclasses choose both timeouts.
 */
package com.pelrevel.android.pelrevel.model.services.push

import android.os.Handler
import android.os.Looper

abstract class PushSocket(connectionDefinitionEntity: PushConnectionDefinitionEntity, pushSocketManager: PushSocketManager) : WebSocketClient(connectionDefinitionEntity) {

    private val pushSocketManager: PushSocketManager
    private val inactivityMonitor: Handler = Handler(Looper.getMainLooper())
    private val pingResponseMonitor: Handler = Handler(Looper.getMainLooper())
    /**
     * The callbacks below post to this handler, and since it is a var, replacing it changes where
     * later callbacks run.
     */
    var handler: Handler = Handler(Looper.getMainLooper())

    abstract val socketInactivityTimeMillis: Long
    abstract val pongWaitTimeMillis: Long

    init {
        this.pushSocketManager = pushSocketManager
    }

    override fun onConnect() {
        handler.post { processConnect() }
    }

    override fun onMessage(rawMessage: String?) {
        clearAndRescheduleInactivityMonitors()
        pushSocketManager.socketMessageReceived(rawMessage)
    }

    /**
     * Binary frames count as activity but are not passed on to the manager.
     */
    override fun onMessage(rawBytes: ByteArray?) {
        clearAndRescheduleInactivityMonitors()
    }

    override fun onDisconnect(code: Int, reason: String?) {
        val socket = this
        handler.post { socket.processDisconnect(code, reason) }
    }

    override fun onError(ex: Exception?, requestId: String?) {
        handler.post { processError(ex, requestId) }
    }

    override fun onPing() {
        handler.post { processPing() }
    }

    override fun onPong() {
        handler.post { processPong() }
    }

    @Synchronized
    private fun clearAndRescheduleInactivityMonitors() {
        // Clearing both handlers cancels a pending ping and a pending destroy, so any traffic
        // during the pong wait keeps the socket open.
        clearInactivityMonitors()
        createInactivityMonitor()
    }

    @Synchronized
    private fun clearInactivityMonitors() {
        inactivityMonitor.removeCallbacksAndMessages(null)
        pingResponseMonitor.removeCallbacksAndMessages(null)
    }

    @Synchronized
    fun createInactivityMonitor() {
        // Each call adds another delayed task, so calling it without a prior clear leaves two
        // timers pending.
        inactivityMonitor.postDelayed(InactivityTimeoutProcessor(), socketInactivityTimeMillis)
    }

    private fun processConnect() {
        pushSocketManager.socketConnected()
    }

    private fun processDisconnect(code: Int, reason: String?) {
        // Stopping the timers keeps a closed socket from being pinged or destroyed later.
        clearInactivityMonitors()
        pushSocketManager.socketDisconnected(code, reason)
    }

    private fun processError(ex: Exception?, messageId: String?) {
        pushSocketManager.socketError(ex, messageId)
    }

    private fun processPing() {
        // A ping or pong that arrives after the connection closes does not restart the timers.
        if (isConnected) {
            clearAndRescheduleInactivityMonitors()
        }
    }

    private fun processPong() {
        if (isConnected) {
            clearAndRescheduleInactivityMonitors()
        }
    }

    // After a quiet period, pings the server and waits for a pong.
    inner class InactivityTimeoutProcessor : Runnable {
        override fun run() {
            // With LocalPushSocket's timings, if there is no traffic for 15 s a ping is sent; if
            // no pong comes in the next 8 s, destroy runs 23 s after the last traffic.
            handler.post {
                ping()
                pingResponseMonitor.postDelayed(PingTimeoutProcessor(), pongWaitTimeMillis)
            }
        }
    }

    // Destroys the socket when no pong arrived in time.
    inner class PingTimeoutProcessor : Runnable {
        override fun run() {
            handler.post { destroy() }
        }
    }

    companion object {
        private const val CLASS_NAME = "PushSocket"
    }
}
