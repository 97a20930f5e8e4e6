/*
 * Gives the doorbell congrats step the indoor camera's image with the shared camera ready title
 * and message, and returns false for shouldShowPushInfo.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellCongratsFragment
import com.pelrevel.phone.R

class AddCameraRc8221CongratsFragment : AddDoorbellCongratsFragment() {
	override fun shouldShowPushInfo(): Boolean =
		false

	override val imageResId: Int
		get() = R.drawable.indoor_camera

	override val titleResId: Int
		get() = R.string.ss_camera_ready

	override val descResId: Int
		get() = R.string.ss_camera_ready_message
}
