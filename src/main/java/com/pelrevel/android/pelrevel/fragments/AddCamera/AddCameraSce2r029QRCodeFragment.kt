/*
 * QR code step for the SCE2-R0-29 camera, supplying a camera-specific timeout message and title.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.phone.R

class AddCameraSce2r029QRCodeFragment : AddDoorbellQRCodeFragment() {

    private val timeoutMessageResourceId = R.string.add_camera_qr_code_timeout

    override fun getTimeoutMessageResId(): Int = timeoutMessageResourceId

    /**
     * getString needs an attached context and throws IllegalStateException when the fragment is
     * not attached.
     */
    override fun getTitleText(): String = getString(R.string.ss_camera_outdoor_qr_fragment_title)
}
