/*
 * Shows the cellular and Wi-Fi connection state of the first base and lets the user open Wi-Fi
 * setup once location and Bluetooth requirements are met. onCreate registers three result
 * launchers, and onViewCreated loads the first base, dismisses the screen if there is none, fills
 * in both status sections and wires both buttons to onBluetoothSettingsClicked. That method is a
 * gate: each unmet requirement starts a prompt, and the prompt's result callback either re-runs
 * the gate or goes straight to openWifiSettings. The fragment listens for status events only
 * between onResume and onPause, and each status refresh re-reads the first base from baseProvider.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseEditWifiActivity
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentCellularWifiSettingsBinding
import com.pelrevel.android.pelrevel.events.BaseUpdatedEvent
import com.pelrevel.android.pelrevel.events.BaseWifiConnectResponseEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.setAccessibilityRole
import com.pelrevel.android.pelrevel.fragments.BaseWifiSettingsFragment
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Base
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import javax.inject.Inject

class CellularWifiSettingsFragment : BaseV4HubSettingsFragment<FragmentCellularWifiSettingsBinding>() {

    @Inject
    lateinit var baseProvider: BaseProvider

    /**
     * Receives the system "enable Bluetooth" result; RESULT_OK goes directly to openWifiSettings
     * without re-running the gate, and any other result does nothing.
     */
    lateinit var enableBtFromSettingsResult: ActivityResultLauncher<Intent>

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * Refreshed from baseProvider.findFirstBase() on view creation and at the start of each status
     * update, so it follows the provider's current first base.
     */
    private var currentBase: Base? = null

    /**
     * Receives the outcome of the location-settings resolution dialog; on RESULT_OK the gate runs
     * again from the start.
     */
    lateinit var startIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Used only for the adapter-null check and the Bluetooth-enabled check in the gate.
     */
    private val bluetoothScanner: BluetoothScanner = BluetoothScanner()

    /**
     * Re-runs the gate only when every requested permission was granted; a partial or full denial
     * leaves the user on this screen with nothing started.
     */
    private lateinit var requestPermissionsLauncherForBluetoothSettings: ActivityResultLauncher<Array<String>>

    companion object {}

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
    }

    /**
     * Events posted while paused were missed, so both sections are refreshed right after
     * re-registering.
     */
    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        updateCellularStatus()
        updateWifiStatus()
    }

    /**
     * Nothing on this screen is edited in place, so there is never anything to save.
     */
    override fun hasChanges(): Boolean {
        return false
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCellularWifiSettingsBinding = FragmentCellularWifiSettingsBinding.inflate(inflater)

    override fun prepareViews() {
        PelreVelApplication.appComponent.inject(this)
    }

    override fun saveChanges() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The info icon toggles the toolbar description only when navigationBar is an
        // SBNavigationBar; otherwise the tap has no effect.
        navigationBar.apply {
            setRightImageWithListener(R.drawable.ic_info, View.OnClickListener {
                navigationBar.let {
                    if (it is SBNavigationBar) {
                        it.showToolbarDescription()
                    }
                }
            })
            setContentDescriptionForRightItem(R.string.cellular_wifi_settings_description)
            setTitleRes(R.string.device_settings)
        }

        // With no base, the screen closes before any status is drawn or any button listener is
        // attached.
        currentBase = baseProvider.findFirstBase()
        if (currentBase == null) {
            dismiss()
            return
        }

        updateCellularStatus()
        updateWifiStatus()

        binding.editWifiSettings.setAccessibilityRole(buttonLabel)
        binding.connectWifi.setAccessibilityRole(buttonLabel)

        // Both buttons pass through the same gate, so the wired and wireless layouts share the
        // same prerequisites.
        binding.editWifiSettings.setOnClickListener { onBluetoothSettingsClicked() }
        binding.connectWifi.setOnClickListener { onBluetoothSettingsClicked() }
    }

    /**
     * Bus Subscriber Events
     */

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        // A system status change can affect both the cellular and the Wi-Fi display.
        updateCellularStatus()
        updateWifiStatus()
    }


    @Subscribe
    fun onBaseWifiConnectResponseEvent(event: BaseWifiConnectResponseEvent) {
        // A Wi-Fi connect response only touches the Wi-Fi section.
        updateWifiStatus()
    }

    @Subscribe
    fun onBaseConfigUpdateEvent(event: BaseUpdatedEvent) {
        updateCellularStatus()
        updateWifiStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)

        // Result launchers have to be registered before the fragment is started, which is why all
        // three are created here and not on click.
        startIntentSenderLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                onBluetoothSettingsClicked()
            }
        }

        requestPermissionsLauncherForBluetoothSettings = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                onBluetoothSettingsClicked()
            }
        }
        enableBtFromSettingsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                openWifiSettings()
            }
        }
    }

    /**
     * V4 systems get a full activity; other systems get BaseWifiSettingsFragment shown as a dialog
     * on the parent fragment manager.
     */
    fun openWifiSettings() {
        if (ApplicationStateManager.getSharedInstance().isV4System()) {
            startActivity(Intent(requireContext(), BaseEditWifiActivity::class.java))
        } else {
            BaseWifiSettingsFragment().show(parentFragmentManager, BaseWifiSettingsFragment.TAG)
        }
    }

    /**
     * Each branch either returns, starts one prompt or opens Wi-Fi settings, so the user resolves
     * one requirement per pass and the callbacks bring control back here.
     */
    fun onBluetoothSettingsClicked() {
        // Location services must be on before the bluetooth scan can run
        if (SystemUtils.isBelowAndroid12() && !SystemUtils.isLocationEnabled2(requireContext())) {
            Logging.d("Location services are not enabled. Requesting location services")
            // This low-power request exists only to drive the settings check; no location updates
            // are requested from it.
            val mLocationRequest = LocationRequest()
            mLocationRequest.priority = LocationRequest.PRIORITY_LOW_POWER
            mLocationRequest.interval = 0
            val locationSettingsRequest = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest).build()
            // Re-checks on success; on a resolvable failure the user is prompted to turn location on.
            LocationServices.getSettingsClient(requireContext())
                .checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener { onBluetoothSettingsClicked() }
                .addOnFailureListener { e ->
                    if (e is ResolvableApiException) {
                        startIntentSenderLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
                    }
                }
            return
        }

        // Two separate checks lead to the same warning: the static support check and a missing
        // adapter on this scanner instance.
        if (!BluetoothScanner.isSupported()) {
            ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
            return
        } else if (bluetoothScanner.getAdapter() == null) {
            ToastHelper.showWarningResource(R.string.bluetooth_not_supported)
            return
        } else if (!bluetoothScanner.isEnabled()) {
            // Request to enable bluetooth.
            if (SystemUtils.hasBluetoothScanPermissions()) {
                // Request the bluetooth adapter be enabled!
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBtFromSettingsResult.launch(enableBtIntent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Permissions are requested only on Android 12 and above; below that, if the scan
                // permissions are missing, this branch starts nothing.
                requestPermissionsLauncherForBluetoothSettings.launch(SystemUtils.getBluetoothPermissions())
            }
        } else {
            openWifiSettings()
        }
    }

    /**
     * If the base or its gsmStatus is null, nothing in this section changes. A null bar count
     * leaves the text and icon as they were, but the help text visibility is still set.
     */
    private fun updateCellularStatus() {
        currentBase = baseProvider.findFirstBase()
        // Both updates request focus and always run cellular first, so the Wi-Fi container ends up
        // holding focus.
        binding.cellularContainer.requestFocus()

        currentBase?.gsmStatus?.let {
            val signalBars = it.gsmSignalBars
            if (signalBars != null) {
                val barCount = signalBars.toInt()
                // A positive bar count picks an icon by count, for example 2 gives
                // getCellularIconResource(2). A count of zero or below shows the all-gray offline
                // icon.
                if (barCount > 0) {
                    binding.cellularStatus.text = getString(R.string.connected)
                    binding.cellularIcon.setImageResource(WifiUtils.getCellularIconResource(barCount))
                    binding.cellularContainer.contentDescription =
                        getString(R.string.cellular) + " " + getString(R.string.connected)
                } else {
                    binding.cellularStatus.text = getString(R.string.offline)
                    binding.cellularIcon.setImageResource(R.drawable.cellular_sm_allgray)
                    binding.cellularContainer.contentDescription =
                        getString(R.string.cellular) + " " + getString(R.string.offline)
                }
            }

            // The help text shows only for a V4 system with an inactive SIM; otherwise it is hidden.
            binding.cellularHelpDescriptionLayout.visibility =
                if (ApplicationStateManager.getSharedInstance().isV4System() && it.isSimNotActive) View.VISIBLE else View.GONE
        }
    }

    private fun updateWifiStatus() {
        currentBase = baseProvider.findFirstBase()
        binding.wifiContainer.requestFocus()

        val systemStatus = systemStatusProvider.find()
        // A wired system shows only the connect button, and every other line below is skipped.
        if (systemStatus.isWired) {
            binding.connectWifi.visibility = View.VISIBLE
            binding.wifiLayout.visibility = View.GONE
        } else {
            binding.connectWifi.visibility = View.GONE
            binding.wifiLayout.visibility = View.VISIBLE
            if (systemStatus.isConnected) {
                binding.wifiState.text = currentBase?.customerSsid

                binding.wifiContainer.contentDescription =
                    getString(R.string.wifi_label) + " " + currentBase?.customerSsid

                systemStatus.wifiRSSI?.let {
                    val rssi = it.toInt()
                    // Scales the RSSI to an icon level by truncating 3 × rssi/100. For example, 67
                    // gives 2.01 and so level 2, 100 gives 3, and 33 gives 0.99 and so level 0.
                    val strength = (3 * (rssi / 100.0)).toInt()
                    binding.wifiIcon.setImageResource(WifiUtils.getSignalIconResource(strength))
                }
            } else {
                binding.wifiState.text = getString(R.string.offline)

                binding.wifiContainer.contentDescription =
                    getString(R.string.wifi_label) + " " + getString(R.string.offline)

                // Level 0 is the same icon a very weak signal gets in the connected branch.
                binding.wifiIcon.setImageResource(WifiUtils.getSignalIconResource(0))
            }
        }
    }

}
