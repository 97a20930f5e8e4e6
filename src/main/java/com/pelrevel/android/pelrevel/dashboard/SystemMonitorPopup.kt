/*
 * Shows a diagnostics popup with the connection path, the Wi-Fi signal, the power state and the
 * receipt times of several push message kinds. Updates arrive three ways: as a listener on the
 * injected connection, Wi-Fi and power providers, through @Subscribe methods on the shared event
 * bus, and from a runnable that re-renders every second. refreshStatus stores the timestamps
 * carried by a MessageMonitorStatus and redraws every time field from the stored values. All view
 * and provider fields are lateinit and must be assigned before any callback runs. dismissPopup
 * stops the timer and detaches every listener before closing the window.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Handler
import android.util.SparseArray
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.PowerConnectionReceiver
import com.pelrevel.android.pelrevel.dagger.providers.WifiInfoReceiver
import com.pelrevel.android.pelrevel.events.BaseHppLocalStateChangedEvent
import com.pelrevel.android.pelrevel.events.MessageMonitorStatusUpdateEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.PushConnectionManager
import com.pelrevel.android.pelrevel.model.services.push.MessageMonitorStatus
import com.pelrevel.android.pelrevel.model.services.push.definition.SocketState
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

/**
 * Popup window showing connection, power and message monitor status.
 * */
class SystemMonitorPopup(var activity: DashboardActivity) : ConnectionInfoProvider.ClientConnectionChangeListener,
        WifiInfoReceiver.OnWifiSignalUpdateListener, PowerConnectionReceiver.OnPowerStateUpdateListener {

    /**
     * Formats the stored epoch-millisecond timestamps; DateFormat.format accepts the boxed Long as
     * a Number.
     */
    lateinit var dateFormat: SimpleDateFormat

    lateinit var contentView: View

    lateinit var parentView: View

    /**
     * Screen size in pixels and the popup's top-left position; DragTouchListener reads and writes
     * these and clamps the position to the screen.
     */
    var screenWidth = 0

    var screenHeight = 0

    var posX = 0

    var posY = 0

    /**
     * Set from message monitor status updates.
     * */
    var lastLoginResponseTimeMillis: Long? = null

    lateinit var loginResponseText: TextView

    /**
     * Set from message monitor status updates.
     * */
    var lastDssMessageTimeMillis: Long? = null

    lateinit var dssMessageText: TextView

    /**
     * Set from message monitor status updates.
     * */
    var lastHppConfigTimeMillis: Long? = null

    lateinit var hppConfigText: TextView

    /**
     * Set from message monitor status updates.
     * */
    var lastIbpConfigTimeMillis: Long? = null

    lateinit var ibpConfigText: TextView

    /**
     * Set from message monitor status updates.
     * */
    var lastGlobalStatusTimeMillis: Long? = null

    lateinit var globalStatusText: TextView

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    lateinit var connectionTypeText: TextView

    @Inject
    lateinit var powerConnectionReceiver: PowerConnectionReceiver

    lateinit var powerStateText: TextView

    @Inject
    lateinit var wifiInfoReceiver: WifiInfoReceiver

    lateinit var wifiSignalText: TextView

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    lateinit var popupWindow: PopupWindow

    lateinit var hppLocalStateText: TextView

    lateinit var dssCountText: TextView

    lateinit var powerCountText: TextView

    lateinit var elapsedTimeText: TextView

    lateinit var elapsedTimeRunnable: ElapsedTimeUpdateRunnable

    lateinit var pushConnectedTimeText: TextView

    /**
     * Handler() binds to the looper of the thread that constructs the popup, so the runnable and
     * its view updates run on that thread; that thread must have a looper.
     */
    var handler: Handler = Handler()

    inner class ElapsedTimeUpdateRunnable : Runnable {

        // Passing null keeps the stored timestamps while the elapsed time advances. The runnable
        // then reposts itself one second later, and the loop ends only when dismissPopup clears
        // the handler.
        override fun run() {
            refreshStatus(null)
            handler.postDelayed(this, 1000)
        }
    }

    fun dismissPopup() {
        // Clearing all callbacks first breaks the one-second repost loop, so nothing redraws the
        // views of a dismissed window; a null token removes every pending runnable and message.
        handler.removeCallbacksAndMessages(null)
        BusProvider.getInstance().unregister(this)
        wifiInfoReceiver.listeners.remove(this)
        connectionInfoProvider.removeClientListener(this)
        powerConnectionReceiver.listeners.apply {
            if (this.contains(this@SystemMonitorPopup)) {
                this.remove(this@SystemMonitorPopup)
            }
        }
        popupWindow.dismiss()
    }

    fun refreshStatus(status: MessageMonitorStatus?) {

        // A null status skips this copy and keeps the previously stored times.
        status?.run {

            this@SystemMonitorPopup.lastDssMessageTimeMillis = this.lastDssMessageTimeMillis
            this@SystemMonitorPopup.lastLoginResponseTimeMillis = this.lastLoginResponseMessageTimeMillis
            this@SystemMonitorPopup.lastHppConfigTimeMillis = this.lastHppConfigMessageTimeMillis
            this@SystemMonitorPopup.lastIbpConfigTimeMillis = this.lastIbpConfigMessageTimeMillis
            this@SystemMonitorPopup.lastGlobalStatusTimeMillis = this.lastGlobalStatusMessageTimeMillis
        }

        with (PushConnectionManager.instance) {
            // The authenticated time is used only while at least one of the three sockets reports
            // CONNECTED. Otherwise 0 is used, and the elapsed text keeps whatever it last showed.
            if (ibpSocketManager.getSocketState() == SocketState.CONNECTED
                || baseWiFiSocketManager.getSocketState() == SocketState.CONNECTED
                || baseHotSpotSocketManager.getSocketState() == SocketState.CONNECTED) {
                lastAuthenticatedTime
            } else {
                0L
            }
        }.also {

            if (it > 0) {
                val elapsedMillis = Date().time - it
                // One day is 86400000 ms. An elapsed 90061000 ms gives days 1 and the singular
                // label, while 3723000 ms stays under a day and yields hour 1, min 2, second 3,
                // shown as 01:02:03.
                val elapsedTime: String = if (elapsedMillis >= 86400000L) {

                    val days = (elapsedMillis / 86400000L).toInt()

                    if (days == 1) {
                        "$days " + activity.getString(R.string.day)
                    } else {
                        "$days " + activity.getString(R.string.days)
                    }
                } else {
                    val hour = (elapsedMillis / 3600000L % 24).toInt()
                    val min = (elapsedMillis / 60000L % 60).toInt()
                    val second = if (elapsedMillis < 1000L) 0 else (elapsedMillis / 1000 % 60).toInt()

                    // Locale.US keeps the digits ASCII whatever the device locale is.
                    String.format(Locale.US, "%02d:%02d:%02d", hour, min, second)
                }

                elapsedTimeText.text = elapsedTime
            }
        }

        // Each time field shows the formatted timestamp when one is stored and the unknown-receipt
        // message while it is still null.
        lastLoginResponseTimeMillis?.run {
            loginResponseText.text = dateFormat.format(this)
        } ?: run {
            loginResponseText.text = activity.getString(R.string.unknown_status_message_receipt)
        }
        lastDssMessageTimeMillis?.run {
            dssMessageText.text = dateFormat.format(this)
        } ?: run {
            dssMessageText.text = activity.getString(R.string.unknown_status_message_receipt)
        }

        lastGlobalStatusTimeMillis?.run {
            globalStatusText.text = dateFormat.format(this)
        } ?: run {
            globalStatusText.text = activity.getString(R.string.unknown_status_message_receipt)
        }

        lastHppConfigTimeMillis?.run {
            hppConfigText.text = dateFormat.format(this)
        } ?: run {
            hppConfigText.text = activity.getString(R.string.unknown_status_message_receipt)
        }

        lastIbpConfigTimeMillis?.run {
            ibpConfigText.text = dateFormat.format(this)
        } ?: run {
            ibpConfigText.text = activity.getString(R.string.unknown_status_message_receipt)
        }
    }

    /**
     * The bus delivers this only while the popup is registered with BusProvider.
     */
    @Subscribe
    fun onBaseHppLocalStateChangedEvent(event: BaseHppLocalStateChangedEvent) {

        // The text comes from ApplicationStateManager's monitoring flag for the current account,
        // rendered as "true" or "false", not from the event itself.
        val monitored = ApplicationStateManager.sharedInstance.isMonitorOnCurrentAccount.toString()

        activity.getString(R.string.hpp_local_param, monitored).let {
            hppLocalStateText.text = it
        }
    }

    override fun onConnectionChanged(status: ConnectionInfoProvider.ConnectionType) {
        // Each of the three known connection types gets its own label; any other value shows
        // not_connected.
        when (status) {
            ConnectionInfoProvider.ConnectionType.IBP -> {
                connectionTypeText.text = activity.getString(R.string.ibp_via_wifi)
            }
            ConnectionInfoProvider.ConnectionType.BASE_VIA_WIFI -> {
                connectionTypeText.text = activity.getString(R.string.base_via_wifi)
            }
            ConnectionInfoProvider.ConnectionType.BASE_VIA_HOTSPOT -> {
                connectionTypeText.text = activity.getString(R.string.base_hotspot)
            }
            else -> {
                connectionTypeText.text = activity.getString(R.string.not_connected)
            }
        }
    }

    @Subscribe
    fun onMessageMonitorStatusUpdateEvent(event: MessageMonitorStatusUpdateEvent) {
        refreshStatus(event.messageMonitorStatus)
    }

    override fun onPowerStateUpdate(chargeState: Int, source: Int, fault: Int, batteryLevel: Float,
                                    voltage: Float, temperature: Float) {

        // SparseArray.get returns the given fallback for unmapped codes. An unlisted charge state
        // such as 3 therefore shows "B", and unknown source or fault codes show "U".
        val chargeStateString = chargeStateLabels.get(chargeState, "B")
        val sourceString = sourceLabels.get(source, "U")
        val faultString = faultLabels.get(fault, "U")

        "$chargeStateString  $sourceString  $faultString  $voltage  $temperature"
            .also {
                powerStateText.text = it
            }
    }

    override fun onSignalUpdate(connected: Boolean, level: Int) {

        // The SSID is read from WifiManager's current connection info. A null info yields an empty
        // name, and the name is replaced by "None" when the listener reports no connection.
        val wifiManager = PelreVelApplication.getInstance().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        val connectedSSID: String = wifiInfo?.ssid ?: ""

        "${if (connected) connectedSSID else "None"}: $level / 11\t".also {
            wifiSignalText.text = it
        }
    }

    companion object {

        /**
         * These are lookup tables from raw status codes to the short labels in the power line. The
         * constructor arguments only set the initial capacity.
         */
        val chargeStateLabels = SparseArray<String>(4)

        val sourceLabels = SparseArray<String>(5)

        val faultLabels = SparseArray<String>(7)

        init {

            with (chargeStateLabels) {

                put(0, "B")

                put(1, "A")

                put(2, "U")

                put(4, "W")
            }


            with (sourceLabels) {

                put(2, "C")

                put(3, "D")

                put(5, "F")

                put(4, "NC")

                put(1, "U")
            }

            with(faultLabels) {

                // Fault codes are keyed by the BatteryManager battery health constants.
                put(BatteryManager.BATTERY_HEALTH_COLD, "C")

                put(BatteryManager.BATTERY_HEALTH_DEAD, "D")

                put(BatteryManager.BATTERY_HEALTH_GOOD, "G")

                put(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, "OV")

                put(BatteryManager.BATTERY_HEALTH_OVERHEAT, "OH")

                put(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, "UF")

                put(BatteryManager.BATTERY_HEALTH_UNKNOWN, "U")
            }
        }
    }
}
