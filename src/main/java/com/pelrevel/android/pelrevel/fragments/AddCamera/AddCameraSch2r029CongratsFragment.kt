/*
 * Adapts the doorbell congratulations screen with an indoor-camera title and image, and turns off
 * the push-notification information by returning false.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

class AddCameraSch2r029CongratsFragment : AddDoorbellCongratsFragment() {
    override val titleResId = R.string.ss_camera_indoor_ready_fragment_title
    override val imageResId = R.drawable.sb_camera_indoor_sch2r0_29

    override fun shouldShowPushInfo(): Boolean {
        return false
    }
}
