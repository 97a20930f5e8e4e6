/*
 * Runs the smart home hub setup steps for replacing a hub, reusing the parent activity's step flow
 * with a replace-specific controller. It keeps the Bluetooth device chosen during setup. It leaves
 * for the settings screen after the arming-mode step and closes itself when backing out of the hub
 * placement step.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import com.pelrevel.android.pelrevel.fragments.setup_smart_home_hub.BluetoothSelector
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.utils.SmartHomeHubReplaceController
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController
import com.pelrevel.android.pelrevel.utils.SmartHomeHubSetupController.SmartHomeHubSetupStep

class SmartHomeHubReplaceActivity : SystemSetupSmartHomeHubActivity(), BluetoothSelector {

    /**
     * Stays null until setBluetoothDevice is called; the bluetoothDevice getter returns it.
     */
    private var selectedBluetoothDevice: BluetoothScanner.Device? = null

    // Setup Controller
    override val setupController: SmartHomeHubSetupController = SmartHomeHubReplaceController(this)

    // Bluetooth Selector Protocol
    override val bluetoothDevice: BluetoothScanner.Device?
        get() = this.selectedBluetoothDevice
    override fun setBluetoothDevice(device: BluetoothScanner.Device) {
        this.selectedBluetoothDevice = device
    }

    companion object {}

    override fun navigateForward() {
        when (currentStep) {
            SmartHomeHubSetupStep.LEARN_ARMING_MODE -> {
                // Large screens return to SettingsActivity, others to MobileSettingsActivity.
                val intent = if (ApplicationStateManager.sharedInstance.isLargeScreen)
                    Intent(this@SmartHomeHubReplaceActivity,
                        SettingsActivity::class.java)
                else
                    Intent(this@SmartHomeHubReplaceActivity,
                        MobileSettingsActivity::class.java)

                // If a settings instance is already in the task, CLEAR_TOP with SINGLE_TOP goes
                // back to it and drops the activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                startActivity(intent)
            }
            else -> {
                // Every other step advances to the step the controller reports as next.
                goToStep(setupController.getNextStep(currentStep))
            }
        }
    }

    override fun navigateBack() {
        when (currentStep) {
            SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB -> {
                // Hub placement is the point where this activity closes instead of stepping back.
                finish()
            }
            else -> {
                super.navigateBack()
            }
        }
    }

    override fun goToStep(step: SmartHomeHubSetupStep) {
        super.goToStep(step)
    }
}
