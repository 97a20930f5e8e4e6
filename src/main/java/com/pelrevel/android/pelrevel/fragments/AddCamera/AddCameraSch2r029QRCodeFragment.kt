/*
 * Adapts the doorbell QR-code step to the indoor camera. The title is resolved with getString, so
 * it needs an attached fragment, while the timeout message goes back as a resource id.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellQRCodeFragment
import com.pelrevel.phone.R

class AddCameraSch2r029QRCodeFragment: AddDoorbellQRCodeFragment() {
    private val timeoutResId = R.string.add_camera_qr_code_timeout

    override fun getTitleText(): String {
        return getString(R.string.ss_camera_indoor_qr_fragment_title)
    }

    override fun getTimeoutMessageResId(): Int {
        return timeoutResId
    }
}
