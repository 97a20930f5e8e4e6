/*
 * Gives push-message code the injected ConnectionInfoProvider's connection state and its client
 * listener registration. isBaseConnection and isConnectedToEndpoint read the injected instance,
 * while isDeviceDisconnected calls a companion-level ConnectionInfoProvider function instead.
 * Listeners, which may be null, and the initialCallback flag are passed through unchanged.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages.bridge

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider

import javax.inject.Inject

class ConnectionInfoProviderBridge {
    @Inject lateinit var connectionInfoProvider: ConnectionInfoProvider

    init {
        PelreVelApplication.appComponent.inject(this)
    }

    val isBaseConnection: Boolean
        get() = connectionInfoProvider.isConnectedViaBase

    fun isConnectedToEndpoint(): Boolean {
        return connectionInfoProvider.isConnected
    }

    fun isDeviceDisconnected(): Boolean {
        return ConnectionInfoProvider.isDisconnected()
    }

    fun registerClientConnectionChangeListener(
        listener: ConnectionInfoProvider.ClientConnectionChangeListener?,
        initialCallback: Boolean
    ) {
        connectionInfoProvider.addClientListener(listener, initialCallback)
    }

    fun unregisterClientConnectionChangeListener(listener: ConnectionInfoProvider.ClientConnectionChangeListener?) {
        connectionInfoProvider.removeClientListener(listener)
    }
}
