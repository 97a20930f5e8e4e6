/*
 * Reuses the Rc8221 power step for the outdoor camera, overriding only title and image, so the
 * description stays inherited.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.phone.R

class AddCameraOc810PowerFragment: AddCameraRc8221PowerFragment() {
	override fun getTitleResourceId(): Int = R.string.ss_camera_outdoor_power_fragment_title

	override fun getImageResourceId(): Int = R.drawable.outdoor_camera_plugin
}
