/*
 * Fills the wifi setup form from a tapped network row: it shows the config view, copies the row's
 * SSID, clears the password field and passes the row's encryption mode to the view model.
 * getOrNull turns a missing adapter or an out-of-range position into null values rather than an
 * exception.
 */
package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.AdapterView

class WifiNetworkClickListener(private val wifiFragment: SystemSetupWifiStepTwoFragment) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        wifiFragment.showWifiConfigView()
        wifiFragment.binding.wifiSsidText.setText(wifiFragment.adapter?.sites?.getOrNull(position)?.ssid)
        wifiFragment.binding.wifiPasswordText.setText("")
        val encryptionMode =
            wifiFragment.adapter?.sites?.getOrNull(position)?.encryptionMode
        wifiFragment.updateViewModel.setEncryption(encryptionMode)
    }
}
