/*
 * Maps each button on the base station details screen to an action by kind. Kinds 0 and 5 both
 * open the cellular/Wi-Fi settings dialog, 1 opens audio, 2 advanced, and 3 product info. Kind 4
 * saves through the details fragment, and any other value launches the hub-replacement activity.
 * Each dialog is shown on the details fragment's parent fragment manager, tagged with the simple
 * name of its Companion class.
 */
package app.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrevel.android.pelrevel.activities.SmartHomeHubReplaceActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AdvancedSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AudioSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.BaseV4DetailsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.ProductInfoSettingsFragment
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController

class BaseV4DetailsClickListener (val detailsFragment: BaseV4DetailsFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> { // Cellular/Wi-Fi Settings
                CellularWifiSettingsFragment().show(detailsFragment.parentFragmentManager, CellularWifiSettingsFragment.Companion::class.java.simpleName)
            }
            1 -> { // Audio Settings
                AudioSettingsFragment().show(detailsFragment.parentFragmentManager, AudioSettingsFragment.Companion::class.java.simpleName)
            }
            2 -> { // Advanced Settings
                AdvancedSettingsFragment().show(detailsFragment.parentFragmentManager, AdvancedSettingsFragment.Companion::class.java.simpleName)
            }
            3 -> { // Product Info
                val bundle = Bundle()
                // The device id is passed as a fragment argument under the key "deviceId".
                // Arguments are set before show, so they are present when the dialog is created.
                bundle.putLong("deviceId", detailsFragment.getDeviceId())
                val productInfo = ProductInfoSettingsFragment()
                productInfo.arguments = bundle
                productInfo.show(detailsFragment.parentFragmentManager, ProductInfoSettingsFragment.Companion::class.java.simpleName)
            }
            4 -> { // Save Changes
                // This listener only triggers the save; what gets saved stays inside the details
                // fragment.
                detailsFragment.saveData()
            }
            5 -> { // Cellular/Wi-Fi Settings
                CellularWifiSettingsFragment().show(detailsFragment.parentFragmentManager, CellularWifiSettingsFragment.Companion::class.java.simpleName)
            }
            else -> { // Replace the smart home hub
                // requireContext throws if the details fragment is not attached, so this path
                // needs an attached fragment.
                val intent = Intent(detailsFragment.requireContext(), SmartHomeHubReplaceActivity::class.java)
                // The setup step PLACE_SMART_HOME_HUB travels to the activity under the "stepKey"
                // extra.
                intent.putExtra("stepKey", SmartHomeHubSetupController.SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB)
                detailsFragment.startActivity(intent)
            }
        }
    }
}
