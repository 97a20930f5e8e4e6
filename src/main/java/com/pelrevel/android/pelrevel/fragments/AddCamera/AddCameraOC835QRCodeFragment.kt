/*
 * Gives the doorbell QR code step the 835 camera's description, title and timeout message.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.phone.R

class AddCameraOC835QRCodeFragment : AddDoorbellQRCodeFragment() {
	override fun getDescriptionResId(): Int = R.string.ss_oc835_camera_qr_fragment_description
	/**
	 * Unlike the two ids, the title is resolved here, so this needs the fragment attached to a
	 * context.
	 */
	override fun getTitleText(): String = getString(R.string.ss_camera_outdoor_qr_fragment_title)

	override fun getTimeoutMessageResId(): Int = R.string.add_camera_qr_code_timeout
}
