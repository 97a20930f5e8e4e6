/*
 * Shows the 835 camera icon in the doorbell firmware upgrade progress step.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.phone.R

class AddCameraOC835FirmwareUpgradeProgressFragment :
	AddDoorbellFirmwareUpgradeProgressFragment() {
	override val iconResourceId
		get() = R.drawable.ic_oc835_camera

	@Subscribe
	override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
		super.onCamerasUpdatedEvent(event)
	}
}
