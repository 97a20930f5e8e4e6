/*
 * Turns a selected device condition option into a RuleDeviceState precondition. The device type
 * string picks which component of the injected RuleProvider supplies the condition table, and
 * option is looked up in that table to get a state and a value. The sensor and ha types also need
 * a device class resolved through RuleConfig. They throw IllegalStateException when no matching
 * component exists. Dependencies are injected during construction, so createPrecondition can be
 * called as soon as the constructor returns.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.preconditions.RuleDeviceState
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

import javax.inject.Inject

open class DeviceStatePrecondition(
    val ruleConfig: RuleConfig,
    val deviceType: String?,
    val deviceId: Long,
    override val option: String
) : Preconditionable {
    /**
     * Injection runs at construction, so the app component must already exist when an instance is
     * created. The lateinit fields below have no initializer, so declaring them after this block
     * does not overwrite what inject() sets.
     */
    init {
        inject()
    }

    @Inject lateinit var ruleProvider: RuleProvider
    @Inject lateinit var sensorProvider: SensorProvider

    override fun createPrecondition() : RulePrecondition {
        // Resolved for every type, though only the sensor and ha branches use it to pick a
        // component.
        val deviceClass = ruleConfig.getDeviceClass(deviceType, deviceId)
        when (deviceType) {
            "sensor" -> {
                // A null result means no sensor component matches this device class, which leads
                // to the exception below.
                val component = ruleProvider.ruleComponent.findSensorComponent(deviceClass)
                if(component != null){
                    val state = component.conditions.getState(option)
                    val value = component.conditions.getValue(option)
                    // The single device ID is spread into the vararg of device IDs.
                    return RuleDeviceState(deviceType, state, value, *longArrayOf(deviceId))
                }else {
                    throw IllegalStateException("Attempting to create a DeviceState [sensor] precondition for device" +
                            " ID [$deviceId], sensor type [$deviceClass] when RuleSensorComponent is not available." +
                            " Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
                }
            }

            "keypad" -> {
                // Keypad, quarizo, repeater and base each use one fixed component, so the device
                // class plays no part here and there is no null check.
                val component = ruleProvider.ruleComponent.keypadComponent
                val state = component.conditions.getState(option)
                val value = component.conditions.getValue(option)
                return RuleDeviceState(deviceType, state, value, *longArrayOf(deviceId))
            }
            "quarizo" -> {
                val component = ruleProvider.ruleComponent.quarizoComponent
                val state = component.conditions.getState(option)
                val value = component.conditions.getValue(option)
                return RuleDeviceState(deviceType, state, value, *longArrayOf(deviceId))
            }
            "repeater" -> {
                val component = ruleProvider.ruleComponent.repeaterComponent
                val state = component.conditions.getState(option)
                val value = component.conditions.getValue(option)
                return RuleDeviceState(deviceType, state, value, *longArrayOf(deviceId))
            }
            "base" -> {
                val component = ruleProvider.ruleComponent.baseComponent
                val state = component.conditions.getState(option)
                val value = component.conditions.getValue(option)
                return RuleDeviceState(deviceType, state, value, *longArrayOf(deviceId))
            }
            "ha" -> {
                val component = ruleProvider.ruleComponent.findHaDeviceComponent(deviceClass)
                if(component != null){
                    val state = component.conditions.getState(option)
                    val value = component.conditions.getValue(option)
                    // Within this branch the literal equals deviceType.
                    return RuleDeviceState("ha", state, value, *longArrayOf(deviceId))
                }else{
                    throw IllegalStateException("Attempting to create a DeviceState [HA] precondition for device" +
                            " ID [$deviceId], device class [$deviceClass] when RuleHADevicesComponent is not available." +
                            " Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
                }
            }
            else -> {
                // Also reached when deviceType is null.
                throw IllegalStateException("Attempting to create a DeviceState [unknown] precondition for device" +
                        " ID [$deviceId], device type [$deviceType] when associated rule component is not available." +
                        " Make sure unsupported devices are not shown on UI or update ruleComponentState.json file in shared resources.")
            }
        }
    }

    fun inject() {
        PelreVelApplication.getAppComponent().inject(this)
    }

    /**
     * Equality uses deviceId, deviceType and option only; ruleConfig is not compared.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DeviceStatePrecondition -> false
            deviceId != other.deviceId -> false
            deviceType != other.deviceType -> false
            option != other.option -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        val result = deviceId.hashCode()
        // Combines the same three fields as equals, counting a null deviceType as 0. For example,
        // deviceId 5 with a null type gives 31 * (31 * 5 + 0) = 4805, and option's hash code is
        // added to that.
        return 31 * (31 * result + (deviceType?.hashCode() ?: 0)) + option.hashCode()
    }
}
