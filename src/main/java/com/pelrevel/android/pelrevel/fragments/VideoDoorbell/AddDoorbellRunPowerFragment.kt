package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

/**
 * Reuses the connect-wires screen with the run-power title, description, tip and image.
 */
class AddDoorbellRunPowerFragment : AddDoorbellConnectWiresFragment() {

    override fun getTitleResourceId(): Int {
        return R.string.add_doorbell_run_power_fragment_title
    }

    override fun getDescriptionResourceId(): Int {
        return R.string.add_doorbell_run_power_fragment_description
    }

    override fun getImageResourceId(): Int {
        return R.drawable.doorbell_align_scd2r029
    }

    override fun getInfoDescriptionResourceId(): Int {
        return R.string.add_doorbell_run_power_tip_desc
    }

}
