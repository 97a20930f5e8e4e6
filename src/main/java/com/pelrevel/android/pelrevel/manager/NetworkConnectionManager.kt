/*
 * Keeps one process-wide record of the device's active network and the last Wi-Fi scan, and passes
 * changes on to registered listeners. At construction it takes the connectivity and Wi-Fi system
 * services from the application context, registers two broadcast receivers and reads the current
 * connection once. A connectivity broadcast rebuilds currentConnection and then calls either the
 * connected or the disconnected listeners. A scan broadcast refills scanResults when a location
 * permission is held, refreshes the connection and calls the list listeners. Listener lists may
 * only be changed on the main thread, and each dispatch works on a copy so a listener can remove
 * itself during its callback.
 */
package com.pelrevel.android.pelrevel.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AccessPointDisconnectedListener
import com.pelrevel.android.pelrevel.manager.definition.AvailableAccessPointListUpdateListener
import com.pelrevel.android.pelrevel.manager.definition.CurrentNetworkConnection
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

/**
 * The constructor is private, so the only instance is the companion's instance, which is built
 * when the class is first initialized.
 */
class NetworkConnectionManager private constructor(): NetworkConnectionManagerContract {
    /**
     * Replaced by a new object on each updateCurrentConnection call; readers copy it to a local
     * before testing it.
     */
    var currentConnection: CurrentNetworkConnection? = null
    private val wifiUtils: WifiUtils = WifiUtils()
    /**
     * Filled only by WiFiScanResultReceiver and emptied at the start of each scan broadcast, so it
     * stays empty while no location permission is granted.
     */
    private val scanResults: ArrayList<SummaryScanResult> = arrayListOf()
    private val availableListUpdateListeners: ArrayList<AvailableAccessPointListUpdateListener> = arrayListOf()
    private val connectedListeners: ArrayList<AccessPointConnectedListener> = arrayListOf()
    private val disconnectedListeners: ArrayList<AccessPointDisconnectedListener> = arrayListOf()
    private val connectivityManager: ConnectivityManager?
    val wifiManager: WifiManager

    /**
     * Both services are assigned before the receivers are registered and before
     * updateCurrentConnection reads connectivityManager.
     */
    init {
        val context = PelreVelApplication.instance.applicationContext
        this.connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        this.wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        context.registerReceiver(NetworkConnectivityChangeReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        context.registerReceiver(WiFiScanResultReceiver(), IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        this.updateCurrentConnection()
    }

    /**
     * Builds new SummaryScanResult objects field by field, so callers can change the copies
     * without touching scanResults.
     */
    fun copyScanResults(): ArrayList<SummaryScanResult> {
        val arrayList = ArrayList<SummaryScanResult>()
        this.scanResults.forEach { element ->
            val summaryScanResult = SummaryScanResult()
            if (element == null) {
                summaryScanResult.bssid = ""
                summaryScanResult.ssid = ""
                summaryScanResult.capabilities = ""
                summaryScanResult.level = 0
                summaryScanResult.frequency = 0
            } else {
                summaryScanResult.bssid = element.bssid
                summaryScanResult.ssid = element.ssid
                summaryScanResult.capabilities = element.capabilities
                summaryScanResult.level = element.level
                summaryScanResult.frequency = element.frequency
            }
            arrayList.add(summaryScanResult)
        }
        return arrayList
    }

    /**
     * Reads WifiManager directly: it skips the permission check, leaves scanResults unchanged and
     * notifies no listener, and returns an empty list when the platform gives null.
     */
    fun getWifiScanResults(): ArrayList<SummaryScanResult> {
        val arrayList = ArrayList<SummaryScanResult>()
        this.wifiManager.scanResults?.forEach { element ->
            arrayList.add(SummaryScanResult(element))
        }
        return arrayList
    }

    // True when connected to the base hotspot, to a 172.16.19.x address, or (without an IP) to an "MPA" SSID
    val isOnAllowedNetwork: Boolean
        get() {
        val connection = this.currentConnection
        var ip = ""
        val ssid: String?
        var ipAddress = ip
        try {
            val wifiInfo = this.wifiManager.connectionInfo
            if (wifiInfo != null) {
                val intValue = wifiInfo.ipAddress
                // WifiInfo reports 0 when it has no IPv4 address, and the code then falls back to
                // scanning the interfaces. For example, 0x0113A8C0 formats as 192.168.19.1.
                if (intValue != 0) {
                    // The IPv4 address is stored with its first octet in the lowest byte
                    ip = String.format(
                        Locale.US, "%d.%d.%d.%d",
                        intValue and 255,
                        (intValue shr 8) and 255,
                        (intValue shr 16) and 255,
                        (intValue shr 24) and 255
                    )
                } else ip = localIpAddress
            } else ip = ""
            ipAddress = ip
        } catch (e: Exception) {
            // Any failure leaves ipAddress empty, so only the SSID rules can then match.
            e.toString()
        }
        ssid = connection?.ssid
        // flag starts as "an IP address is known", which picks between the IP rule and the SSID
        // rule below.
        var flag = StringUtils.isNotEmpty(ipAddress)
        if (connection?.isConnected() == true) {
            flag = StringUtils.equalsIgnoreCaseNullSafe(ssid, ApplicationStateManager.sharedInstance.baseHotspotSsid ?: "") || flag && StringUtils.startsWith(
                ipAddress,
                "172.16.19"
            ) || !flag && StringUtils.isNotEmpty(ssid) && StringUtils.startsWith(
                ssid,
                "MPA"
            )
        } else flag = false
        return flag
    }

    /**
     * Main thread only, or IllegalThreadStateException is thrown. A listener already present,
     * compared by equals, is not added again, so it hears each event once.
     */
    fun addAccessPointConnectedListener(accessPointConnectedListener: AccessPointConnectedListener) {
        checkMainThread()
        if (!this.connectedListeners.contains(accessPointConnectedListener)) this.connectedListeners.add(
            accessPointConnectedListener
        )
    }

    fun addAccessPointDisconnectedListener(accessPointDisconnectedListener: AccessPointDisconnectedListener) {
        checkMainThread()
        if (!this.disconnectedListeners.contains(accessPointDisconnectedListener)) this.disconnectedListeners.add(
            accessPointDisconnectedListener
        )
    }

    fun addAvailableAccessPointListUpdateListener(availableAccessPointListUpdateListener: AvailableAccessPointListUpdateListener) {
        checkMainThread()
        if (!this.availableListUpdateListeners.contains(availableAccessPointListUpdateListener)) this.availableListUpdateListeners.add(
            availableAccessPointListUpdateListener
        )
    }

    /**
     * Main thread only; removing a listener that was never added does nothing.
     */
    fun removeAccessPointConnectedListener(accessPointConnectedListener: AccessPointConnectedListener) {
        checkMainThread()
        this.connectedListeners.remove(accessPointConnectedListener)
    }

    fun removeAccessPointDisconnectedListener(accessPointDisconnectedListener: AccessPointDisconnectedListener) {
        checkMainThread()
        this.disconnectedListeners.remove(accessPointDisconnectedListener)
    }

    /**
     * False until a connection has been read.
     */
    override fun isConnected(): Boolean {
        val connection = this.currentConnection
        return connection != null && connection.isConnected()
    }

    /**
     * The JVM name is changed so this getter does not clash with the isConnected() function, which
     * has the same JVM signature.
     */
    @get:JvmName("isConnectedNow")
    val isConnected: Boolean
        get() = isConnected()

    /**
     * Asks for a fresh Wi-Fi scan; the results arrive through WiFiScanResultReceiver.
     */
    fun updateAvailableAccessPointList() {
        wifiManager.startScan()
    }

    fun removeAvailableAccessPointListUpdateListener(availableAccessPointListUpdateListener: AvailableAccessPointListUpdateListener) {
        checkMainThread()
        this.availableListUpdateListeners.remove(availableAccessPointListUpdateListener)
    }

    /**
     * Builds a fresh CurrentNetworkConnection from the active network. No active network gives an
     * empty SSID and a disconnected state.
     */
    fun updateCurrentConnection() {
        val connectivityManager = this.connectivityManager
        if (connectivityManager != null) {
            val networkInfo = connectivityManager.activeNetworkInfo
            val connection = CurrentNetworkConnection()
            var ssid: String?
            if (networkInfo == null) {
                ssid = ""
                connection.ssid = ssid
                connection.setConnected(false)
            } else {
                ssid = networkInfo.extraInfo
                // extraInfo carries the SSID, possibly quoted. "\"Home\"" becomes Home, an
                // unquoted value passes through unchanged, and null or empty becomes "".
                if (StringUtils.isNotEmpty(ssid)) {
                    // Strip the surrounding quotes from the SSID
                    if (ssid!!.startsWith("\"")) ssid = ssid.substring(1)
                    if (ssid.endsWith("\"")) ssid = ssid.substring(0, ssid.length - 1)
                } else ssid = ""
                connection.ssid = ssid
                // Only a fully connected network counts, so a network that is still connecting is
                // stored as disconnected.
                connection.setConnected(networkInfo.isConnected )
                networkInfo.detailedState
                networkInfo.type
            }
            // Assigned only after it is filled, so a reader never sees a half-built connection.
            currentConnection = connection
        }
    }

    /**
     * Runs on every connectivity broadcast, so listeners can be called again with an unchanged
     * state.
     */
    inner class NetworkConnectivityChangeReceiver constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            this@NetworkConnectionManager.updateCurrentConnection()
            val currentConnection = this@NetworkConnectionManager.currentConnection
            val ssid = currentConnection?.ssid
            val isConnected = currentConnection?.isConnected()
            // A null connection is treated the same as a disconnected one.
            if (isConnected == true) {
                // The list is copied so listeners can add or remove themselves while being called.
                val arrayList = ArrayList<AccessPointConnectedListener>(this@NetworkConnectionManager.connectedListeners)
                arrayList.forEach { element ->
                    ssid?.let { ssid -> element.connectOccurred(ssid) }
                }
            } else {
                val arrayList2 = ArrayList<AccessPointDisconnectedListener>(this@NetworkConnectionManager.disconnectedListeners)
                arrayList2.forEach { element ->
                    element.disconnectOccurred()
                }
            }
        }
    }

    inner class WiFiScanResultReceiver constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Cleared before the permission check, so without permission the list ends up empty
            // and no listener is told.
            this@NetworkConnectionManager.scanResults.clear()

            // Either fine or coarse location permission is enough to read the results.
            if ((ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(
                    context,
                    "android.permission.ACCESS_COARSE_LOCATION"
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                val results = this@NetworkConnectionManager.wifiManager.scanResults
                this@NetworkConnectionManager.wifiManager.scanResults?.forEach { element ->
                    val scanResult = SummaryScanResult(element)
                    this@NetworkConnectionManager.scanResults.add(scanResult)
                    scanResult.logDetails()
                }
                // The connection is refreshed here as well, but the connected and disconnected
                // listeners are not called on this path.
                this@NetworkConnectionManager.updateCurrentConnection()
                val arrayList =
                    ArrayList<AvailableAccessPointListUpdateListener>(this@NetworkConnectionManager.availableListUpdateListeners)
                arrayList.forEach { element ->
                    element.accessPointListAvailable()
                }
                return
            }
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field; getInstance gives the same object through a method
         * call.
         */
        @JvmField
        val instance: NetworkConnectionManager = NetworkConnectionManager()

        fun getInstance() = instance

        /**
         * The security code of the network named ssid in the last scan, as the doorbell setup
         * stores it: 2 for WPA/WPA2, -1 for WEP, 0 for an open network or one not in the scan.
         */
        fun getSecurityType(ssid: String): Int {
            // The first result whose SSID matches exactly, with case counted, wins. WPA is tested
            // before WEP, so "[WPA2-PSK-CCMP][ESS]" gives 2, "[WEP][ESS]" gives -1 and "[ESS]"
            // gives 0.
            val capabilities = instance.copyScanResults().firstOrNull { it.ssid == ssid }
                ?.capabilities.orEmpty().uppercase(Locale.ROOT)
            return when {
                capabilities.contains("WPA") -> 2
                capabilities.contains("WEP") -> -1
                else -> 0
            }
        }

        /**
         * Returns the first non-loopback IPv4 address in interface enumeration order, or "" when
         * none is found or the enumeration throws.
         */
        val localIpAddress: String
            get() {
                try {
                    Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { networkInterface ->
                        Collections.list(networkInterface.inetAddresses).forEach { inetAddress ->
                            if (!inetAddress.isLoopbackAddress) {
                                val hostAddress = inetAddress.hostAddress
                                // Textual IPv6 addresses contain ':', so this test keeps only IPv4
                                // addresses.
                                if (hostAddress.indexOf(':') < 0) return hostAddress
                            }
                        }
                    }
                } catch (e: Exception) {
                }
                return ""
            }

        /**
         * A thread without a Looper gets null from myLooper and so also throws.
         */
        private fun checkMainThread() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw IllegalThreadStateException("Called from illegal thread. Needs to be called from main thread only")
            }
        }
    }
}
