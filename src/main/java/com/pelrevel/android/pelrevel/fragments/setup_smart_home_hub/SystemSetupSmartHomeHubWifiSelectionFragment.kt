/*
 * Reuses the doorbell Wi-Fi network selection screen for the hub. It sets a hub title, marks the
 * flow as the add-camera flow and disables the site survey. The bus handlers are overridden only
 * to pass each event to the matching base class handler.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubWifiSelectionFragment : AddDoorbellWirelessSelectionFragment() {

    override val titleStringRes: Int
        get() = R.string.connect_your_smart_home_hub_to_wifi

    override val isAddCameraFlow: Boolean
        get() = true

    override val isSiteSurveyDisabled: Boolean
        get() = true

    @Subscribe
    override fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        handleSiteSurveyResponse(wifiSiteSurveyResponseEvent)
    }

    @Subscribe
    override fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        handlePushApiFailure(pushApiFailureEvent)
    }
}
