/*
 * Decides which screen of the smart home hub setup flow comes next. getNextStep walks the step
 * enum in declaration order from just after the last step and returns the first step that
 * isStepEnabled accepts. isStepEnabled combines a fixed per-step flag from stepEnabledMap with
 * live conditions: system status from the injected provider, the Bluetooth state from its own
 * scanner, and whether the owning activity already holds a Bluetooth device. Injection runs in
 * init before the map is filled, so the provider is set before any step can be checked.
 */
package com.pelrevel.android.pelrevel.utils

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SystemSetupSmartHomeHubActivity
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.helpers.BluetoothScanner

import javax.inject.Inject

open class SmartHomeHubSetupController(val activity: SystemSetupSmartHomeHubActivity) {
    @Inject lateinit var subscriberServiceProvider: SubscriberServiceProvider
    @Inject lateinit var systemStatusProvider: SystemStatusProvider

    val bluetoothScanner = BluetoothScanner()
    val stepEnabledMap = hashMapOf<SmartHomeHubSetupStep, Boolean>()

    init {
        PelreVelApplication.appComponent.inject(this)
        initStepEnabledMap()
    }

    /**
     * After SMART_HOME_HUB_READY the flow wraps back to PLAN_SMART_HOME_HUB. For example, after
     * FINDING_SMART_HOME_HUB with a device found, BLUETOOTH_DEVICE_NOT_FOUND is skipped, so the
     * result is WIFI_SELECTION if the system is not connected, or FIRMWARE_UPGRADE if it is.
     */
    fun getNextStep(lastStep: SmartHomeHubSetupStep): SmartHomeHubSetupStep {
        if (SmartHomeHubSetupStep.SMART_HOME_HUB_READY === lastStep) return SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB
        return SmartHomeHubSetupStep.values().slice((lastStep.ordinal+1)..SmartHomeHubSetupStep.SMART_HOME_HUB_READY.ordinal).find {
            isStepEnabled(it)
        }?.let {
            // Wi-Fi selection needs a found hub, so search for it first
            if (SmartHomeHubSetupStep.WIFI_SELECTION == it && activity.bluetoothDevice == null) SmartHomeHubSetupStep.FINDING_SMART_HOME_HUB else it
        } ?: SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB
    }

    /**
     * Enables all sixteen steps. Because it is open and called from the base class init, an
     * override runs before the subclass's own property initializers. A step left out of the map
     * counts as disabled.
     */
    open fun initStepEnabledMap(){
        with(stepEnabledMap) {
            put(SmartHomeHubSetupStep.PLAN_SMART_HOME_HUB, true)
            put(SmartHomeHubSetupStep.SMART_HOME_HUB_INTRO, true)
            put(SmartHomeHubSetupStep.ENTER_ACTIVATION_CODE, true)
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
            put(SmartHomeHubSetupStep.SMART_HOME_HUB_READY, true)
        }
    }
    /**
     * Each call reads the system status again, so the result can change between calls for the same
     * step.
     */
    fun isStepEnabled(step: SmartHomeHubSetupStep): Boolean {
        // A step with no map entry is disabled at once, before any live condition is checked.
        var enabled: Boolean = stepEnabledMap.get(step) ?: return false
        // The activation code step is shown only for a retail system whose isHppActivated flag is
        // false.
        if ((SmartHomeHubSetupStep.ENTER_ACTIVATION_CODE === step)) {
            val systemStatus = systemStatusProvider.find()
            return systemStatus.isRetail && !systemStatus.isHppActivated && enabled
        }else if ((SmartHomeHubSetupStep.BLUETOOTH_REQUIRED === step)) {
            return if (bluetoothScanner.isBluetoothEnabled()) false else enabled
        }else if ((SmartHomeHubSetupStep.BLUETOOTH_DEVICE_NOT_FOUND === step)) {
            return if (activity.bluetoothDevice != null) false else enabled
        }else if ((SmartHomeHubSetupStep.WIFI_SELECTION === step) || (SmartHomeHubSetupStep.WIFI_CONFIG === step) || (SmartHomeHubSetupStep.SAVING_WIFI_CONFIG === step)) {
            return !systemStatusProvider.find().isConnected && enabled
        }
        return (enabled);
    }

    /**
     * Declaration order is the flow order, because getNextStep uses ordinals, so reordering
     * entries changes the flow.
     */
    enum class SmartHomeHubSetupStep {
        PLAN_SMART_HOME_HUB,
        SMART_HOME_HUB_INTRO,
        ENTER_ACTIVATION_CODE,
        PLACE_SMART_HOME_HUB,
        POWER_SMART_HOME_HUB,
        CONNECT_SMART_HOME_HUB_TO_NETWORK,
        BLUETOOTH_REQUIRED,
        FINDING_SMART_HOME_HUB,
        BLUETOOTH_DEVICE_NOT_FOUND,
        WIFI_SELECTION,
        WIFI_CONFIG,
        SAVING_WIFI_CONFIG,
        FIRMWARE_UPGRADE,
        NAME_YOUR_HUB,
        LEARN_ARMING_MODE,
        SMART_HOME_HUB_READY
    }
}
