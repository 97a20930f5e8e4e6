/*
 * Callback fired when the access point connection drops.
 */
package com.pelrevel.android.pelrevel.manager.definition

interface AccessPointDisconnectedListener {
    fun disconnectOccurred()
}
