package com.pelrevel.android.pelrevel.utils.wifi

import com.pelrevel.phone.R

import android.content.Context
import android.net.wifi.WifiManager
import com.pelrevel.android.pelrevel.PelreVelApplication

/**
 * Wi-Fi helpers around the system WifiManager.
 */
class WifiUtils {
    val wifiManager: WifiManager =
        PelreVelApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** SSID of the network the device is connected to, without the quotes; empty when none. */
    val connectedNetworkSSID: String
        get() = wifiManager.connectionInfo?.ssid?.trim('"') ?: ""

    /** The key saved on the device for this network, or null when the network is not configured. */
    @Suppress("DEPRECATION", "MissingPermission")
    fun getPreSharedKey(ssid: String?): String? =
        wifiManager.configuredNetworks?.find { it.SSID == "\"$ssid\"" }?.preSharedKey

    companion object {
        /** Bar icon for a signal level of 0 (none) to 3 (full); higher levels show full. */
        @JvmStatic
        fun getSignalIconResource(level: Int): Int = when {
            level <= 0 -> R.drawable.wifi_none
            level == 1 -> R.drawable.wifi_1
            level == 2 -> R.drawable.wifi_2
            else -> R.drawable.wifi_full
        }

        /** The cellular signal uses the same bar icons, by bar count. */
        @JvmStatic
        fun getCellularIconResource(bars: Int): Int = getSignalIconResource(bars)
    }
}
