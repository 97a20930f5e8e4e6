/*
 * Reuses the doorbell Wi-Fi selection step for chimes. Push API failures and site-survey responses
 * go straight to the inherited handlers, and the class is open for subclassing.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment
import com.pelrevel.phone.R

open class AddChimeWirelessFragment: AddDoorbellWirelessSelectionFragment() {

    @Subscribe
    override fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
        handlePushApiFailure(pushApiFailureEvent)
    }

    @Subscribe
    override fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
        handleSiteSurveyResponse(wifiSiteSurveyResponseEvent)
    }

    override val titleStringRes: Int get() {
        return R.string.connect_your_chime_to_wifi
    }

    /**
     * Always true, so the parent treats this chime selection as part of the add-camera flow. What
     * that changes is decided by the parent.
     */
    override val isAddCameraFlow: Boolean get() {
        return true
    }
}
