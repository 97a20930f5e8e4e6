/*
 * Receives each connection state change from PushSocketManager; the argument is nullable.
 */
package com.pelrevel.android.pelrevel.model.services.push.definition

interface PushSocketStateMonitor {
    fun socketStateChange(connectionState: PushSocketConnectionState?)
}
