/*
 * Reuses the AddCameraRc8221PowerFragment power-up step with an indoor-camera title, the shared
 * camera description and an indoor plug-in image, each returned by its getter.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.phone.R

class AddCameraSch2r029PowerFragment: AddCameraRc8221PowerFragment() {
    val titleResId: Int = R.string.ss_camera_indoor_power_fragment_title
    val descriptionResId: Int = R.string.ss_camera_power_fragment_description
    val imageResId: Int = R.drawable.sb_plug_in_indoor_sch2r0_29

    override fun getTitleResourceId(): Int {
        return titleResId
    }

    override fun getDescriptionResourceId(): Int {
        return descriptionResId
    }

    override fun getImageResourceId(): Int {
        return imageResId
    }
}
