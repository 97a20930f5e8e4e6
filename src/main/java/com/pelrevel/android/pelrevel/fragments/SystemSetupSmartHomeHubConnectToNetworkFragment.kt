/*
 * Checks the prerequisites for the hub's Wi-Fi setup, triggered from a single button. Each tap
 * runs checkBluetoothAndLocation, which stops at the first unmet requirement and either shows a
 * warning or launches a system request. Each launcher callback that reports success calls
 * checkBluetoothAndLocation again, so the chain restarts from the top until every check passes.
 * The launchers are registered before the view exists (one as a property, three in onCreate), and
 * the check depends on them being there.
 */
package com.pelrevel.android.pelrevel.fragments

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.pelrevel.android.pelrevel.databinding.FragmentSmartHomeHubSetupOt2Binding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

/**
 * Gate for the Wi-Fi setup step: BLE support, location services below Android 12, then an enabled
 * Bluetooth adapter and scan permission. It moves on only when the host activity is a BluetoothSelector.
 */
class SystemSetupSmartHomeHubConnectToNetworkFragment : AddDoorbellFragment() {
    private val binding by lifecycleViewBinding { FragmentSmartHomeHubSetupOt2Binding.inflate(layoutInflater) }

    /**
     * Assigned in onCreate, so reading these earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var resultEnableBtFromSettings: ActivityResultLauncher<Intent>
    private lateinit var intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>
    internal lateinit var permissionLauncher: ActivityResultLauncher<String>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            headerTitle.text = getString(R.string.connect_your_smart_home_hub_to_network)
            headerDescription.text = getString(R.string.your_smart_home_hub_is_recommended_to_be_connected_to_wifi)
            headerImage.setImageResource(R.drawable.smart_home_hub_connect_to_network)

            primaryActionButton.text = getString(R.string.connect_with_wifi)
            // Every tap restarts the whole chain, so a requirement fixed outside the app is picked
            // up on the next tap.
            primaryActionButton.setOnClickListener { checkBluetoothAndLocation() }
        }
    }

    internal fun checkBluetoothAndLocation() {
        // Devices without BLE stop here with a warning, before any location or adapter lookup.
        if (!requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
            return
        }

        // On devices where android version is below 12, we need to ensure that the location service is enabled
        if (SystemUtils.isBelowAndroid12()) {
            if (!SystemUtils.isLocationEnabled2(requireContext())) {
                // The low-power request is built only so the settings client can report whether
                // location settings are satisfied; the answer arrives asynchronously in the
                // listener below.
                val task =
                    LocationSettingsRequest
                        .Builder()
                        .addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_LOW_POWER))
                        .build()
                        .let { LocationServices.getSettingsClient(requireContext()).checkLocationSettings(it) }
                task.addOnCompleteListener {
                    try {
                        // getResult throws the given ApiException type when the check failed, so
                        // reaching the next line means settings are satisfied and the chain is
                        // re-run.
                        task.getResult(ApiException::class.java)
                        checkBluetoothAndLocation()
                    } catch (exception: ResolvableApiException) {
                        // Let the user turn on location from the system dialog
                        intentSenderLauncher.launch(IntentSenderRequest.Builder(exception.resolution).build())
                    } catch (exception: ApiException) {
                        // Location settings can't be changed from here
                    }
                }
                // Returning here leaves the Bluetooth checks to the re-run started by the task
                // listener or by the resolution dialog's result.
                return
            }
        }

        // The adapter is null when the device has no Bluetooth adapter at all.
        val bluetoothAdapter: BluetoothAdapter? =
            (requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Only the first true branch runs; when the adapter is enabled but the host is not a
        // BluetoothSelector, no branch matches.
        when {
            bluetoothAdapter == null -> ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
            !bluetoothAdapter.isEnabled -> {
                // With scan permission, the system enable dialog is shown. Without it, Android 12
                // and up asks for the permissions first, and older versions take no action.
                if (SystemUtils.hasBluetoothScanPermissions()) {
                    val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    resultEnableBtFromSettings.launch(enableBtIntent)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    requestBluetoothPermissionsLauncher.launch(SystemUtils.getBluetoothPermissions())
                }
            }
            // If the host activity is not a BluetoothSelector, nothing happens even when every
            // check passes.
            activity is BluetoothSelector -> {
                navigateNext()
            }
        }
    }

    /**
     * Re-applies the host selector's current device, so that after a declined Bluetooth request
     * the selector shows its state again. Nothing happens when the host activity is not a
     * BluetoothSelector or has no device yet.
     */
    internal fun refreshBluetoothSelector() {
        (activity as? BluetoothSelector)?.let { selector ->
            selector.bluetoothDevice?.let { selector.setBluetoothDevice(it) }
        }
    }

    /**
     * Initialized during construction, which meets the Activity Result API rule that launchers be
     * registered before the fragment is started.
     */
    private val requestBluetoothPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) checkBluetoothAndLocation()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only RESULT_OK re-runs the chain; if the user declines to turn on Bluetooth, the flow
        // waits for the next tap.
        resultEnableBtFromSettings =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) checkBluetoothAndLocation()
            }
        // Receives the result of the location resolution dialog launched from the settings check.
        intentSenderLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) checkBluetoothAndLocation()
            }
        // Handles a single-permission request; the check re-runs only when it is granted.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) checkBluetoothAndLocation()
            }
    }

    companion object
}
