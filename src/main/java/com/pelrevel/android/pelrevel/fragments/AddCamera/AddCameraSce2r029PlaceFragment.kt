/*
 * Placement step for the SCE2-R0-29 camera, giving the parent place screen its own title,
 * description and image.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.phone.R

class AddCameraSce2r029PlaceFragment : AddDoorbellPlaceFragment() {

    override val titleResource: Int get() = R.string.ss_camera_outdoor_place_fragment_title

    override val descriptionResource: Int get() = R.string.ss_camera_outdoor_place_fragment_description

    override val imageResource: Int get() = R.drawable.sb_place_outdoor_sce2r0_29

}
