package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.phone.R

/**
 * This class adds different behavior of SCE2-R0-29 camera adding process while its firmware is being upgraded
 */
class AddCameraSce2r029FirmwareUpgradeProgressFragment : AddDoorbellFirmwareUpgradeProgressFragment() {

    override val iconResourceId: Int get() {
        return R.drawable.ic_camera_outdoor_v4
    }

    /**
     * Non-status updates are ignored, so only status changes re-check the firmware state.
     */
    @Subscribe
    override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        if (event.isStatusUpdate) {
            checkFirmwareState()
        }
    }
}
