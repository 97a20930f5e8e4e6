package com.pelrevel.android.pelrevel.manager.definition

/**
 * ssid stays null and connected false until they are set.
 */
class CurrentNetworkConnection {
    var ssid: String? = null
    var connected: Boolean = false
}
