/*
 * Reuses the doorbell firmware-upgrade progress screen for a chime, supplying a chime icon and
 * description and returning false for hasTip so no tip is shown.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.phone.R

class AddChimeFirmwareUpgradeProgressFragment : AddDoorbellFirmwareUpgradeProgressFragment() {
    private val imageResId = R.drawable.ic_chimer
    private val descriptionResId = R.string.firmware_updating_chime_desc

    override val hasTip: Boolean get() {
        return false
    }

    override val iconResourceId: Int get() {
        return imageResId
    }

    override val descriptionResourceId: Int get() {
        return descriptionResId
    }

    /**
     * Unlike the indoor camera variant, every camera update is passed to the parent handler,
     * whether or not it is a status update.
     */
    @Subscribe
    override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
        super.onCamerasUpdatedEvent(event)
    }
}
