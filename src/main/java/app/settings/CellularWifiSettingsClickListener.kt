/*
 * Dispatches clicks on the cellular/Wi-Fi settings dialog by kind. Kind 1 opens Wi-Fi settings and
 * kind 0 opens the help page in a browser. Any other value uses the current system status to
 * choose between Wi-Fi settings and Bluetooth settings.
 */
package app.settings

import android.view.View
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R

class CellularWifiSettingsClickListener(val fragment: CellularWifiSettingsFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            1 -> {
                fragment.openWifiSettings()
            }
            0 -> { // Help
                // requireActivity throws when the fragment is detached, so help opens only while
                // the dialog is attached.
                val activity = fragment.requireActivity()
                val helpUrl = fragment.getString(R.string.general_help_url_byod)
                BrowserHelper.openUrl(activity, helpUrl, false)
            }
            else -> {
                val systemStatus = fragment.systemStatusProvider.find()
                // A connected system opens Wi-Fi settings. A disconnected system opens Bluetooth
                // settings only when it is a V4 system, and does nothing otherwise.
                if (systemStatus.isConnected) {
                    fragment.openWifiSettings()
                } else {
                    if (ApplicationStateManager.getSharedInstance().isV4System()) {
                        fragment.onBluetoothSettingsClicked();
                    }
                }
            }
        }
    }
}
