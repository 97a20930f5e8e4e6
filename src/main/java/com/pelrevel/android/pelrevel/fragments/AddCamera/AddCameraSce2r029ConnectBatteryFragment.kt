/*
 * Battery connection step for the SCE2-R0-29 camera, giving the parent place screen its title,
 * description and image resources.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.phone.R

class AddCameraSce2r029ConnectBatteryFragment : AddDoorbellPlaceFragment() {

    /**
     * Getters without backing fields, so each read returns the resource id again.
     */
    override val titleResource: Int get() =
        R.string.ss_camera_outdoor_connect_battery_fragment_title

    override val descriptionResource: Int get() =
        R.string.ss_camera_outdoor_connect_battery_fragment_description

    override val imageResource: Int get() =
        R.drawable.sb_camera_outdoor_battery_connect_sce2r029

}
