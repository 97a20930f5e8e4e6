/*
 * Manages one push connection, from choosing the socket through authentication to passing on
 * incoming messages. connect stores the credentials, reports CONNECTING and builds a local or
 * remote socket for the endpoint type. The socket then calls back: socketConnected sends an
 * authenticate request and enters AUTHENTICATING, socketDisconnected records the loss, and
 * socketMessageReceived forwards messages. Each real state change is reported to the state
 * monitor, and a 40-second main-thread timer disconnects if authentication stays pending. connect
 * must run before socketConnected, because the credentials it stores are needed there.
 */
package com.pelrevel.android.pelrevel.model.services.push

import android.os.Handler
import android.os.Looper
import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType
import com.pelrevel.android.pelrevel.model.services.push.definition.PushSocketConnectionState
import com.pelrevel.android.pelrevel.model.services.push.definition.PushSocketStateMonitor
import com.pelrevel.android.pelrevel.model.services.push.definition.SocketState
import com.pelrevel.android.pelrevel.model.services.push.definition.TaggedRawMessage
import com.pelrevel.android.pelrevel.model.services.push.messages.AuthenticateRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import java.util.UUID

class PushSocketManager(
        private val identifier: UUID,
        private val stateMonitor: PushSocketStateMonitor,
        private val pushConnectionEndpointType: PushConnectionEndpointType) {
    /**
     * Set only by connect and read by socketConnected, so it must be assigned before the socket
     * reports a connection.
     */
    private lateinit var loginCredentials: LoginCredentials
    private var socket: PushSocket? = null
    private var socketState = SocketState.DISCONNECTED
    /**
     * Bound to the main looper, so the authentication timer and the posted state changes run on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so removeCallbacks can cancel exactly the pending timeout that
     * postDelayed queued.
     */
    private val disconnectRunnable: Runnable = Runnable { disconnect() }

    init {
        Logging.log("$CLASS_NAME ::PushSocketManager(): initializing.  Socket Identifier:[$identifier]. Socket Type:[${pushConnectionEndpointType.name}].")
    }

    //region "Accessors"
    fun getIdentifier(): UUID {
        return identifier
    }

    fun getSocketState(): SocketState {
        return socketState
    }
    //endregion

    private fun setSocketState(newState: SocketState) {
        Logging.log("$CLASS_NAME ::setSocketState(): received new state:[${newState.name}]")
        // If it is a new state, then change it out!
        with(newState) {
            // Only a real transition notifies the monitor and touches the timer; for example,
            // setting CONNECTED twice logs the second call and does nothing else.
            if (this != socketState) {
                Logging.log("$CLASS_NAME::setSocketState(): setting socket state to:[${newState.name}]")
                socketState = this
                stateMonitor.socketStateChange(PushSocketConnectionState(socketState, pushConnectionEndpointType))
                // Entering AUTHENTICATING restarts the timeout, and removing first keeps a single
                // disconnect pending; any other state cancels it, so reaching CONNECTED or
                // AUTHENTICATION_FAILURE within 40 seconds prevents the disconnect.
                when (socketState) {
                    SocketState.AUTHENTICATING -> {
                        handler.removeCallbacks(disconnectRunnable)
                        handler.postDelayed(disconnectRunnable, AUTH_TIMEOUT)
                    }
                    else -> {
                        handler.removeCallbacks(disconnectRunnable)
                    }
                }
            } else {
                Logging.log("$CLASS_NAME::setSocketState(): no state change detected, no action required.")
            }
        }
    }

    fun authenticationCompleted() {
        val methodName = "$CLASS_NAME::authenticationCompleted"
        Logging.log(methodName)
        // The change is posted to the main-thread handler rather than applied here, so it runs
        // after work already queued there.
        handler.post { setSocketState(SocketState.CONNECTED) }
    }

    fun authenticationFailure() {
        val methodName = "$CLASS_NAME::authenticationFailure"
        Logging.log(methodName)
        handler.post { setSocketState(SocketState.AUTHENTICATION_FAILURE) }
    }

    fun connect(loginCredentials: LoginCredentials) {
        this.loginCredentials = loginCredentials

        val connectionFactory = PushSocketConnectionFactory.getInstance(pushConnectionEndpointType)

        // CONNECTING is reported before any socket is built; when the factory lookup returns null,
        // no new socket is created here.
        setSocketState(SocketState.CONNECTING)

        when {
            connectionFactory != null -> {
                // BASE_HOTSPOT and BASE_WIFI get a LocalPushSocket, while IBP and every other
                // endpoint type get a RemotePushSocket.
                socket = when (pushConnectionEndpointType) {
                    PushConnectionEndpointType.BASE_HOTSPOT, PushConnectionEndpointType.BASE_WIFI -> {
                        LocalPushSocket(connectionFactory, this)
                    }
                    PushConnectionEndpointType.IBP -> {
                        RemotePushSocket(connectionDefinitionEntity = connectionFactory, manager = this)
                    }
                    else -> {
                        RemotePushSocket(connectionDefinitionEntity = connectionFactory, manager = this)
                    }
                }
            }
        }

        // If we have a socket, try to connect it.
        socket?.connect()
    }

    fun disconnect() {
        // Only destroys the socket and clears the handler queue, which drops the authentication
        // timer and any posted state change that has not run yet; the state is not set here.
        socket?.destroy()
        handler.removeCallbacksAndMessages(null)
    }

    fun sendRequest(request: BaseRequest): Boolean {
        // The result is true whenever a socket exists and the state is CONNECTED or
        // AUTHENTICATING, even if toJsonText gave null and nothing went out; during CONNECTING or
        // with no socket it stays false.
        var isSent = false

        // First, see if we are connected.
        with(socketState) {
            if (this == SocketState.CONNECTED || this == SocketState.AUTHENTICATING) {
                // We are at least trying to connect, so initiate the request as long as we have something.
                val requestText = request.toJsonText()
                with(socket) {
                    if (this != null) {
                        if (requestText != null) {
                            // Send the socket request
                            send(requestText, request.requestId)
                        }

                        // Regardless of rather or not the request was sent, we did the best we could so we changed to true.
                        isSent = true
                    }
                }
            }
        }

        return isSent
    }

    //region "Socket Event Handlers"

    fun socketConnected() {
        try {
            // A web socket has connected successfully, so try to authenticate
            with(AuthenticateRequest.getInstance(loginCredentials)) {
                Logging.log("$CLASS_NAME::socketConnected(): received connected notification - initiating authentication and changing state to ${SocketState.AUTHENTICATING.name}.")
                // The state must be AUTHENTICATING before sendRequest, which refuses to send while
                // CONNECTING; this step also starts the authentication timer.
                setSocketState(SocketState.AUTHENTICATING)
                sendRequest(this)
            }

        } catch (error: NullPointerException) {
            // If we got a Null Pointer Exception, then this socket is not properly setup so kill it down.
            disconnect()
        }
    }

    fun socketDisconnected(code: Int, reason: String?) {
        // AUTHENTICATION_FAILURE is kept when the socket closes, so a close after a failed login
        // does not hide the failure behind DISCONNECTED.
        if (socketState != SocketState.AUTHENTICATION_FAILURE) {
            setSocketState(SocketState.DISCONNECTED)
        }
        with(reason) {
            Logging.log("$CLASS_NAME ::socketDisconnected(): code:[$code] reason:[${if (StringUtils.isNotEmpty(this)) this else "<null>"}]")
        }
    }

    fun socketError(ex: Exception?, requestId: String?) {
        val exceptionString = ex?.toString() ?: "<null>"
        var errorMessage = "$CLASS_NAME ::socketError(): received socket error"

        // Errors are only logged; they change no state and trigger no disconnect.
        with(requestId) {
            errorMessage =  errorMessage.plus(" for requestId:[$requestId]")

            errorMessage = errorMessage.plus(". Exception says:[$exceptionString ]")
            Logging.log(errorMessage)
        }
    }

    fun socketMessageReceived(rawMessage: String?) {
        // Tags the message with this manager's identifier before handing it to the shared
        // MessageProcessor.
        val message = TaggedRawMessage(identifier, rawMessage)
        MessageProcessor.getInstance().offerTaggedRawMessage(message)
        message.toLogString()
    }
    //endregion

    companion object {
        private const val CLASS_NAME = "PushConnectionManager"
        private const val TAG = "push"

        // Authentication timeout is 40 seconds.
        private const val AUTH_TIMEOUT = 40000L

        //region "Socket Connection Pattern Tokens"
        const val PORT_BASE = 4243
        /**
         * The %s takes the host, while the port is fixed to PORT_BASE.
         */
        const val WEBSOCKET_URL_PATTERN = "wss://%s:$PORT_BASE/push"
        const val HOTSPOT_IP = "172.16.19.1" // For Base Hotspot.
        const val US_ASCII = "US-ASCII"
        const val CREDENTIAL_AUTH_HEADER_PATTERN = "%s:%s"
        const val UUID_AUTH_HEADER_PATTERN = ":"
        const val AUTHORIZATION_HEADER_KEY = "Authorization"
        const val BASIC_AUTH_HEADER_VALUE = "Basic %s"
        //endregion

        @JvmStatic
        fun runAuthenticationFailure(manager: PushSocketManager) = manager.setSocketState(SocketState.AUTHENTICATION_FAILURE)

        /**
         * Unlike authenticationCompleted, this sets the state directly on the calling thread
         * instead of posting to the main-thread handler.
         */
        @JvmStatic
        fun runAuthenticationCompleted(manager: PushSocketManager) = manager.setSocketState(SocketState.CONNECTED)

        /**
         * Runs disconnect on the calling thread, which destroys the socket and clears all pending
         * handler work.
         */
        @JvmStatic
        fun runDisconnect(manager: PushSocketManager) = manager.disconnect()

    }

}
