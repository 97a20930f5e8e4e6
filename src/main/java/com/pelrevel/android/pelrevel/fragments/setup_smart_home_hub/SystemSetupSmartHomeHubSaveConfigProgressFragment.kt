/*
 * Waits for the system to report it is connected after the hub configuration has been saved. The
 * status is checked once on each resume and again on every SystemStatusUpdatedEvent. Whichever
 * path sees a connected status first unregisters from the bus and moves to the next step.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

import javax.inject.Inject

class SystemSetupSmartHomeHubSaveConfigProgressFragment : AddChimeSaveConfigProgressFragment() {

    @Inject lateinit var systemStatusProvider: SystemStatusProvider

    fun saveConfig() {
    }

    override fun onResume() {
        super.onResume()
        val systemStatus = systemStatusProvider.find()
        if (systemStatus.isConnected) {
            // Unregistering first keeps a later status event from calling navigateNext a
            // second time.
            BusProvider.getInstance().unregister(this)
            navigateNext()
        }
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        val systemStatus = event.systemStatus
        // Updates with a disconnected status are ignored, so the screen keeps waiting for the next
        // event or the base class's timeout.
        if (systemStatus.isConnected) {
            BusProvider.getInstance().unregister(this)
            navigateNext()
        }
    }

    /**
     * Going back to settings here just navigates back one step.
     */
    override fun goBackToSettings() {
        navigateBack()
    }

    /**
     * The error text shown on timeout is the hub's invalid-password description.
     */
    override fun getTimeoutErrorResId(): Int {
        return R.string.hub_error_description_invalid_password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so systemStatusProvider is set before onResume
        // reads it.
        PelreVelApplication.appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }
}
