/*
 * Reuses the doorbell Wi-Fi credentials screen for the hub, overriding only the base class's
 * title, description and SSID label resource properties with hub strings.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellWirelessConfigFragment
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubWifiConfigFragment : AddDoorbellWirelessConfigFragment() {

    override val titleResId: Int
        get() = R.string.connect_your_smart_home_hub_to_wifi

    override val descriptionResId: Int
        get() = R.string.enter_your_network_credentials

    override val ssidLabelResId: Int
        get() = R.string.wifi_network_ssid
}
