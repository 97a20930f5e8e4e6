/*
 * Mutable holder for an SSID and whether that network is connected; both are unset until assigned.
 */
package com.pelrevel.android.pelrevel.manager.definition

class CurrentNetworkConnection {
    var ssid: String? = null
    private var connected: Boolean = false

    fun isConnected() = connected

    fun setConnected(connected: Boolean) {
        this.connected = connected
    }
}
