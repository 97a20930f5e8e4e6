/*
 * Routes activity results for SystemSetupSmartHomeHubConnectToNetworkFragment by resultKind. Kinds
 * 0 and 1 expect an ActivityResult, kind 2 expects a single permission Boolean, and any other kind
 * expects a map from permission names to grant flags. Success paths call
 * fragment.checkBluetoothAndLocation, except that granted Bluetooth permissions first launch the
 * system enable-Bluetooth request through fragment.resultEnableBtFromSettings.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Activity
import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

/**
 *  Handles the activity results registered by the smart home hub network fragment;
 *  'resultKind' tells which registered call the result belongs to.
 */
class SmartHomeHubResultCallback(
    private val fragment: SystemSetupSmartHomeHubConnectToNetworkFragment,
    private val resultKind: Int,
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (resultKind) {
            // Bluetooth enable request
            0 -> {
                // These casts throw ClassCastException when a kind is registered with a contract
                // that returns a different type, so resultKind must match the contract used.
                result as ActivityResult

                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        fragment.checkBluetoothAndLocation()
                    }
                    Activity.RESULT_CANCELED -> {
                        // Cancelling refreshes the selector only when the host activity implements
                        // BluetoothSelector. Any result code other than OK or CANCELED is reported
                        // as Bluetooth not supported.
                        if (fragment.activity != null && fragment.activity is BluetoothSelector) {
                            fragment.refreshBluetoothSelector()
                        }
                    }
                    else -> {
                        ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
                    }
                }
            }
            // Location settings request
            1 -> {
                result as ActivityResult

                // A non-OK result still proceeds to the check when location services are already
                // on; the warning appears only when the result is non-OK and location is off.
                if (result.resultCode != Activity.RESULT_OK && !SystemUtils.isLocationEnabled2(fragment.requireContext())) {
                    ToastHelper.showWarning(fragment.getString(R.string.location_services_required))
                } else {
                    fragment.checkBluetoothAndLocation()
                }
            }
            // Single permission request
            2 -> {
                val isGranted = result as Boolean

                if (isGranted) {
                    Logging.log(Logging.LOG_LEVEL, "Permission granted")
                    fragment.checkBluetoothAndLocation()
                } else {
                    Logging.log(Logging.LOG_LEVEL, "Permission denied")
                    // A denied permission shows no toast here; the selector is refreshed only when
                    // the host is a BluetoothSelector.
                    if (fragment.activity != null && fragment.activity is BluetoothSelector) {
                        fragment.refreshBluetoothSelector()
                    }
                }
            }
            // Bluetooth permissions request
            else -> {
                @Suppress("UNCHECKED_CAST")
                val permissions = result as Map<String, Boolean>

                // all() is true on an empty map, so an empty result is treated as not granted.
                if (permissions.isNotEmpty() && permissions.all { it.value }) {
                    Logging.log(Logging.LOG_LEVEL, "Bluetooth permissions granted")
                    // This is the standard BluetoothAdapter.ACTION_REQUEST_ENABLE action, which
                    // asks the system to turn Bluetooth on.
                    val intent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                    fragment.resultEnableBtFromSettings.launch(intent)
                } else {
                    Logging.log(Logging.LOG_LEVEL, "Bluetooth permissions denied")
                    ToastHelper.showWarning(fragment.getString(R.string.bluetooth_permissions_required_please_enable_from_settings))
                }
            }
        }
    }
}
