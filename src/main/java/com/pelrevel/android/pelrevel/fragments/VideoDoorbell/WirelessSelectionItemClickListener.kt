/*
 * Handles a tap on a network list in the doorbell wireless selection screen. Mode 0 reads an
 * Android scan result at the tapped position. It derives the encryption type from the capabilities
 * text and sets SSID and security before navigateNext. Other modes read a site survey entry and
 * first look for a hub whose bridge front-haul SSID starts with the site's SSID, copying its saved
 * settings if one is found. Without a match, they take security from the site's flags. The
 * security values set are 0, 2 and -1.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.phone.R
import java.util.Locale

class WirelessSelectionItemClickListener(private val fragment: AddDoorbellWirelessSelectionFragment,
                                         private val mode: Int)
    : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                val scanResult: SummaryScanResult =
                        fragment.androidWifiAdapter.results[position] as SummaryScanResult
                // A null capabilities value becomes an empty string, so the checks below always
                // run on text.
                val capabilities = scanResult.capabilities.orEmpty()
                val type: NetworkEncryptionType = WifiNetworksAdapter.encryptionTypeOf(capabilities)

                // Skip unsupported network types
                if (type == NetworkEncryptionType.OPEN || type == NetworkEncryptionType.WEP) {
                    // Open and WEP networks stop here, with no SSID set and no navigation, so the
                    // tap has no visible effect.
                    return
                }
                fragment.setSsid(scanResult.ssid.orEmpty())
                val encryptionType = WifiNetworksAdapter.encryptionTypeOf(capabilities)

                // EAP networks return after the SSID has already been set, and no navigation
                // follows.
                if (encryptionType == NetworkEncryptionType.EAP) {
                    // WPA Enterprise is unsupported
                    return
                } else if (encryptionType == NetworkEncryptionType.OPEN) {
                    fragment.setSecurity(0)
                }

                // Auto set security type and show low sec warning for WEP
                // Detect supported WPA variations where possible
                if (capabilities.uppercase(Locale.ROOT).contains("WEP")) {
                    // Matching is case-insensitive because the text is upper-cased with
                    // Locale.ROOT.
                    fragment.setSecurity(-1)
                    Toast.makeText(
                            PelreVelApplication.getInstance(),
                            PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning),
                            Toast.LENGTH_LONG
                    ).show()
                } else if (capabilities.uppercase(Locale.ROOT)
                                .contains("WPA")
                ) {
                    // For example, "[WPA2-PSK-CCMP][ESS]" contains WPA and sets security 2. Text
                    // matching neither WEP nor WPA leaves security as it was.
                    fragment.setSecurity(2)
                }
                fragment.navigateNext()
            }
            else -> {
                // The tapped position indexes the survey adapter's sites, not the Android scan
                // results.
                val site = fragment.adapter.sites[position] as WifiSiteSurveyResponse.Site

                // check to see if this site is the same as a camera in their account
                run {
                    // return@run stops at the first hub whose front-haul SSID starts with the site
                    // SSID, so a site named "Home" also matches a hub SSID "Home5G". When allHubs
                    // is null or nothing matches, fragment.camera keeps whatever value it already
                    // held.
                    fragment.allHubs?.forEach { cam ->
                        if (cam.bridgeConfig != null) {
                            if (cam.bridgeConfig!!.frontHaulSsid.startsWith(site.ssid)) {
                                fragment.camera = cam
                                return@run
                            }
                        }
                    }
                }
                if(fragment.camera != null) {
                    // A matched hub supplies security, SSID and PSK from its bridge config, which
                    // requires frontHaulSecurity to be non-null.
                    fragment.setSecurity(fragment.camera!!.bridgeConfig!!.frontHaulSecurity!!)
                    fragment.setSsid(fragment.camera!!.bridgeConfig!!.frontHaulSsid)
                    fragment.setPassword(fragment.camera!!.bridgeConfig!!.frontHaulPSK)
                } else {
                    // Unknown security modes and WPA Enterprise are not supported
                    fragment.setSsid(site.ssid)
                    // Open networks set security 0 and WEP networks set -1, each with the low
                    // security warning. WPA/WPA2 and WPA2 set 2, and any other mode leaves
                    // security unchanged.
                    if (site.isOpenNetwork) {
                        fragment.setSecurity(0)
                        Toast.makeText(
                                PelreVelApplication.getInstance(),
                                PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning),
                                Toast.LENGTH_LONG
                        ).show()
                    } else if (site.isWEPEncryptionMode) {
                        fragment.setSecurity(-1)
                        Toast.makeText(
                                PelreVelApplication.getInstance(),
                                PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning),
                                Toast.LENGTH_LONG
                        ).show()
                    } else if (site.isWPAWPA2EncryptionMode || site.isWPA2EncryptionMode) {
                        fragment.setSecurity(2)
                    }
                }
                // This branch navigates in every case, unlike mode 0, which can return early.
                fragment.navigateNext()
            }
        }
    }
}
