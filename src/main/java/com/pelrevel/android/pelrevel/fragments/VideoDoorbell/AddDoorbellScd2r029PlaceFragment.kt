/*
 * Gives AddDoorbellPlaceFragment this model's placement image and title, leaving the base
 * description as it is.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import com.pelrevel.phone.R

class AddDoorbellScd2r029PlaceFragment : AddDoorbellPlaceFragment() {

    override val imageResource: Int
        get() = R.drawable.doorbell_placement_scd2r0_29

    override val titleResource: Int
        get() = R.string.add_doorbell_place_fragment_title

}
