/*
 * Reuses the doorbell Wi-Fi configuration step, changing only the title resource to a camera one.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.phone.R

class AddCameraWirelessConfigFragment : AddDoorbellWirelessConfigFragment() {
    override val titleResId = R.string.connect_your_camera_to_wifi
}
