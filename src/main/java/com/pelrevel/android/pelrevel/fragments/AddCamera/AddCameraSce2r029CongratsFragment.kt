/*
 * Final step of adding an SCE2-R0-29 outdoor camera. It reuses the doorbell congrats screen with
 * its own title and image, turns off the push information, and fills the info box with a battery
 * life tip.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

class AddCameraSce2r029CongratsFragment : AddDoorbellCongratsFragment() {
    override val titleResId: Int = R.string.ss_camera_outdoor_ready_fragment_title

    override val imageResId: Int = R.drawable.sb_camera_outdoor_sce2r0_29

    override fun shouldShowPushInfo(): Boolean = false

    override fun onStart() {
        super.onStart()

        // Show the battery life tip in the info box
        binding.infoLayout.titleView.setText(R.string.extend_battery_life)
        binding.infoLayout.descriptionView.setText(R.string.ss_camera_configure_extend_battery_description)

    }
}
