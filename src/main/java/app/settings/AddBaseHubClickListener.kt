/*
 * Routes a click on the add-base-hub wireless screen by kind. Kind 0 opens the Wi-Fi details
 * dialog for the fragment's current selectedSsid. Any other value starts a new network scan on the
 * fragment.
 */
package app.settings

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.AddBaseHubWirelessFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.WifiNetworkDetailsFragment

class AddBaseHubClickListener (val fragment: AddBaseHubWirelessFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                WifiNetworkDetailsFragment.show(fragment.parentFragmentManager, fragment.selectedSsid)
            }
            else -> {
                fragment.startNetworkScan()
            }
        }
    }
}
