/*
 * Reuses the doorbell Wi-Fi configuration step with a chime title and a chime-specific
 * description.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.phone.R

class AddChimeWirelessConfigFragment :  AddDoorbellWirelessConfigFragment() {
    override val titleResId = R.string.connect_your_chime_to_wifi
    override val descriptionResId = R.string.wifi_chime_description
}
