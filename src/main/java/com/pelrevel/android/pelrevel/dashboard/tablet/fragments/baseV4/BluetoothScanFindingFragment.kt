/*
 * Runs a Bluetooth device scan and moves to the next screen based on the result. Below Android 12
 * (API 31, S) it starts scanning as soon as the view is created. On 12 and above it scans only
 * once scan permissions are already held or have been granted through the launcher. The scanner
 * reports back to this fragment: a found device opens AddBaseHubWirelessFragment, while an error
 * or timeout opens BluetoothTryAgainFragment. Scanning stops whenever the fragment pauses.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentDeviceLoadingBinding
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

class BluetoothScanFindingFragment: BaseV4HubSettingsFragment<FragmentDeviceLoadingBinding>(), BluetoothScanner.BluetoothScanListener {

    val bluetoothScanner = BluetoothScanner(
        "S40LR0-01",
        this
    )

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as result
     * launchers require. The scan starts only if every requested permission was granted, so one
     * denial means no scan at all; an empty result map also passes the all check.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                bluetoothScanner.startScan()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationBar.apply {
            hideRightItems(true)
            setTitleRes(R.string.device_settings)
        }

        // Runtime Bluetooth scan permissions only apply from API 31, so older versions scan
        // without asking.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S) {
            if (SystemUtils.hasBluetoothScanPermissions()) {
                bluetoothScanner.startScan()
            } else {
                permissionLauncher.launch(SystemUtils.getBluetoothPermissions())
            }
        } else {
            bluetoothScanner.startScan()
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceLoadingBinding {
        return FragmentDeviceLoadingBinding.inflate(inflater)
    }

    override fun prepareViews() {
        PelreVelApplication.appComponent
    }

    override fun saveChanges() {

    }

    override fun hasChanges(): Boolean = false

    /**
     * The device argument is ignored; finding any device is enough to choose the next screen.
     */
    override fun onDeviceFound(device: BluetoothScanner.Device) {
        AddBaseHubWirelessFragment.show(parentFragmentManager)
    }

    override fun onError(errorCode: Int) {
        BluetoothTryAgainFragment.show(parentFragmentManager)
    }

    override fun onTimeout() {
        BluetoothTryAgainFragment.show(parentFragmentManager)
    }
    companion object {
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager
        ) {
            BluetoothScanFindingFragment().show(fragmentManager, BluetoothScanFindingFragment::class.java.simpleName)
        }

    }

    /**
     * Stops the scan so the scanner does not keep running or calling back while the fragment is
     * out of the foreground.
     */
    override fun onPause() {
        super.onPause()
        bluetoothScanner.stopScan()
    }
}
