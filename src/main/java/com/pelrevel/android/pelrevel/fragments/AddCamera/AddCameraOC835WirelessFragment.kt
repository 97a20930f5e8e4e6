/*
 * Runs the doorbell wireless selection step for the 835 camera, changing only the title and
 * re-declaring the event handlers.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.WifiSiteSurveyResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessSelectionFragment
import com.pelrevel.phone.R

class AddCameraOC835WirelessFragment : AddDoorbellWirelessSelectionFragment() {
	override val titleStringRes: Int get() = R.string.connect_your_camera_to_wifi

	@Subscribe
	override fun onWifiSiteSurveyResponseEvent(wifiSiteSurveyResponseEvent: WifiSiteSurveyResponseEvent) {
		handleSiteSurveyResponse(wifiSiteSurveyResponseEvent)
	}

	@Subscribe
	override fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
		handlePushApiFailure(pushApiFailureEvent)
	}
}
