/*
 * Handles clicks on the wireless selection screen. Mode 0 skips choosing a network: it empties
 * SSID and password, sets security to -1 and navigates next. Other modes start a Wi-Fi scan,
 * passing isSiteSurveyDisabled.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View

class WirelessSelectionClickListener(private val fragment: AddDoorbellWirelessSelectionFragment,
                                     private val mode: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.setSsid("")
                fragment.setPassword("")
                fragment.setSecurity(-1)
                fragment.navigateNext()
            }
            else -> fragment.startWifiScan(fragment.isSiteSurveyDisabled)
        }
    }
}
