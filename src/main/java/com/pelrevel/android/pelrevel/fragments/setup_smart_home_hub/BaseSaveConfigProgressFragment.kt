/*
 * Reuses the doorbell save-config progress step to connect a base to Wi-Fi. Both updateCamera and
 * applyDoorbellChimeConfig send a connect request that uses the inherited ssid, password and
 * security. The answer comes back as a BaseWifiConnectResponseEvent through the RxBus
 * subscription. A connected answer for the same ssid moves on; every other answer shows a warning
 * and steps back.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.os.Bundle
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R
import javax.inject.Inject

class BaseSaveConfigProgressFragment : AddDoorbellSaveConfigFragment() {

    @Inject
    lateinit var baseProvider: BaseProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Subscribe
    fun onBaseWifiConnectResponseEvent(event: BaseWifiConnectResponseEvent) {
        val tag = Logging.LOG_LEVEL
        // A success reported for a different ssid is treated as a failure.
        if (event.isConnected && event.ssid == ssid) {
            // Unregistering before navigating stops later bus events from reaching this fragment.
            BusProvider.instance.unregister(this)
            navigateNext()
        } else {
            ToastHelper.showWarningResource(R.string.failed_to_connect_to_wifi)
            navigateBack()
        }
    }

    /**
     * The camera argument is ignored; this only sends the Wi-Fi connect request.
     */
    override fun updateCamera(camera: Camera?) {
        ApiManager.instance.requestHppWifiConnect(ssid, password, security, 45)
    }

    /**
     * Sends the chime step into the same connect request.
     */
    override fun applyDoorbellChimeConfig() {
        updateCamera(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate assigns the lateinit providers before any base-class
        // setup runs.
        PelreVelApplication.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    companion object
}
