/*
 * Shows the turn-power-on step by reusing the power-off screen and overriding only its image,
 * title and description with companion constants; its description string is the same one the
 * restore-power step uses.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd1r029PowerOnFragment : AddDoorbellPowerOffFragment() {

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
        private const val imageResId = R.drawable.doorbell_power_on
        private const val titleResId = R.string.add_doorbell_turn_power_on_fragment_title
        private const val descriptionResId =
            R.string.add_v1_doorbell_restore_power_fragment_description
    }
}
