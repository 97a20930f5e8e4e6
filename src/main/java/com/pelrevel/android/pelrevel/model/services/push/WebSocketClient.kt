package com.pelrevel.android.pelrevel.model.services.push

import org.java_websocket.WebSocket
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake
import java.nio.ByteBuffer
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLParameters

/**
 * Base of the push sockets: one WebSocket connection (Java-WebSocket) to the definition's URI,
 * whose events reach the subclass as onConnect/onMessage/onDisconnect/onError/onPing/onPong.
 * A socket connects once; PushSocketManager makes a new one for each connection.
 */
abstract class WebSocketClient(private val connectionDefinitionEntity: PushConnectionDefinitionEntity) {

    private val client = object : org.java_websocket.client.WebSocketClient(connectionDefinitionEntity.uRI) {
        override fun onOpen(handshakedata: ServerHandshake?) = this@WebSocketClient.onConnect()

        override fun onMessage(message: String) = dispatchMessage(this@WebSocketClient, message)

        override fun onMessage(bytes: ByteBuffer) {
            val rawBytes = ByteArray(bytes.remaining())
            bytes.get(rawBytes)
            this@WebSocketClient.onMessage(rawBytes)
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) = onDisconnect(code, reason)

        override fun onError(ex: Exception?) = this@WebSocketClient.onError(ex, null)

        override fun onWebsocketPing(conn: WebSocket?, f: Framedata?) {
            // The library answers the ping with a pong.
            super.onWebsocketPing(conn, f)
            onPing()
        }

        override fun onWebsocketPong(conn: WebSocket?, f: Framedata?) = onPong()

        override fun onSetSSLParameters(sslParameters: SSLParameters?) {
            // Sockets with their own trust managers (the base, by IP address) skip the host name check.
            if (connectionDefinitionEntity.getTrustManagers().isEmpty()) {
                super.onSetSSLParameters(sslParameters)
            }
        }
    }

    val isConnected: Boolean
        get() = client.isOpen

    fun connect() = runQueuedAction(this)

    fun send(text: String, requestId: String?) {
        try {
            client.send(text)
        } catch (ex: Exception) {
            onError(ex, requestId)
        }
    }

    fun ping() {
        try {
            client.sendPing()
        } catch (ex: Exception) {
            onError(ex, null)
        }
    }

    fun destroy() = client.close()

    abstract fun onConnect()

    abstract fun onMessage(rawMessage: String?)

    abstract fun onMessage(rawBytes: ByteArray?)

    abstract fun onDisconnect(code: Int, reason: String?)

    abstract fun onError(ex: Exception?, requestId: String?)

    abstract fun onPing()

    abstract fun onPong()

    companion object {
        /** Opens the connection on the library's own thread. */
        @JvmStatic
        fun runQueuedAction(socket: WebSocketClient) {
            val trustManagers = socket.connectionDefinitionEntity.getTrustManagers()
            if (trustManagers.isNotEmpty()) {
                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, trustManagers.toTypedArray(), null)
                socket.client.setSocketFactory(sslContext.socketFactory)
            }
            // PushSocket watches for inactivity and pings by itself.
            socket.client.connectionLostTimeout = 0
            socket.client.connect()
        }

        /** Hands a received text message to the socket. */
        @JvmStatic
        fun dispatchMessage(socket: WebSocketClient, message: String) = socket.onMessage(message)
    }
}
