/*
 * Takes the user through the checks needed before hub setup over Bluetooth. Below Android 12 these
 * are the fine location permission and location services being on. Then the phone must support
 * Bluetooth LE, have an adapter, have Bluetooth permissions and have Bluetooth turned on. When
 * every check passes and the host activity is a BluetoothSelector, it moves to the next step. Each
 * system prompt is started through a launcher registered in onCreate, and its result goes to
 * SmartHomeHubPermissionCallback with codes 0 to 3. A failed location settings check uses code 4.
 * The checks start from the checkInit argument or from the try-again button.
 */
package com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub

import android.Manifest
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

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.pelrevel.android.pelrevel.databinding.FragmentSmartHomeHubSetupOt2Binding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubRequiresBluetoothFragment : AddDoorbellFragment() {

    lateinit var enableBtFromSettingsResult: ActivityResultLauncher<Intent>
    lateinit var locationSettingsResult: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var locationPermissionResult: ActivityResultLauncher<Array<String>>
    private lateinit var bluetoothPermissionResult: ActivityResultLauncher<Array<String>>

    /**
     * This binding is set in onCreateView rather than through lifecycleViewBinding, so it must not
     * be read before that call.
     */
    private lateinit var binding: FragmentSmartHomeHubSetupOt2Binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSmartHomeHubSetupOt2Binding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.headerTitle.text = getString(R.string.smart_home_hub_requires_bluetooth)
        binding.headerDescription.text = getString(R.string.make_sure_bluetooth_on_your_phone_is_turned_on)
        binding.primaryActionButton.text = getString(R.string.try_again)
        binding.headerImage.setImageResource(R.drawable.bluetooth)
        binding.primaryActionButton.setOnClickListener(SetupHubClickListener(this, 1))

        // If the arguments are missing or lack checkInit, getBoolean gives false. In that case the
        // checks wait until the user presses the button.
        arguments?.run {
            if (getBoolean("checkInit")) {
                checkLocationPermission()
            }
        }
    }

    fun checkLocationPermission() {
        when {
            // On Android 12 and up, location permission is never requested and the flow goes
            // straight to the Bluetooth checks. The activity check skips the request while the
            // fragment is detached.
            activity != null && SystemUtils.isBelowAndroid12() && !SystemUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                locationPermissionResult.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }
            else -> checkBluetoothState()
        }
    }

    fun checkBluetoothState() {
        // Below Android 12, location services must be switched on before any Bluetooth check runs.
        if (SystemUtils.isBelowAndroid12() && !SystemUtils.isLocationEnabled2(requireContext())) {
            // The request only describes which location settings to check. No location updates are
            // started here.
            val locationRequest = LocationRequest().apply {
                priority = LocationRequest.PRIORITY_LOW_POWER
            }
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(requireContext())
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())
            // The callback handles the outcome of the location settings check
            task.addOnFailureListener(SmartHomeHubPermissionCallback<Any>(this, 4))
            // Returning here stops the Bluetooth checks for this call. A success result from the
            // settings check has no listener, so nothing follows from it here.
            return
        }
        // Ensures Bluetooth is available on the device and it is enabled. If not,
        // displays a dialog requesting user permission to enable Bluetooth.
        if (requireActivity().packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            val bluetoothManager: BluetoothManager =
                requireActivity().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            // Ensures Bluetooth is available on the device and it is enabled. If not,
            // displays a dialog requesting user permission to enable Bluetooth.
            if (bluetoothAdapter == null) {
                ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
            } else {
                if (!bluetoothAdapter.isEnabled) {
                    // If Bluetooth is off and scan permissions are held, the system enable prompt
                    // is launched, with its result going to callback code 0. Otherwise, on Android
                    // 12 and up, the Bluetooth permissions are requested through code 2.
                    if (SystemUtils.hasBluetoothScanPermissions()) {
                        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        enableBtFromSettingsResult.launch(enableBtIntent)
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            bluetoothPermissionResult.launch(SystemUtils.getBluetoothPermissions())
                        }
                    }
                } else if (activity is BluetoothSelector) {
                    navigateNext()
                }
            }
        } else {
            ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered during creation, before the fragment is started, as the
        // Activity Result API requires. That is why all four are set here and not when they are
        // first used.
        enableBtFromSettingsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SmartHomeHubPermissionCallback(this, 0))
        locationSettingsResult = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), SmartHomeHubPermissionCallback(this, 1))
        bluetoothPermissionResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), SmartHomeHubPermissionCallback(this, 2))
        locationPermissionResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), SmartHomeHubPermissionCallback(this, 3))
    }

    companion object {
        const val ACTION_TRY_AGAIN = 0
    }
}
