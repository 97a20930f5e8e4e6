/*
 * Gives PushSocket fixed timings: it sends a ping after 15 seconds with no traffic, then destroys
 * the socket if no pong or message follows within 8 more seconds.
 */
package com.pelrevel.android.pelrevel.model.services.push

class LocalPushSocket(connectionDefinitionEntity: PushConnectionDefinitionEntity, manager: PushSocketManager) : PushSocket(connectionDefinitionEntity, manager) {
    override val socketInactivityTimeMillis: Long
        get() = SOCKET_INACTIVITY_TIME_MILLIS

    override val pongWaitTimeMillis: Long
        get() = PONG_WAIT_TIME_MILLIS

    companion object {
        private const val SOCKET_INACTIVITY_TIME_MILLIS = 15000L
        private const val PONG_WAIT_TIME_MILLIS = 8000L
    }
}
