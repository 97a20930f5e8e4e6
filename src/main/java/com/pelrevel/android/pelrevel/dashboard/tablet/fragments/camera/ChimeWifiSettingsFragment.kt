/*
 * Shows a full-screen dialog with a chime's SSID, MAC address and firmware state, found by the
 * camera id in the arguments. While resumed it listens on the event bus. Each camera update event
 * refreshes the info. The dialog closes when this device is deleted or the provider no longer has
 * it. The progress dialog field is shared with UpgradeRequestResult, which clears it when an
 * upgrade request ends.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentChimeWifiSettingsBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

class ChimeWifiSettingsFragment : DialogFragment() {
    @Inject
    lateinit var cameraProvider: CameraProvider

    /**
     * Inflates with an inflater from requireContext rather than the one passed to onCreateView.
     */
    private val binding by lifecycleViewBinding { FragmentChimeWifiSettingsBinding.inflate(LayoutInflater.from(requireContext())) }
    /**
     * Read lazily on first use; 0 when no id argument is given.
     */
    val cameraId by lazy { arguments?.getLong(EXTRA_CAMERA_ID) ?: 0 }

    /**
     * Nothing here sets it to anything other than null; dismissProgressDialog is the one place
     * that closes it.
     */
    var progressDialog: BlueProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injecting here, before onResume, means cameraProvider is ready for updateCameraInfo.
        PelreVelApplication.appComponent.inject(this)

        with(binding) {
            navigationBar.hideRightItems(true)
            navigationBar.setTitle(getString(R.string.chime_settings))
            // Each button gets the same listener type with its own integer: 0 for back, 1 for
            // Wi-Fi settings, 2 for firmware update.
            navigationBar.setBackButtonListener(ChimeWifiClickListener(this@ChimeWifiSettingsFragment, 0))

            wifiSettingsBtn.setOnClickListener(ChimeWifiClickListener(this@ChimeWifiSettingsFragment, 1))
            updateFirmwareBtn.setOnClickListener(ChimeWifiClickListener(this@ChimeWifiSettingsFragment, 2))

            return root
        }
    }

    override fun onPause() {
        super.onPause()
        BusProvider.instance.unregister(this)
        // Closes any open progress dialog so it does not stay on screen while the fragment is
        // paused.
        dismissProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        updateCameraInfo()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.FullScreenDialogStyle)
    }

    /**
     * With no dialog showing, only the null assignment has an effect.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun updateCameraInfo() {
        val chime: Camera? = cameraProvider.findById(cameraId)

        if (chime != null) {
            binding.ssidTextView.text = chime.getSsid()
            binding.macAddressTextView.text = chime.getMacAddress()

            if (chime.isFirmwareUpgradeAvailable()) {
                binding.updateFirmwareBtn.text = getString(R.string.update_firmware_now)
            } else {
                binding.updateFirmwareBtn.text = getString(R.string.you_have_latest_firmware_desc)
            }

            // While an upgrade runs, the inline firmware update layout replaces the progress
            // dialog.
            if (chime.isUpgrading()) {
                dismissProgressDialog()
                binding.firmwareUpdateLayout.root.visibility = View.VISIBLE
            } else {
                binding.firmwareUpdateLayout.root.visibility = View.GONE
            }
            return
        }

        // The chime is gone, so there is nothing left to show
        dismiss()
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent?) {
        updateCameraInfo()
    }

    @Subscribe
    fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
        // Enum identity comparison; only camera and camera hub deletions with this exact id close
        // the dialog.
        if ((event.deviceType === DeviceType.CAMERA || event.deviceType === DeviceType.CAMERA_HUB) && event.deviceId == cameraId) {
            dismiss()
        }
    }

    companion object {
        const val EXTRA_CAMERA_ID = "cameraId"
    }
}
