/*
 * Shows a camera's power or battery status, its firmware update state and its Wi-Fi details, and
 * keeps the power and firmware parts current from bus events. onViewCreated fills all three
 * sections once from the fragment's camera, or closes the screen when there is no camera. While
 * the fragment is resumed it is registered on the bus. BATTERY events then re-run
 * updatePowerStatus, and STATUS events re-run updateFirmwareState. A single progress dialog is
 * shared: updateFirmwareState shows it while the camera is upgrading, and it is dismissed by a
 * STATUS event once no upgrade is available, or by UpgradeFirmwareRequestResult when the request
 * fails.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentCameraPowerAndWifiSettingsBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.CameraUtils
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R

class CameraPowerAndWifiSettingsFragment :
    BaseCameraSettingsFragment<FragmentCameraPowerAndWifiSettingsBinding>() {

    companion object {
        val TAG: String = CameraPowerAndWifiSettingsFragment::class.java.simpleName
    }

    /**
     * One dialog instance lives as long as the fragment. The isShowing checks here and in the
     * event handler keep it from being shown twice or dismissed when it is not showing.
     */
    val firmwareUpdateProgressDialog = CameraFirmwareUpdateProgressDialogFragment()
    val timeoutService = TimeoutService()

    // region LifeCycle

    override fun onPause() {
        // Registration in onResume() and unregistration here must stay paired, or the bus keeps a
        // reference and keeps delivering events to this fragment.
        super.onPause()
        // Any pending timeout is cancelled as soon as the fragment leaves the foreground.
        timeoutService.cancel()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Events reach onCameraUpdatedEvent only between this call and onPause.
        BusProvider.getInstance().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy lets the compiler treat camera as non-null inside the else branch.
        val camera = camera
        if (camera == null) {
            dismiss()
        } else {
            // Navigation bar
            navigationBar.hideRightItems(true)

            // Power and battery section
            updatePowerStatus(
                camera,
                binding.powerStatusLabel,
                binding.batteryLevelTextView,
                binding.batteryIcon
            )

            //Firmware
            updateFirmwareState(camera)


            // Wifi section
            val frontHaulSsid = camera.ssid
            // Each hub is cast to Camera, and the first one with a bridge config whose front-haul
            // SSID equals the camera's SSID is taken. The match is case-sensitive: a hub with
            // "Home" matches a camera SSID of "Home" but not "home".
            val bridgeCamera = cameraProvider.findAllHubs().find {
                (it as Camera).bridgeConfig != null &&
                    it.bridgeConfig.frontHaulSsid.equals(frontHaulSsid, ignoreCase = false)
            }
            // When a matching hub exists, the label shows the hub's name instead of the raw SSID.
            val fhSsid = if (bridgeCamera != null) bridgeCamera.name else frontHaulSsid
            val binding = binding
            binding.wifiTextView.text = fhSsid
            binding.macAddressTextView.text = StringUtils.formatHexPairs(camera.macAddress)
            binding.wifiSettingsButton.setOnClickListener(
                CameraWifiClickListener(
                    this,
                    binding,
                    camera,
                    0
                )
            )
        }
    }

    // endregion

    // region Events
    @Subscribe
    fun onCameraUpdatedEvent(camerasUpdatedEvent: CamerasUpdatedEvent) {
        // Both branches write to the binding, so no update is done unless isAdded holds.
        if (isAdded) {
            // A null camera makes the event a no-op.
            camera?.let {
                // Event types other than BATTERY and STATUS are ignored.
                if (camerasUpdatedEvent.eventType == CamerasUpdatedEvent.EventType.BATTERY) {
                    updatePowerStatus(
                        it,
                        binding.powerStatusLabel,
                        binding.batteryLevelTextView,
                        binding.batteryIcon
                    )
                } else if (camerasUpdatedEvent.eventType == CamerasUpdatedEvent.EventType.STATUS) {
                    if (!it.isFirmwareUpgradeAvailable && firmwareUpdateProgressDialog.isShowing) {
                        firmwareUpdateProgressDialog.dismiss()
                    }
                    // This refresh can also reopen the dialog if the camera still reports
                    // UPGRADING_FIRMWARE.
                    updateFirmwareState(it)
                }
            }
        }
    }
    // endregion

    // region Data

    override fun injectDependencies() {
        PelreVelApplication.appComponent.inject(this)
    }

    // endregion

    // region Helpers

    fun updateFirmwareState(camera: Camera) {
        // Firmware Update Section
        if (camera.isFirmwareUpgradeAvailable) {
            // Exactly one of the two views is visible: the update button when an upgrade is
            // available, the latest-firmware layout otherwise.
            binding.updateFirmwareButton.visibility = View.VISIBLE
            binding.latestFirmwareLayout.visibility = View.GONE
        } else {
            binding.updateFirmwareButton.visibility = View.GONE
            binding.latestFirmwareLayout.visibility = View.VISIBLE
        }

        // The listener is set again on every call, which replaces the previous one.
        binding.updateFirmwareButton.setOnClickListener(
            CameraFragmentClickListener(
                0,
                this
            )
        )

        // The fragmentManager null check guards the !! below. The isShowing check stops a second
        // show when STATUS events repeat during an upgrade.
        if (camera.stateEnum == CameraState.UPGRADING_FIRMWARE && fragmentManager != null && !firmwareUpdateProgressDialog.isShowing) {
            firmwareUpdateProgressDialog.show(fragmentManager!!, "firmwareUpdate")
        }

    }

    override fun hasUnsavedChanges(): Boolean {
        // Nothing on this screen is reported as unsaved.
        return false
    }

    private fun updatePowerStatus(
        camera: Camera,
        powerStatusLabel: DTVTextView,
        batteryLevelTextView: DTVTextView,
        batteryIcon: ImageView
    ) {
        // The text view's context is used only for the colour lookups below.
        val context: Context = batteryLevelTextView.context
        // Any level below 0, or a camera without a battery, falls back to showing the power
        // source. So the else branch only runs with a level of 0 or above.
        if (!camera.shouldShowBattery() || camera.batteryLevel < 0) {
            batteryIcon.visibility = View.GONE
            batteryLevelTextView.visibility = View.GONE
            binding.powerSourceTextView.visibility = View.VISIBLE
            powerStatusLabel.text = getString(R.string.power_source_colon)

            // AC is the default. USB is shown only when AC is not attached and USB is. For
            // example, both attached gives AC, and neither attached also gives AC.
            var powerSource = R.string.power_source_type_ac
            if (!camera.isAcPowerAttached && camera.isUsbPowerAttached) {
                powerSource = R.string.power_source_type_usb
            }

            binding.powerSourceTextView.text = getString(powerSource)
        } else {
            batteryIcon.visibility = View.VISIBLE
            batteryLevelTextView.visibility = View.VISIBLE
            binding.powerSourceTextView.visibility = View.GONE

            powerStatusLabel.text = getString(R.string.battery_status)

            // A level of 57, for example, is shown in dark text through the battery_level_percent
            // format with 57.
            if (camera.batteryLevel > 0) {
                // Battery Icon
                batteryIcon.visibility = View.VISIBLE
                batteryLevelTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.sb_2e2f30
                    )
                )
                batteryLevelTextView.text = getString(
                    R.string.battery_level_percent,
                    camera.batteryLevel
                )
            } else if (camera.batteryLevel == 0) {
                // At exactly 0, the icon made visible above is hidden again, and the text turns
                // red and reads "dead".
                batteryIcon.visibility = View.GONE
                batteryLevelTextView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.sb_d80d27
                    )
                )
                batteryLevelTextView.text = getString(R.string.dead)
            }

            // The icon resource is set even when a level of 0 has hidden the icon.
            @DrawableRes val batteryIconRes = CameraUtils.getBatteryIconRes(camera.batteryLevel)
            batteryIcon.setImageResource(batteryIconRes)
        }

    }
    // endregion

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCameraPowerAndWifiSettingsBinding {
        // The layout is inflated without the container.
        return FragmentCameraPowerAndWifiSettingsBinding.inflate(inflater)
    }
}
