/*
 * Supplies the run-power step of doorbell setup by reusing the wire-connection screen and
 * overriding only its title, description, image and info-tip resources, so layout and navigation
 * come from the parent.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellRunPowerFragment : AddDoorbellConnectWiresFragment() {

    override val titleResourceId: Int get() {
        return R.string.add_doorbell_run_power_fragment_title
    }

    override val descriptionResourceId: Int get() {
        return R.string.add_doorbell_run_power_fragment_description
    }

    override val imageResourceId: Int get() {
        return R.drawable.doorbell_align_scd2r029
    }

    override val infoDescriptionResourceId: Int get() {
        return R.string.add_doorbell_run_power_tip_desc
    }

}
