/*
 * Shows the network-disconnected dialog with the system-unavailable text. It judges connectivity
 * by the endpoint connection info rather than the device network. The dialog closes itself once
 * that connection is up, checked on each resume and on each EndpointConnectionChangedEvent
 * received while registered on the bus.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class SystemUnavailableDialogActivity: NetworkDisconnectedDialogActivity() {

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider

    override fun isNetworkConnected(): Boolean {
        return connectionInfoProvider.isConnected
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so connectionInfoProvider is already set if the
        // base onCreate calls the overridden isNetworkConnected.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)

        binding.instructionsTextView.text = getString(R.string.network_system_unavailable)
    }

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent) {
        // Events arrive only between onResume and onPause, when this activity is registered on the
        // bus.
        if (isNetworkConnected()) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        if (isNetworkConnected()) {
            finish()
        }
    }
}
