/*
 * Handles a network chosen in the base site-survey dialog. Sites with an unknown encryption mode
 * and enterprise sites are refused with false, and the fragment is left untouched. Any other site
 * passes its SSID and a security code to the fragment and then calls navigateNext.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.fragments.BaseNetworkSiteSurveyDialog
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.phone.R

class WifiByBaseNetworkSelectedListener(
    private val fragment: AddDoorbellWirelessFragment
) : BaseNetworkSiteSurveyDialog.NetworkSelectedListener {

    /**
     * A null site returns true without changing the fragment or navigating.
     */
    override fun onNetworkSelected(site: WifiSiteSurveyResponse.Site?): Boolean {
        return site?.let { site ->
            if (site.isUnknownEncryptionMode) {
                false
            } else if (site.isEnterpriseNetwork) {
                false
            } else {
                val ssid = site.ssid
                fragment.setSsid(ssid)
                // Codes map as follows: open is 0, WEP is -1, and WPA/WPA2 or WPA2 is 2. Open and
                // WEP also show the same low-security toast. If no branch matches, setSecurity is
                // skipped, but the SSID is still set and navigation still happens.
                if (site.isOpenNetwork) {
                    fragment.setSecurity(0)
                    Toast.makeText(
                        PelreVelApplication.getInstance(),
                        PelreVelApplication.getInstance()
                            .getString(R.string.add_doorbell_low_security_warning),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (site.isWEPEncryptionMode) {
                    fragment.setSecurity(-1)
                    Toast.makeText(
                        PelreVelApplication.getInstance(),
                        PelreVelApplication.getInstance()
                            .getString(R.string.add_doorbell_low_security_warning),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (site.isWPAWPA2EncryptionMode || site.isWPA2EncryptionMode) {
                    fragment.setSecurity(2)
                }
                // This runs after the SSID and security are set, so the next step sees both.
                fragment.navigateNext()
                true
            }
        } ?: true
    }
}
