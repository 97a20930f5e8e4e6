package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFirmwareUpgradeProgressFragment
import com.pelrevel.phone.R

/**
 * Chime variant: no tip, plus its own icon and description.
 */
class AddChimeFirmwareUpgradeProgressFragment : AddDoorbellFirmwareUpgradeProgressFragment() {
    private val imageResId = R.drawable.ic_chimer
    private val descriptionResId = R.string.firmware_updating_chime_desc

    override fun hasTip(): Boolean {
        return false
    }

    override fun getIconResourceId(): Int {
        return imageResId
    }

    override fun getDescriptionResourceId(): Int {
        return descriptionResId
    }
}
