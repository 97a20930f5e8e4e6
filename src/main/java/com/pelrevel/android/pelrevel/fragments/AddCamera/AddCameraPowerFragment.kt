/*
 * Reuses the Rc8221 power step with the outdoor power title, an outdoor power description and the
 * 835 plug-in image.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.phone.R

class AddCameraPowerFragment: AddCameraRc8221PowerFragment() {
	override fun getTitleResourceId(): Int = R.string.ss_camera_outdoor_power_fragment_title

	override fun getDescriptionResourceId(): Int = R.string.add_camera_outdoor_power_description

	override fun getImageResourceId(): Int = R.drawable.sb_plug_in_outdoor_835
}
