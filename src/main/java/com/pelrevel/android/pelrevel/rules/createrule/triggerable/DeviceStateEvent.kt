/*
 * Turns a chosen device state, given by device type, device id and option text, into a
 * RuleDeviceStateChange trigger, and is the base class for threshold events. Construction injects
 * three providers through the application component, so they are set before any subclass code or
 * createTrigger runs. createTrigger picks a rule component by device type, then asks that
 * component's events for the state and value matching the option. The sensor and ha types first
 * confirm that the device still exists and that a component is registered for its class. Equality
 * and hashing cover device id, type and option, which is what indexOf on event lists depends on.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.triggers.RuleDeviceStateChange
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger

import javax.inject.Inject

/**
 * Trigger choice for one device state, keyed by deviceType and option. Only "base", "sensor",
 * "quarizo", "keypad", "repeater" and "ha" produce a trigger; any other type, including null,
 * throws IllegalStateException from createTrigger.
 */
open class DeviceStateEvent(val ruleConfig: RuleConfig, val deviceType: String?, val deviceId: Long, val option: String): Triggerable {

    @Inject lateinit var sensorProvider: SensorProvider
    @Inject lateinit var ruleProvider: RuleProvider
    @Inject lateinit var haDeviceProvider: HADeviceProvider

	/**
	 * Runs in every constructor, subclasses included, so PelreVelApplication.appComponent must
	 * already be built before any event is created; the lateinit providers above are filled here.
	 */
	init {
		PelreVelApplication.appComponent.inject(this)
	}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because javaClass is compared, a DeviceThresholdEvent never equals a plain
        // DeviceStateEvent, even when device, type and option are the same.
        if (javaClass != other?.javaClass) return false

        other as DeviceStateEvent

        if (deviceId != other.deviceId) return false
        if (deviceType != other.deviceType) return false
        if (option != other.option) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        // A null deviceType adds 0 here, which keeps hashing consistent with equals, where two
        // null types count as equal.
        result = 31 * result + (deviceType?.hashCode() ?: 0)
        result = 31 * result + option.hashCode()
        return result
    }

    override fun createTrigger(): RuleTrigger {
        // Looked up before the branch so the sensor branch can choose its component by class; the
        // ha branch takes the class from the device record instead.
        val deviceClass = ruleConfig.getDeviceClass(deviceType, deviceId)
        return when(deviceType) {
            "base" -> {
                // Fixed device types share a single component from the rule component, so no
                // device lookup happens; the id is passed as the only entry of the vararg id list.
                ruleProvider.ruleComponent.baseComponent.let { component ->
                    RuleDeviceStateChange(deviceType, component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
                }
            }
            "sensor" -> {
                // The result is discarded; this lookup only makes sure the sensor still exists
                // before a trigger is built.
                sensorProvider.getSensorById(deviceId) ?: throw IllegalStateException("Attempting to create a RuleDeviceStateChange [sensor] trigger for device ID [$deviceId] when this device cannot be found. Is this device removed from the account?")
                val component = ruleProvider.ruleComponent.findSensorComponent(deviceClass) ?: throw IllegalStateException("Attempting to create a RuleDeviceStateChange [sensor] trigger for device ID [$deviceId], sensor type [$deviceClass] when RuleSensorComponent is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
                RuleDeviceStateChange(deviceType, component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
            }
            "quarizo" -> {
                ruleProvider.ruleComponent.quarizoComponent.let { component ->
                    RuleDeviceStateChange(deviceType, component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
                }
            }
            "keypad" -> {
                ruleProvider.ruleComponent.keypadComponent.let { component ->
                    RuleDeviceStateChange(deviceType, component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
                }
            }
            "repeater" -> {
                ruleProvider.ruleComponent.repeaterComponent.let { component ->
                    RuleDeviceStateChange(deviceType, component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
                }
            }
            "ha" -> {
                // HA devices are resolved through haDeviceProvider, and the class on that device
                // record, not the one from ruleConfig, selects the component on the next line.
                val device = haDeviceProvider.findDeviceById(deviceId) ?: throw IllegalStateException("Attempting to create a RuleDeviceStateChange [HA] trigger for device ID [$deviceId] when this device cannot be found. Is this device removed from the account?")
                val component = ruleProvider.ruleComponent.findHaDeviceComponent(device.deviceClass) ?: throw IllegalStateException("Attempting to create a RuleDeviceStateChange [HA] trigger for device ID [$deviceId], device class [${device.deviceClass}] when RuleHaDevicesComponent is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
                RuleDeviceStateChange("ha", component.events.getState(option), component.events.getValue(option), *longArrayOf(deviceId))
            }
            else -> throw IllegalStateException("Attempting to create a RuleDeviceStateChange [unknown] trigger for device ID [$deviceId], device type [$deviceType] when associated rule component is not available. Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
        }
    }
}
