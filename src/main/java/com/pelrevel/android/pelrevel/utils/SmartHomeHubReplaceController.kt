/*
 * Configures the smart home hub setup flow for a hub replacement by filling the base class's
 * stepEnabledMap.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.activities.SystemSetupSmartHomeHubActivity

// Setup controller used when replacing a smart home hub; it enables each of the steps below.
class SmartHomeHubReplaceController(activity: SystemSetupSmartHomeHubActivity) : SmartHomeHubSetupController(activity) {
    /**
     * Puts true for twelve steps: placing and powering the hub, network connection, the Bluetooth
     * search and not-found steps, Wi-Fi selection, configuration and saving, firmware upgrade,
     * naming and arming mode. Each put replaces any value already stored for that step.
     */
    override fun initStepEnabledMap() {
        with (stepEnabledMap) {
            put(SmartHomeHubSetupStep.PLACE_SMART_HOME_HUB, true)
            put(SmartHomeHubSetupStep.POWER_SMART_HOME_HUB, true)
            put(SmartHomeHubSetupStep.CONNECT_SMART_HOME_HUB_TO_NETWORK, true)
            put(SmartHomeHubSetupStep.BLUETOOTH_REQUIRED, true)
            put(SmartHomeHubSetupStep.FINDING_SMART_HOME_HUB, true)
            put(SmartHomeHubSetupStep.BLUETOOTH_DEVICE_NOT_FOUND, true)
            put(SmartHomeHubSetupStep.WIFI_SELECTION, true)
            put(SmartHomeHubSetupStep.WIFI_CONFIG, true)
            put(SmartHomeHubSetupStep.SAVING_WIFI_CONFIG, true)
            put(SmartHomeHubSetupStep.FIRMWARE_UPGRADE, true)
            put(SmartHomeHubSetupStep.NAME_YOUR_HUB, true)
            put(SmartHomeHubSetupStep.LEARN_ARMING_MODE, true)
        }
    }
}
