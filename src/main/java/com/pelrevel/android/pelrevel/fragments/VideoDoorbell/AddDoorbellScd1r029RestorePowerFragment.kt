/*
 * Shows the restore-power step with the place screen's layout and behavior, overriding only its
 * image, title and description with companion constants; it shares its description string with the
 * power-on step.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd1r029RestorePowerFragment : AddDoorbellPlaceFragment() {

    override val imageResource: Int get() {
        return imageResId
    }

    override val titleResource: Int get() {
        return titleResId
    }

    override val descriptionResource: Int get() {
        return descriptionResId
    }

    companion object {
        private const val titleResId = R.string.add_doorbell_restore_power_fragment_title
        private const val descriptionResId =
            R.string.add_v1_doorbell_restore_power_fragment_description
        private const val imageResId = R.drawable.circuit_back_on
    }
}
