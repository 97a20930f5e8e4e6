package com.pelrevel.android.pelrevel.utils.wifi

import android.content.Context
import android.net.wifi.WifiManager
import com.pelrevel.android.pelrevel.PelreVelApplication

/**
 * Wi-Fi helpers around the system WifiManager.
 */
class WifiUtils {
    val wifiManager: WifiManager =
        PelreVelApplication.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
}
