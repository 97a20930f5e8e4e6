/*
 * Tracks which kind of connection the app currently has, held in connectionType, and tells
 * interested parties when it changes. setConnectionType is the single place that changes the value
 * through a method. It notifies each registered ClientConnectionChangeListener under the shared
 * lock and then posts an EndpointConnectionChangedEvent on the bus. The boolean properties are
 * read-only views of connectionType, except isOffline, which asks the platform ConnectivityManager
 * about the device's own network through the companion isDisconnected.
 */
package com.pelrevel.android.pelrevel.dagger.providers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.utils.BusProvider

import javax.inject.Inject

class ConnectionInfoProvider {

    /**
     * NONE is the starting value and the only one that isConnected treats as not connected; both
     * BASE_ values count as connected via base.
     */
    enum class ConnectionType {
        NONE,
        IBP,
        BASE_VIA_WIFI,
        BASE_VIA_HOTSPOT
    }

    @Deprecated("")
    interface ClientConnectionChangeListener {
        fun onConnectionChanged(currentConnectionType: ConnectionType)
    }

    @Deprecated("")
    interface AttemptedConnectionChangeListener {
        fun onAttemptedConnectionChanged(attemptedConnectionType: ConnectionType)
    }

    @Deprecated("")
    fun interface PingLatencyUpdateListener {
        fun onPingLatencyUpdate(pingLatencyInfo: PingLatencyInfo)
    }

    @Inject
    lateinit var wifiInfoReceiver: WifiInfoReceiver

    val heartBeatInfo: BaseHeartBeatInfo
    val pingLatencyInfo: PingLatencyInfo
    /**
     * Guards clientListeners so that registration, removal and the change notification loop do not
     * interleave.
     */
    private val lock: Any
    private val clientListeners: ArrayList<ClientConnectionChangeListener>
    private val attemptedConnectionResultListeners: ArrayList<AttemptedConnectionChangeListener>
    private val pingLatencyUpdateListeners: ArrayList<PingLatencyUpdateListener>
    @JvmField
    var connectionType: ConnectionType
    val initialConnectionType: ConnectionType

    /**
     * Injection runs first, so wifiInfoReceiver is set before anything else; connectionType starts
     * at NONE, so initialConnectionType is always NONE.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
        heartBeatInfo = BaseHeartBeatInfo()
        pingLatencyInfo = PingLatencyInfo()
        lock = Object()
        clientListeners = ArrayList()
        attemptedConnectionResultListeners = ArrayList()
        pingLatencyUpdateListeners = ArrayList()
        connectionType = ConnectionType.NONE
        initialConnectionType = connectionType
    }

    val isConnectedViaBase: Boolean
        get() {
            val type = connectionType
            return type == ConnectionType.BASE_VIA_WIFI || type == ConnectionType.BASE_VIA_HOTSPOT
        }

    val isConnected: Boolean
        get() = connectionType != ConnectionType.NONE

    val isOnline: Boolean
        get() = isConnected

    /** The device itself has no network (isDisconnected); no push connection yet is not "offline". */
    val isOffline: Boolean
        get() = isDisconnected()

    /**
     * Depends only on connectionType, unlike isOffline; a device with network but no established
     * connection counts as no connection yet is not offline.
     */
    val isNoConnection: Boolean
        get() = connectionType == ConnectionType.NONE

    /**
     * Null listeners are ignored and a listener already registered is not added twice; with
     * notifyImmediately the listener is called once with the current type after the lock is
     * released.
     */
    fun addClientListener(listener: ClientConnectionChangeListener?, notifyImmediately: Boolean) {
        if (listener == null) {
            return
        }
        synchronized(lock) {
            if (!clientListeners.contains(listener)) {
                clientListeners.add(listener)
            }
        }
        if (notifyImmediately) {
            listener.onConnectionChanged(connectionType)
        }
    }

    fun removeClientListener(listener: ClientConnectionChangeListener?) {
        synchronized(lock) { clientListeners.remove(listener) }
    }

    fun setConnectionType(connectionType: ConnectionType) {
        // Setting the same type again does nothing, so listeners and the bus only see real
        // transitions, e.g. NONE to IBP fires once and a repeated IBP fires nothing.
        if (connectionType != this.connectionType) {
            this.connectionType = connectionType
            synchronized(lock) {
                for (listener in clientListeners) {
                    if (listener != null) {
                        listener.onConnectionChanged(this.connectionType)
                    }
                }
                BusProvider.instance
                    .post(EndpointConnectionChangedEvent(this.connectionType))
            }
        }
    }

    inner class BaseHeartBeatInfo

    inner class PingLatencyInfo

    companion object {
        /**
         * Verifies android device network connection
         *
         * @return disconnect status
         */
        @JvmStatic
        fun isDisconnected(): Boolean {
            var networkInfo: NetworkInfo? = null
            try {
                val connectivityManager =
                    PelreVelApplication.getInstance()
                        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                if (connectivityManager != null) {
                    networkInfo = connectivityManager.activeNetworkInfo
                }
            } catch (e: Exception) {
                // treated as no network
                networkInfo = null
            }
            // A missing active network, a failed lookup or a network that exists but is not
            // connected all count as disconnected.
            return networkInfo == null || !networkInfo.isConnected
        }
    }
}
