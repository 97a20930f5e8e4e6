/*
 * Reuses the power-off screen of AddDoorbellPowerOffFragment for the power-on step, swapping in
 * the power-on image, title and restore-power description.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029PowerOnFragment : AddDoorbellPowerOffFragment() {

    override val imageResource: Int
        get() = R.drawable.doorbell_power_on

    override val titleResource: Int
        get() = R.string.add_doorbell_turn_power_on_fragment_title

    override val descriptionResource: Int
        get() = R.string.add_v2_doorbell_restore_power_fragment_description

}
