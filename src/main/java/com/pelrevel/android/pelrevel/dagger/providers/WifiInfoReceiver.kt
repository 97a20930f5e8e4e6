package com.pelrevel.android.pelrevel.dagger.providers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager

/**
 * Listens to [WifiManager.RSSI_CHANGED_ACTION] broadcasts and notifies listeners of the signal
 * level (joined from the older version's com.pelrevel.phone.dagger.providers.WifiInfoReceiver).
 */
class WifiInfoReceiver(context: Context) : BroadcastReceiver() {

    enum class TranslatedWifiLevel { NOT_CONNECTED, BAD, OK, GOOD, EXCELLENT }

    fun interface OnWifiSignalUpdateListener {
        /**
         * @param connected whether the wifi supplicant has completed association
         * @param level signal level from 0 to [SIGNAL_LEVELS] - 1
         */
        fun onSignalUpdate(connected: Boolean, level: Int)
    }

    companion object {
        /** Bucket count passed to WifiManager.calculateSignalLevel, so levels run from 0 to 10. */
        const val SIGNAL_LEVELS = 11
    }

    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    val listeners = ArrayList<OnWifiSignalUpdateListener>()

    /** Last signal level, from 0 to [SIGNAL_LEVELS] - 1. */
    var signalLevel: Int = 0
        private set

    val wifiLevel: TranslatedWifiLevel
        get() = when {
            !isConnected() -> TranslatedWifiLevel.NOT_CONNECTED
            signalLevel >= 8 -> TranslatedWifiLevel.EXCELLENT
            signalLevel >= 5 -> TranslatedWifiLevel.GOOD
            signalLevel >= 3 -> TranslatedWifiLevel.OK
            else -> TranslatedWifiLevel.BAD
        }

    init {
        signalLevel = calculateSignalLevel()
        context.registerReceiver(this, IntentFilter(WifiManager.RSSI_CHANGED_ACTION))
    }

    override fun onReceive(context: Context, intent: Intent) {
        refresh()
    }

    /** Reads the signal level again and tells every listener. */
    fun refresh() {
        signalLevel = calculateSignalLevel()
        val connected = isConnected()
        for (listener in ArrayList(listeners)) {
            listener.onSignalUpdate(connected, signalLevel)
        }
    }

    fun requestUpdate() {
        refresh()
    }

    /** Only COMPLETED counts as connected. */
    fun isConnected(): Boolean =
        wifiManager.connectionInfo?.supplicantState == SupplicantState.COMPLETED

    private fun calculateSignalLevel(): Int =
        wifiManager.connectionInfo?.let { WifiManager.calculateSignalLevel(it.rssi, SIGNAL_LEVELS) } ?: 0
}
