/*
 * Reuses the doorbell firmware-upgrade progress screen for the indoor camera, showing its own icon
 * and re-checking firmware only when an event is a status update.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.phone.R

class AddCameraSch2r029FirmwareUpgradeProgressFragment : AddDoorbellFirmwareUpgradeProgressFragment() {
    private val imageResId = R.drawable.ic_camera_indoor_v4

    /**
     * Camera update events that are not status updates are ignored.
     */
    @Subscribe
    override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent){
        // The parent handler is never called here, unlike in the chime variant. For status updates
        // only checkFirmwareState runs; for all other events nothing runs.
        if(event.isStatusUpdate){
            checkFirmwareState();
        }
    }

    override val iconResourceId: Int get() {
        return imageResId
    }

}
