package com.pelrevel.android.pelrevel.manager

import com.pelrevel.android.pelrevel.manager.definition.PushConnectionAuthenticationResponseListener
import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType
import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.PushSocketManager
import com.pelrevel.android.pelrevel.model.services.push.definition.PushSocketConnectionState
import com.pelrevel.android.pelrevel.model.services.push.definition.PushSocketStateMonitor
import com.pelrevel.android.pelrevel.model.services.push.definition.SocketState
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseAcknowledgedRequest
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseRequest
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.utils.Logging
import java.util.Date
import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Manages the interaction between clients and the common push service objects
 */
class PushConnectionManager private constructor() : PushSocketStateMonitor,
    PushConnectionAuthenticationResponseListener {

    companion object {
        const val TAG = "PushConnectionManager"

        /**
         * Created eagerly with the companion object, so all three socket managers exist before any
         * caller touches the instance.
         */
        val instance = PushConnectionManager()
    }

    /**
     * Guards socketManagersByIdentifier. Lookups take the read lock, and replacing an IBP or
     * hotspot manager takes the write lock.
     */
    private val socketMapLock = ReentrantReadWriteLock()
    /**
     * Initial capacity 3 matches the three endpoint managers. Each key must equal its manager's
     * identifier, so authentication callbacks carrying a socket identifier can find the manager.
     */
    private val socketManagersByIdentifier = HashMap<UUID, PushSocketManager>(3)

    // manage push socket managers
    var ibpSocketManager: PushSocketManager
    /**
     * Never replaced, so its map entry keeps its startup identifier. The IBP and hotspot managers
     * are vars because the connect methods swap them for new instances.
     */
    val baseWiFiSocketManager: PushSocketManager
    var baseHotSpotSocketManager: PushSocketManager

    // identifier of the most recently authenticated socket, guarded by identifierLock
    private val identifierLock = ReentrantReadWriteLock()
    /**
     * Read by sendRequest to choose the socket for outgoing requests. While it is null, no request
     * is sent.
     */
    var authenticatedSocketIdentifier: UUID? = null

    /**
     * Milliseconds since the epoch, set on each successful authentication.
     */
    var lastAuthenticatedTime: Long = 0

    private val appStateManager = ApplicationStateManager.getSharedInstance()

    init
    {
        // create endpoint identifiers
        //
        val ibpSocketIdentifier = UUID.randomUUID()
        val baseWiFiSocketIdentifier = UUID.randomUUID()
        val baseHotSpotSocketIdentifier = UUID.randomUUID()

        // create all endpoints
        //
        ibpSocketManager = PushSocketManager(ibpSocketIdentifier, this, PushConnectionEndpointType.IBP)
        baseWiFiSocketManager = PushSocketManager(baseWiFiSocketIdentifier, this, PushConnectionEndpointType.BASE_WIFI)
        baseHotSpotSocketManager = PushSocketManager(baseHotSpotSocketIdentifier, this, PushConnectionEndpointType.BASE_HOTSPOT)

        // Keys come from the same UUIDs passed to each manager, keeping the map and
        // getIdentifier() in agreement.
        socketManagersByIdentifier.put(ibpSocketIdentifier, ibpSocketManager);
        socketManagersByIdentifier.put(baseWiFiSocketIdentifier, baseWiFiSocketManager);
        socketManagersByIdentifier.put(baseHotSpotSocketIdentifier, baseHotSpotSocketManager);
    }

    fun connectToBaseHotspot(credentials: LoginCredentials): Boolean
    {
        // Set only after writeLock.lock() succeeds, because unlocking a write lock this thread
        // does not hold throws IllegalMonitorStateException. The state check runs under the lock,
        // so two callers cannot both pass it.
        var acquiredPrimaryLock = false

        // if the base hotspot socket is already attempting to connect, then simply exit, indicating that no
        // new connection attempt was started.
        //
        if(baseHotSpotSocketManager.getSocketState() === SocketState.CONNECTING)
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToBaseHotspot(): already attempting to connect to Base HotSpot socket connection with identifier:["+ baseHotSpotSocketManager.getIdentifier() + "]")

            // False means no new attempt was started. True is returned only when a fresh manager
            // was created and connect() invoked.
            return false
        }

        if(baseHotSpotSocketManager.getSocketState() === SocketState.AUTHENTICATING)
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToBaseHotspot(): currently authenticating to Base HotSpot socket connection with identifier:["+ baseHotSpotSocketManager.getIdentifier() + "]")

            return false
        }

        if(baseHotSpotSocketManager.getSocketState() === SocketState.CONNECTED)
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToBaseHotspot(): already connected to Base HotSpot socket connection with identifier:["+ baseHotSpotSocketManager.getIdentifier() + "]")

            return false
        }

        // acquire the map write lock
        //
        val writeLock = socketMapLock.writeLock()
        try
        {
            writeLock.lock()
            acquiredPrimaryLock = true

            // if the existing base hotspot socket connection is not in one of the disconnect states, then exit
            // throwing an IllegalStateException.
            //
            if (!baseHotSpotSocketManager.getSocketState().isInDisconnectedState())
            {
                Logging.log(TAG + "::connectToBaseHotspot(): IllegalStateException -> There is an existing non-disconnected Base HotSpot socket connection.  That connection must be disconnected prior to creating a new Base HotSpot connection.")
                throw IllegalStateException("There is an existing non-disconnected Base HotSpot socket connection.  That connection must be disconnected prior to creating a new Base HotSpot connection.")
            }

            // create an endpoint identifier, establish a new base hotspot socket connection and invoke connect() to
            // create the connection to the base hotspot
            //
            val newBaseHotSpotSocketUUID = UUID.randomUUID()
            // Read before the field is reassigned, so the old entry can still be removed from the
            // map.
            val baseHotSpotIdentifier: UUID? = baseHotSpotSocketManager.getIdentifier()
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToBaseHotspot(): creating new baseHotSpot connection with identifier:[" + newBaseHotSpotSocketUUID + "]")
            // The fresh UUID means late callbacks from the previous socket, carrying its old
            // identifier, no longer match any map entry once it is removed.
            baseHotSpotSocketManager = PushSocketManager(newBaseHotSpotSocketUUID, this, PushConnectionEndpointType.BASE_HOTSPOT)

            // remove the previous reference to the base hotspot socket manager and add the replacement to the map
            //
            if (socketManagersByIdentifier.remove(baseHotSpotIdentifier) != null)
            {
                Logging.LOG_LEVEL
                Logging.log(TAG + "::connectToBaseHotspot(): removed existing baseHotSpot socket with identifier:[" + baseHotSpotIdentifier + "] from endPointIdentifierMap.")
            } else
            {
                Logging.LOG_LEVEL
                Logging.log(TAG + "::connectToBaseHotspot(): unable to remove existing baseHotSpot socket with identifier:[" + baseHotSpotIdentifier + "] from endPointIdentifierMap.")
            }

            // now add the new base hotspot socket manager to the map
            //
            socketManagersByIdentifier.put(newBaseHotSpotSocketUUID, baseHotSpotSocketManager)
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToBaseHotspot(): added baseHotSpot socket with identifier:[" + newBaseHotSpotSocketUUID + "] to endPointIdentifierMap.")
            // Runs with the write lock held. Other threads doing map lookups wait until this
            // returns. The same thread may still take the read lock, because
            // ReentrantReadWriteLock lets the write holder acquire it.
            baseHotSpotSocketManager.connect(credentials)
            return true
        }
        finally
        {
            if (acquiredPrimaryLock) { writeLock.unlock() }
        }
    }

    fun connectToIbp(credentials: LoginCredentials): Boolean
    {
        // ----------------------------------------------------------------------------------------
        //          Create New IBP Connection
        // ----------------------------------------------------------------------------------------

        var acquiredPrimaryLock = false

        // STEP 1:  if the IBP socket connection is already attempting to connect, then simply exit
        // indicating that no new IBP connection attempt was started.
        //
        // NOTE:  no locks are held when the following step is executed.
        // =========================================================================================

        if(ibpSocketManager.getSocketState() === SocketState.CONNECTING) {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToIbp(): already attempting to connect to IBP connection with identifier:[" + ibpSocketManager.getIdentifier() + "]")

            return false
        }


        // STEP 2:  if the IBP socket connection is currently authenticating, then exit indicating that
        // no IBP connection attempt will occur.
        //
        // =========================================================================================
        if(ibpSocketManager.getSocketState() === SocketState.AUTHENTICATING) {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToIbp(): currently authenticating to IBP connection with identifier:[" + ibpSocketManager.getIdentifier() + "]")

            return false
        }


        // STEP 3:  if the IBP socket connection is already connected, then exit indicating that no new
        // IBP connection attempt was started.
        //
        // NOTE:  no locks are held when the following step is executed.
        //
        // =========================================================================================

        if(ibpSocketManager.getSocketState() === SocketState.CONNECTED)
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToIbp(): already connected to IBP connection with identifier:[" + ibpSocketManager.getIdentifier() + "]")

            return false
        }


        // STEP 4:  the following code segment establishes the new IBP PushSocketManager instance.
        //
        //   a. if the IBP socket connection is not in one of the disconnected states, throw an
        //      IllegalStateException, otherwise acquire the write lock
        //
        //   b. create a new PushSocketManager instance, remove the current PushSocketManager instance from
        //      the socket map and add the new PushSocketManager instance to the socket map.
        //
        //   c. invoke the connect() method creating the ibp socket connection and release the map lock.
        //
        // =========================================================================================
        val writeLock = socketMapLock.writeLock()
        // Same locking pattern as connectToBaseHotspot: the state check runs under the lock, and
        // the finally block unlocks only when acquiredPrimaryLock is true.
        try
        {
            writeLock.lock()
            acquiredPrimaryLock = true

            // If the existing IBP socket connection is not in one of the disconnect states, then exit
            // throwing an IllegalStateException.
            //
            if (!ibpSocketManager.getSocketState().isInDisconnectedState())
            {
                Logging.log(TAG + "::connectToIbp(): IllegalStateException -> There is an existing non-disconnected IBP socket connection.  That connection must be disconnected prior to creating a new IBP connection.")
                throw IllegalStateException("There is an existing non-disconnected IBP socket connection.  That connection must be disconnected prior to creating a new IBP connection.")
            }

            // create an endpoint identifier, establish a new IBP socket connection and invoke connect
            // to create the connection to the IBP.
            //
            val newIbpSocketUUID = UUID.randomUUID()
            // Captured before reassignment so the replaced manager's map entry can be removed.
            val ibpIdentifier: UUID? = ibpSocketManager.getIdentifier()
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectToIbp(): creating new IBP connection with identifier:[" + newIbpSocketUUID + "]")
            ibpSocketManager = PushSocketManager(newIbpSocketUUID, this, PushConnectionEndpointType.IBP)

            // Remove the previous reference to the IBP socket manager and add the replacement to the map.
            //
            if (socketManagersByIdentifier.remove(ibpIdentifier) != null)
            {
                Logging.LOG_LEVEL
                Logging.log(TAG + "::connectToIbp(): removed existing IBP socket with identifier:[" + ibpIdentifier + "] from endPointIdentifierMap.")
            } else
            {
                Logging.LOG_LEVEL
                Logging.log(TAG + "::connectToIbp(): unable to remove existing IBP socket with identifier:[" + ibpIdentifier + "] from endPointIdentifierMap.")
            }

            // Now add the new IBP socket manager to the map
            //
            socketManagersByIdentifier.put(newIbpSocketUUID, ibpSocketManager)

            // Called under the map write lock; concurrent callback lookups on other threads block
            // until it returns.
            ibpSocketManager.connect(credentials)
            return true
        } finally
        {
            if (acquiredPrimaryLock) { writeLock.unlock() }
        }
    }
    /**
     * Only an exact DISCONNECTED skips the call; any other state, including other disconnected
     * states, still invokes disconnect(). The manager stays in the map and is replaced on the next
     * connect.
     */
    fun disconnectFromBaseHotSpot()
    {
        // if the base hotspot socket is not already in the disconnected state, then close the base hotspot
        // socket connection.
        //
        if(baseHotSpotSocketManager.getSocketState() !== SocketState.DISCONNECTED)
        {
            baseHotSpotSocketManager.disconnect()

            Logging.LOG_LEVEL
            Logging.log(TAG + "::disconnectFromBaseHotSpot(): disconnected from Base HotSpot connection.")
        }
    }
    /**
     * The read lock covers only the lookup. authenticationFailure() runs after release, so the
     * socket manager is never called with the map lock held.
     */
    override fun connectionAuthenticationFailed(socketIdentifier: UUID)
    {
        Logging.LOG_LEVEL
        Logging.log(TAG + "::connectionAuthenticationFailed(): Encountered authentication message with a failure status!")

        // acquire the pushSocketManager for the socket identifier and signal to the socket manager that authentication
        // has failed
        //
        val readLock = socketMapLock.readLock()
        readLock.lock()

        val pushSocketManager = socketManagersByIdentifier.get(socketIdentifier)

        readLock.unlock()

        // Null when the identifier belongs to a manager already replaced by a connect call.
        if(pushSocketManager != null)
        {
            pushSocketManager.authenticationFailure();
        }

        else
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectionAuthenticationFailed(): PushSocketManager corresponding to [" + socketIdentifier + "] has not been found")
        }
    }
    /**
     * The identifier is recorded before the manager lookup, and under a different lock. If no
     * manager is found for it here, the previous identifier is put back unless a later success
     * has already replaced it.
     */
    override fun connectionAuthenticationSucceeded(socketIdentifier: UUID)
    {
        Logging.LOG_LEVEL
        Logging.log(TAG + "::connectionAuthenticationSucceeded(): Encountered authentication message with a success status.")

        // acquire the write lock and set the authenticated socket identifier
        //
        val writeLock = identifierLock.writeLock()
        writeLock.lock()

        // The most recent success wins. A later authentication from another endpoint redirects all
        // subsequent requests to that socket.
        val previousSocketIdentifier = authenticatedSocketIdentifier
        authenticatedSocketIdentifier = socketIdentifier

        writeLock.unlock()

        // update the authentication time with the current time
        //
        lastAuthenticatedTime = Date().time

        // acquire the pushSocketManager for the socket identifier and signal to the socket manager that authentication
        // has completed
        //
        val readLock = socketMapLock.readLock()
        readLock.lock()

        val pushSocketManager = socketManagersByIdentifier.get(socketIdentifier)

        readLock.unlock()

        if(pushSocketManager != null)
        {
            // Called outside the map lock, same as in connectionAuthenticationFailed.
            pushSocketManager.authenticationCompleted();
        }

        else
        {
            Logging.LOG_LEVEL
            Logging.log(TAG + "::connectionAuthenticationSucceeded(): PushSocketManager corresponding to [" + socketIdentifier + "] has not been found")

            // the manager was replaced, so do not leave requests routed to its socket
            //
            writeLock.lock()

            if(authenticatedSocketIdentifier == socketIdentifier)
            {
                authenticatedSocketIdentifier = previousSocketIdentifier
            }

            writeLock.unlock()
        }
    }
    fun disconnectFromIbp()
    {
        // if the IBP socket is not already in the disconnected state, then close the IBP socket connection.
        //
        if(ibpSocketManager.getSocketState() !== SocketState.DISCONNECTED)
        {
            ibpSocketManager.disconnect()

            Logging.LOG_LEVEL
            Logging.log(TAG + "::disconnectFromIbp(): disconnected from IBP connection.")
        }
    }
    /**
     * Returns false when no socket has authenticated, when the authenticated identifier no longer
     * maps to a manager, or when the socket's send fails.
     */
    fun sendRequest(baseRequest: BaseRequest): Boolean
    {
        Logging.LOG_LEVEL

        val socketManager: PushSocketManager?

        // get the endpoint identifier for the endpoint to be used for the request
        //
        val requestEndpointIdentifier: UUID?

        // acquire the read lock and read the authenticated socket identifier
        //
        val readLock = identifierLock.readLock()
        readLock.lock()

        // Copied to a local so the identifier lock is released before the map lock is taken. The
        // two locks are never held together.
        requestEndpointIdentifier = authenticatedSocketIdentifier

        readLock.unlock()

        // acquire the read lock and obtain a reference to the requested socket manager
        //
        if(requestEndpointIdentifier != null)
        {
            val socketMapReadLock = socketMapLock.readLock()
            socketMapReadLock.lock()

            socketManager = socketManagersByIdentifier.get(requestEndpointIdentifier)

            socketMapReadLock.unlock()
        }

        else
        {
            socketManager = null
        }

        var result = false
        if(socketManager != null)
        {
            result = socketManager.sendRequest(baseRequest)
        }
        // Acknowledged requests are registered with MessageProcessor only after a successful send,
        // so timeouts are tracked only for requests actually sent.
        if(result && baseRequest is BaseAcknowledgedRequest) {
            MessageProcessor.getInstance().acknowledgedMessageSent(baseRequest.requestId, baseRequest.timeoutMillis)
        }
        return result
    }
    override fun socketStateChange(newSocketState: PushSocketConnectionState?)
    {
        newSocketState?.toLogString()
        Logging.LOG_LEVEL

        // A null state is forwarded unchanged.
        appStateManager.onPushSocketStateChanged(newSocketState)
    }
}
