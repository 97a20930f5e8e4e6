/*
 * Handles clicks on the camera network chooser by mode. Mode 0 refreshes the wireless survey. Mode
 * 1 leaves selection mode and clears the manual entry fields. Mode 2 shows a popup explaining
 * SSID. Any other mode closes the fragment while selecting, and otherwise returns to selection
 * mode.
 */
package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.app.AlertDialog
import android.view.View
import com.pelrevel.phone.R

class CameraChooseNetworkClickListener(private val fragment: CameraChooseNetworkFragment,
                                       private val mode: Int)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> fragment.refreshWirelessSurvey()
            1 -> {
                // The flag is changed before updateVisibleLayout, which is called right after so
                // the layout reflects the new value.
                fragment.isSelectingNetwork = false
                fragment.updateVisibleLayout()

                // Reset fields
                val view = fragment.binding.llCameraWifi

                view.title.setText(R.string.add_another_wifi_network)
                view.txtSsid.setText("")
                view.txtBssid.setText("")

                // Passing -1 to both the spinner and the view model leaves no security type
                // preselected.
                fragment.updateViewModel.setSpinnerSelection(fragment.binding.llCameraWifi.spinner, -1)
                fragment.updateViewModel.setSecurity(-1)
            }
            2 -> {
                val ssidPopup = AlertDialog.Builder(fragment.activity)
                ssidPopup.setTitle(R.string.selected_network_ssid).setMessage(R.string.ssid_is_short_for_service_set_identifier).setNegativeButton(R.string.close, null).show()
            }
            else -> {
                // While selecting, this click only closes the fragment if a dismissListener is
                // set; with none set, it does nothing.
                if (fragment.isSelectingNetwork) {
                    if (fragment.dismissListener != null) {
                        fragment.dismissListener!!.onFragmentDismiss()
                    }
                } else {
                    fragment.isSelectingNetwork = true
                    fragment.updateVisibleLayout()
                }
            }
        }
    }
}
