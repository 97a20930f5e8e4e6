/*
 * Gives the doorbell congrats step the outdoor 835 camera's finish title, description and image.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class AddCameraOC835CongratsFragment : AddDoorbellCongratsFragment() {
	override val titleResId: Int
		get() = R.string.ss_camera_outdoor_ready_fragment_title

	/**
	 * Chosen once when the fragment is constructed, unlike the getters, so later changes to the
	 * setup-dialog state do not change this description.
	 */
	override val descResId: Int = if (ApplicationStateManager.sharedInstance.needsSystemSetupDialog()) {
		R.string.ss_camera_fragment_description
	} else {
		R.string.system_ready_fragment_description
	}

	override val imageResId: Int
		get() = R.drawable.sb_camera_outdoor_835
}
