/*
 * Remote socket variant whose only role is to give PushSocket its timings: a 30-second inactivity
 * period and a 15-second wait for a pong.
 */
package com.pelrevel.android.pelrevel.model.services.push

class RemotePushSocket(
        connectionDefinitionEntity: PushConnectionDefinitionEntity,
        manager: PushSocketManager
) : PushSocket(connectionDefinitionEntity, manager) {

    override val socketInactivityTimeMillis: Long get() {
        return SOCKET_INACTIVITY_TIME_MILLIS
    }

    override val pongWaitTimeMillis: Long get() {
        return PONG_WAIT_TIME_MILLIS
    }

    companion object {
        private const val SOCKET_INACTIVITY_TIME_MILLIS: Long = 30000
        private const val PONG_WAIT_TIME_MILLIS: Long = 15000
    }
}
