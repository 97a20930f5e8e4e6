/*
 * Drives the chime's Wi-Fi save step over Bluetooth. onStart registers with the event bus, takes
 * the device chosen by a BluetoothSelector host activity, copies the SSID and password onto a
 * BluetoothIOHelper and starts it with getAuthToken. The helper reports through the
 * BluetoothSaveListener callbacks: a timeout shows a warning, and an error shows a warning and
 * navigates back. onStop reverses onStart by unregistering the fragment and the helper, marking
 * the helper cancelled, closing its GATT connection and clearing its handler.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import android.bluetooth.BluetoothGatt
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.databinding.FragmentAddDoorbellUpgradeFirmwareProgressV2Binding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellSaveConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.SmartHomeHubFragmentNavigator
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.BluetoothIOHelper
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.android.pelrevel.utils.SystemUtils
import com.pelrevel.phone.R

open class AddChimeSaveConfigProgressFragment: AddDoorbellSaveConfigFragment() ,
    BluetoothIOHelper.BluetoothSaveListener {
    /**
     * Lazy, so the helper is created on first use. The same instance serves onStart and onStop,
     * which lets onStop tear down what onStart began.
     */
    protected val bluetoothIOHelperLazy: Lazy<BluetoothIOHelper> = lazy { BluetoothIOHelper(this) }
    companion object {
        const val DEFAULT_CODE = 0x00
    }

    /**
     * Resource shown as the warning when the helper times out. It is open so subclasses can supply
     * a different message.
     */
    open fun getTimeoutErrorResId(): Int{
        return R.string.chime_error_description_invalid_password
    }

    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)

        val bluetoothIOHelper: BluetoothIOHelper = bluetoothIOHelperLazy.value
        // Marked cancelled before the connection is torn down. onStart resets the flag to false,
        // so the same helper can run again after a restart.
        bluetoothIOHelper.cancelled = true
        BusProvider.getInstance().unregister(bluetoothIOHelper)
        // Closing the GATT needs the Bluetooth connect permission. Without it, the connection is
        // neither closed nor cleared from the helper.
        if (SystemUtils.hasBluetoothConnectPermission()) {
            val bluetoothGatt: BluetoothGatt? = bluetoothIOHelper.gatt
            if (bluetoothGatt != null) {
                bluetoothGatt.close()
            }
            bluetoothIOHelper.gatt =  null
        }
        // Passing null removes every pending callback and message on the helper's handler, so no
        // delayed step fires after the fragment has stopped.
        bluetoothIOHelper.handler.removeCallbacksAndMessages(null)
    }

    open fun goBackToSettings() {
        val addCameraActivity = activity as AddCameraActivity?
        addCameraActivity?.backToSettings()
    }

    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)

        // A device is found only when the host activity implements BluetoothSelector and reports
        // one; otherwise it stays null and the failure branch below runs.
        val bluetoothSelector = activity as? BluetoothSelector
        var bluetoothDevice: BluetoothScanner.Device? = null
        if (activity != null && activity is BluetoothSelector) {
            if (bluetoothSelector != null) {
                bluetoothDevice = bluetoothSelector.bluetoothDevice
            }
        }
        if (bluetoothDevice != null) {
            val tempBluetoothDevice = bluetoothDevice
            val bluetoothIOHelper: BluetoothIOHelper = bluetoothIOHelperLazy.value
            // ssid and password come from the parent fragment and are copied onto the helper
            // before it starts.
            val wifiNetwork: String = ssid
            val wiFiPassword: String = password
            val wifiSecurity = security
            // Cleared so a helper cancelled by an earlier onStop can run again, and registered on
            // the bus so it receives its events.
            bluetoothIOHelper.cancelled = false
            BusProvider.getInstance().register(bluetoothIOHelper)
            bluetoothIOHelper.ssid = wifiNetwork
            bluetoothIOHelper.password = wiFiPassword
            bluetoothIOHelper.bluetoothDevice = tempBluetoothDevice
            // Called last, after the device and credentials are set on the helper, so the save
            // starts with all of them in place.
            bluetoothIOHelper.getAuthToken()
        } else {
            // With no device the user is warned and sent back. Hosts that implement
            // SmartHomeHubFragmentNavigator jump to the connect-to-network step, and any other
            // host goes back one step.
            ToastHelper.showWarningResource(R.string.failed_to_find_bluetooth_device)
            // The isAdded and activity checks keep navigation from running on a fragment that is
            // no longer attached.
            if (isAdded() && activity != null) {
                if (activity is SmartHomeHubFragmentNavigator) {
                    (activity as SmartHomeHubFragmentNavigator?)!!.jumpToStep(
                        SmartHomeHubSetupController.SmartHomeHubSetupStep.CONNECT_SMART_HOME_HUB_TO_NETWORK
                    )
                    // Returning here skips navigateBack, so only one navigation happens.
                    return
                }
                navigateBack()
            }
        }
    }

    @Subscribe
    override fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent){
        super.onCamerasUpdatedEvent(event)
    }

    /**
     * The message is resolved while the fragment is attached, then the toast is posted through
     * runOnUiThread, so it is shown on the UI thread whichever thread calls this.
     */
    override fun onTimeout() {
        if (isAdded) {
            val message = getString(getTimeoutErrorResId())
            requireActivity().runOnUiThread(
                Runnable {
                    // Checked again because the fragment may detach between posting the toast and
                    // running it.
                    if (isAdded) {
                        ToastHelper.showWarning(message)
                    }
                }
            )
        }
    }

    /**
     * Unlike onTimeout, an error also navigates back. navigateBack runs at once on the calling
     * thread, while the toast is posted to the UI thread.
     */
    override fun onError(message: String) {
        if (isAdded) {
            requireActivity().runOnUiThread(
                Runnable {
                    if (isAdded) {
                        ToastHelper.showWarning(message)
                    }
                }
            )
            navigateBack()
        }
    }

    /**
     * Same layout and header text as the camera save step, but here the header image gets a
     * transparent background.
     */
    override fun inflateLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        val binding = FragmentAddDoorbellUpgradeFirmwareProgressV2Binding.bind(
            inflater.inflate(
                R.layout.fragment_add_doorbell_upgrade_firmware_progress_v2, container, false
            )
        )
        binding.headerTitleText.setText(R.string.ss_camera_save_fragment_title)
        binding.headerDescriptionText.setText(R.string.ss_camera_save_fragment_description)

        binding.headerImage.apply {
            setImageResource(R.drawable.wifi_full_black)
            setBackgroundColor(this@AddChimeSaveConfigProgressFragment.resources.getColor(R.color.transparent))
        }
        return binding.root
    }
}
