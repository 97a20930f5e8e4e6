/*
 * Collects the outcomes of several system requests made by the Bluetooth requirement screen, and
 * sends the fragment on toward its Bluetooth check or shows a warning. The mode says which request
 * this instance answers and so how the untyped result is cast. Modes 0 and 1 read an
 * ActivityResult, and mode 2 and any other mode read a permission map of Boolean grants.
 * Location-settings failures arrive through onFailure and are sent to the fragment's
 * locationSettingsResult launcher when they can be resolved.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

/**
 * T is not checked when an instance is made. A result of the wrong type for the mode throws when
 * it is cast.
 */
class SmartHomeHubPermissionCallback<T : Any>(private val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment, private val mode: Int) : ActivityResultCallback<T>, OnFailureListener
{
    override fun onActivityResult(result: T)
    {
        when (mode) {
            0 -> {
                val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment = fragment
                // Only RESULT_OK moves on. A cancelled result does nothing and shows no message.
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    fragment.checkBluetoothState()
                }
            }
            1 -> {
                val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment = fragment
                // The warning shows only when the prompt was declined and location is still off.
                // For example, RESULT_CANCELED with location already enabled still goes on to
                // checkBluetoothState.
                if ((result as ActivityResult).resultCode != Activity.RESULT_OK && !SystemUtils.isLocationEnabled2(
                        fragment.requireContext()
                    )
                ) {
                    ToastHelper.showWarning(fragment.getString(R.string.location_services_required))
                } else {
                    fragment.checkBluetoothState()
                }
            }
            2 -> {
                val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment = fragment
                // The first denied entry warns and returns. When every entry is true, or the map
                // is empty, the enable-Bluetooth request is launched. A non-Boolean value throws
                // on the cast.
                for ((_, value) in (result as Map<*, *>)) {
                    if (!(value as Boolean)) {
                        ToastHelper.showWarning(fragment.getString(R.string.bluetooth_permissions_required_please_enable_from_settings))
                        return
                    }
                }
                fragment.enableBtFromSettingsResult.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
            else -> {
                val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment = fragment
                // Unlike mode 2, this collects every denied entry and uses the resource-based
                // warning. Success here goes straight to checkBluetoothState, with no request to
                // enable Bluetooth.
                val deniedPermission = (result as Map<*, *>).filterValues { !(it as Boolean) }
                if (deniedPermission.isNotEmpty()) {
                    ToastHelper.showWarningResource(R.string.permission_denied)
                    return
                }
                fragment.checkBluetoothState()
            }
        }
    }

    override fun onFailure(exception: Exception)
    {
        val fragment: SystemSetupSmartHomeHubRequiresBluetoothFragment = fragment
        // Let the user resolve the location settings problem through the system dialog
        if (exception is ResolvableApiException) {
            fragment.locationSettingsResult
                .launch(
                    IntentSenderRequest.Builder(
                        (exception as ResolvableApiException)
                            .resolution
                            .intentSender,
                    )
                        .build(),
                )
        } else {
            // A failure that cannot be resolved is told, as a declined prompt is
            ToastHelper.showWarning(fragment.getString(R.string.location_services_required))
        }
    }
}
