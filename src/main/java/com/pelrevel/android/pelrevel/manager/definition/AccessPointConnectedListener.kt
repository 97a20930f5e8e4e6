/*
 * Callback fired with the SSID when an access point connects.
 */
package com.pelrevel.android.pelrevel.manager.definition

interface AccessPointConnectedListener {
    fun connectOccurred(apSsid: String)
}
