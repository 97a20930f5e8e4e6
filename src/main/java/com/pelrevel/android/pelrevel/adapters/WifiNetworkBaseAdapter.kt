package com.pelrevel.android.pelrevel.adapters

import android.widget.BaseAdapter
import com.pelrevel.android.pelrevel.models.Camera

abstract class WifiNetworkBaseAdapter : BaseAdapter() {
    // a plain field, so that subclasses may declare their own setNetworks
    @JvmField
    var networks: List<Camera> = arrayListOf()

    fun resolveDisplayName(ssid: String): String {
        val camerasFiltered = networks.filter { camera ->
            ssid.equals(camera.bridgeConfig?.frontHaulSsid)
        }
        // Gives the name of the first camera whose front-haul SSID matches exactly. Cameras with
        // no bridgeConfig never match, and with no match the raw SSID is returned.
        return camerasFiltered.firstOrNull()?.name ?: ssid
    }
}
