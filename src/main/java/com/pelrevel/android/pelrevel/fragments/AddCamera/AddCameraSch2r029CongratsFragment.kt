package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

/**
 * Hides the push info section and uses the indoor camera title and image.
 */
class AddCameraSch2r029CongratsFragment : AddDoorbellCongratsFragment() {
    private val titleResId = R.string.ss_camera_indoor_ready_fragment_title
    private val imageResId = R.drawable.sb_camera_indoor_sch2r0_29

    override fun getTitleResId(): Int {
        return titleResId
    }

    override fun getImageResId(): Int {
        return imageResId
    }

    override fun shouldShowPushInfo(): Boolean {
        return false
    }
}
