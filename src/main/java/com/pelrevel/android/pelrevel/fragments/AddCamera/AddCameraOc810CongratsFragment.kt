/*
 * Gives the doorbell congrats step the outdoor camera's ready title, message and image, and
 * returns false for shouldShowPushInfo.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

class AddCameraOc810CongratsFragment : AddDoorbellCongratsFragment() {
	override fun shouldShowPushInfo(): Boolean =
		false

	override val imageResId: Int
		get() = R.drawable.sb_camera_outdoor

	override val titleResId: Int
		get() = R.string.ss_camera_ready

	override val descResId: Int
		get() = R.string.ss_camera_ready_message
}
