package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellPlaceFragment
import com.pelrevel.phone.R

/**
 * Only the texts and image differ from the doorbell place screen.
 */
class AddCameraSce2r029ConnectBatteryFragment : AddDoorbellPlaceFragment() {

    override fun getTitleResource(): Int =
        R.string.ss_camera_outdoor_connect_battery_fragment_title

    override fun getDescriptionResource(): Int =
        R.string.ss_camera_outdoor_connect_battery_fragment_description

    override fun getImageResource(): Int =
        R.drawable.sb_camera_outdoor_battery_connect_sce2r029

}
