/*
 * Handles a tap on a row in one of the two network lists of the add-base-hub wireless screen. Kind
 * 0 reads the fragment's scan-result adapter, and any other kind reads its site-survey adapter.
 * Both paths write the tapped row's SSID to the fragment's selectedSsid and may show a
 * low-security toast. They then open the Wi-Fi details dialog with that SSID, so the dialog
 * receives the value just written.
 */
package app.settings

import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment
import com.pelrevel.android.pelrevel.manager.definition.SummaryScanResult
import com.pelrevel.android.pelrevel.model.domain.transport.WifiSiteSurveyResponse
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.adapters.WifiNetworksAdapter
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.phone.R
import java.util.Locale

class AddBaseHubItemClickListener (val fragment: AddBaseHubWirelessFragment, val kind: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(kind){
            0 -> {
                // Position indexes the adapter's results list. The cast to non-null
                // SummaryScanResult needs both the adapter and its results to be present.
                val wifi = fragment.wifiNetworksAdapter?.results?.get(position) as SummaryScanResult
                // A null SSID is stored as the empty string, so selectedSsid stays non-null.
                fragment.selectedSsid = wifi.ssid.orEmpty()

                if (wifi.capabilities != null) {
                    // EAP, open and WPA networks need no extra action, only WEP shows a warning
                    if (WifiNetworksAdapter.encryptionTypeOf(wifi.capabilities!!) == NetworkEncryptionType.EAP) {
                    } else if (WifiNetworksAdapter.encryptionTypeOf(wifi.capabilities!!) == NetworkEncryptionType.OPEN) {
                    }
                    // Capabilities are uppercased with the English locale first, so the match
                    // ignores case. A string containing both WEP and WPA gets the warning because
                    // this test runs first.
                    if (wifi.capabilities!!.uppercase(Locale.ENGLISH).contains("WEP")) {
                        // The toast is built from the application instance rather than from the
                        // fragment.
                        Toast.makeText(PelreVelApplication.getInstance(), PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning), Toast.LENGTH_LONG).show()
                    } else if (wifi.capabilities!!.uppercase(Locale.ENGLISH).contains("WPA")) {
                    }
                }

                WifiNetworkDetailsFragment.show(fragment.parentFragmentManager, fragment.selectedSsid)
            }
            else -> {
                // Same precondition as the other path: position indexes the site-survey adapter's
                // sites, and the non-null cast needs them present.
                val site = fragment.wifiSiteSurveyNetworkAdapter?.sites?.get(position) as WifiSiteSurveyResponse.Site
                val cameras = fragment.allHubs as List<Camera>?
                if (cameras != null) {
                    for (cam in cameras) {
                        if (cam.bridgeConfig != null && cam.bridgeConfig!!.frontHaulSsid.equals(site.ssid, ignoreCase = true)) {
                            break
                        }
                    }
                }
                // Unknown and enterprise networks need no extra action
                if (site.isUnknownEncryptionMode){
                }
                if (site.isEnterpriseNetwork){
                }

                // The SSID is stored before the security checks so the dialog opened at the end
                // gets this site's SSID.
                fragment.selectedSsid = site.ssid

                // Open and WEP networks show the same low-security warning, with open tested
                // first. WPA/WPA2 and WPA2 modes get no toast.
                if (site.isOpenNetwork)
                {
                    Toast.makeText(PelreVelApplication.getInstance(), PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning), Toast.LENGTH_LONG).show()
                }
                else if (site.isWEPEncryptionMode)
                {
                    Toast.makeText(PelreVelApplication.getInstance(), PelreVelApplication.getInstance().getString(R.string.add_doorbell_low_security_warning), Toast.LENGTH_LONG).show()
                }
                else if (site.isWPAWPA2EncryptionMode || site.isWPA2EncryptionMode)
                {
                }

                WifiNetworkDetailsFragment.show(fragment.parentFragmentManager, fragment.selectedSsid)
            }
        }
    }
}
