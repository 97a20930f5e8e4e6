/*
 * Receives results from the Bluetooth setup steps of a cellular/Wi-Fi settings fragment, and kind
 * decides which type of result it expects. Kind 0 and the default read an ActivityResult and go on
 * to the fragment's Bluetooth settings step. Kind 1 reads a permission map and, when every
 * permission is granted, launches the system request to enable Bluetooth. As a failure listener,
 * it turns a resolvable Play services exception into an intent sender request. The fragment must
 * be attached, because requireContext and getString are called.
 */
package app.settings

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4.CellularWifiSettingsFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

class SettingsResultHandler(
    private val fragment: CellularWifiSettingsFragment, private val kind: Int
) : ActivityResultCallback<Any?>, OnFailureListener {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if this handler was registered with a contract that delivers
                // another type, so the kind must match the launcher's contract.
                result as ActivityResult
                // Either check is enough to proceed. For example, RESULT_CANCELED while location
                // is already on still proceeds, but RESULT_CANCELED with location off shows the
                // warning.
                if (result.resultCode == Activity.RESULT_OK || SystemUtils.isLocationEnabled2(fragment.requireContext())) {
                    fragment.onBluetoothSettingsClicked()
                } else {
                    ToastHelper.showWarning(fragment.getString(R.string.location_services_required))
                }
            }

            1 -> {
                // This is an unchecked cast, and each value is read as whether that permission was
                // granted.
                result as Map<String, Boolean>
                // all() on an empty map is true, so an empty result is treated as not granted.
                val permissionsGranted: Boolean = result.isNotEmpty() && result.all { p -> p.value }
                if (permissionsGranted == false) {
                    ToastHelper.showWarning(fragment.getString(R.string.bluetooth_permissions_required_please_enable_from_settings))
                } else {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    fragment.enableBtFromSettingsResult.launch(intent)
                }
            }

            else -> {
                // Unlike kind 0, any result other than RESULT_OK is ignored here without a
                // warning.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.onBluetoothSettingsClicked()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Other exceptions are ignored. A resolvable one carries a resolution whose intent sender
        // can be launched so the user can change the settings.
        if (e is ResolvableApiException) {
            val intentSenderRequest = IntentSenderRequest
                .Builder(e.resolution.intentSender)
                .build()

            fragment.startIntentSenderLauncher.launch(intentSenderRequest)
        }
    }
}
