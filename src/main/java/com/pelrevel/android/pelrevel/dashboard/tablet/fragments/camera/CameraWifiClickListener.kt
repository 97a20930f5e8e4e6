/*
 * Handles taps for three separate screens, chosen by mode. The owner and two payload objects are
 * typed only as Any and are cast per mode, so objects that do not match the mode throw
 * ClassCastException at the first cast. Mode 0 opens the camera Wi-Fi settings activity. Mode 1
 * checks the password for the chosen network, asks WifiConfigFragment to connect, and saves the
 * credentials when that call returns true. Other modes hand the tap to UserUpdateViewModel.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.CameraWifiSettingsActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.settings.WifiConfigFragment
import com.pelrevel.android.pelrevel.databinding.FragmentCameraPowerAndWifiSettingsBinding
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.NetworkEncryptionType
import com.pelrevel.android.pelrevel.settings.SharedPreferencesProvider
import com.pelrevel.android.pelrevel.user.UserUpdateViewModel
import com.pelrevel.android.pelrevel.views.DTVEditTextChangedView
import com.pelrevel.phone.R

/**
 * Mode 0: open the camera wifi settings (fragment, binding, camera).
 * Mode 1: connect to a wifi network (fragment, ssid, encryption type).
 * Other modes: show or hide the user code (view model, code text, show button).
 */
class CameraWifiClickListener(
    val owner: Any,
    val first: Any,
    val second: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                val fragmentP: Fragment = owner as CameraPowerAndWifiSettingsFragment
                val binding = first as FragmentCameraPowerAndWifiSettingsBinding
                val intent: Intent = Intent(binding.wifiSettingsButton.context,
                    CameraWifiSettingsActivity::class.java)
                // The activity finds its camera through this modelId under the "cameraId" key.
                intent.putExtra("cameraId", (second as Camera).modelId)
                fragmentP.startActivity(intent)
            }
            1 -> {
                val fragmentWifi = owner as WifiConfigFragment
                val ssid = first as String
                val encType = second as NetworkEncryptionType

                // The fragment must be attached: with no activity the result is null and the
                // non-null cast throws.
                val imm = fragmentWifi.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(fragmentWifi.activity?.currentFocus?.windowToken, 0)
                // The status area is turned on and cleared before any connect attempt, so a
                // message from an earlier try is not left showing.
                fragmentWifi.showStatus = true
                fragmentWifi.showStatusMessage(R.color.ls_blue, "")

                val name = fragmentWifi.binding.wifiConfig.networkName.text.toString()
                val encryptionTypePosition = fragmentWifi.binding.wifiConfig.encryptionType.selectedItem as String?
                // The pane WifiConfigFragment shows for the network (showNetworkDetails, setupEncryptionPane)
                // holds what was entered: its phase-2 and CA certificate choices (EAP only), and the password.
                val networkFrequencyPosition = fragmentWifi.binding.includedEapNetworkLayout.connectNetworkEapPhase2AuthSpinner.selectedItem as String?
                val hiddenSSIDPosition = fragmentWifi.binding.includedEapNetworkLayout.connectNetworkEapCaCertSpinner.selectedItem as String?
                val authentication = fragmentWifi.binding.wifiConfig.authentication.text.toString()
                // Trimming drops leading and trailing spaces and control characters, so a password
                // made only of spaces counts as empty.
                val password = fragmentWifi.binding.includedEapNetworkLayout.connectNetworkPassword.text.toString().trim { it <= ' ' }
                // A key already stored for this ssid plus a blank field means a reconnect with the
                // stored key, so connectNetwork gets a null password.
                if (fragmentWifi.wifiUtils.getPreSharedKey(ssid) != null && password.isEmpty()) {
                    fragmentWifi.connectNetwork(null, encType, ssid, networkFrequencyPosition, hiddenSSIDPosition)
                } else {
                    // Open networks need no password, so anything typed is ignored.
                    if (encType === NetworkEncryptionType.OPEN) {
                        fragmentWifi.connectNetwork(null, encType, ssid, networkFrequencyPosition, hiddenSSIDPosition)
                    } else {
                        if (password.isEmpty()) {
                            // Example: an encrypted network, no stored key and a blank field lead
                            // to this toast and no connect call.
                            Toast.makeText(PelreVelApplication.getInstance(),
                                PelreVelApplication.getInstance().getString(R.string.password_required),
                                Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            val connectToNetwork = fragmentWifi.connectNetwork(password, encType, ssid, networkFrequencyPosition, hiddenSSIDPosition)
                            // Credentials are saved only after connectNetwork reports success. The
                            // ssid goes under "customer_ssid", the password is stored with the
                            // ssid itself as its key, and the encryption type string goes under
                            // "enc_type".
                            if (connectToNetwork) {
                                val provider: SharedPreferencesProvider = fragmentWifi.wiFiPreferenceProvider
                                try {
                                    provider.putString("customer_ssid", ssid)
                                    provider.putString(ssid, password)
                                    provider.putString("enc_type", encType.encryptionType)
                                } catch (ex: Exception) {
                                    ex.message
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // v!! throws if the click arrives without a view. The view model gets the code
                // field, the show button and the clicked view.
                UserUpdateViewModel.onCurrentCodeToggleClick(owner as UserUpdateViewModel, first as DTVEditTextChangedView, second as TextView, v!!)
            }
        }

    }

}
