/*
 * Reuses the doorbell naming step for cameras with camera title, description and hint; title and
 * description are final, so subclasses can override only the hint.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellNameFragment
import com.pelrevel.phone.R

open class AddCameraNameFragment : AddDoorbellNameFragment() {
	final override val titleResource = R.string.add_camera_name_fragment_title
	final override val descriptionResource = R.string.add_camera_name_desc
	override val hintResource = R.string.garage_camera
}
