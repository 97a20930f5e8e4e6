/*
 * Builds a device-state trigger from JSON and holds the device-type and state constants that the
 * threshold classes import. toTriggerable reads ruleProvider.ruleComponent, picks the component
 * for deviceType, and asks its events for an option matching state and value. A non-null option
 * becomes a DeviceStateEvent and any failure becomes an InvalidDeviceStateEvent. Only the first
 * device id is used, and a failure can log several lines as each nested check reports in turn.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.models.Sensor
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.RuleDeviceComponent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.DeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.InvalidDeviceStateEvent
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.Triggerable
import com.pelrevel.android.pelrevel.utils.Logging

import java.util.Arrays

class RuleDeviceStateChange @JsonCreator constructor(
    @JsonProperty("deviceType")
    val deviceType: String, // DEVICE_TYPE_*
    @JsonProperty("doesNotOccur")
    doesNotOccur: DoesNotOccur?,
    @JsonProperty("state")
    val state: String,
    @JsonProperty("value")
    val value: Int,
    @JsonProperty("deviceIds")
    vararg val deviceIds: Long
) : RuleTrigger("deviceStateChange", doesNotOccur) {

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleDeviceStateChange"

        /**
         * These type strings are compared by equality in toTriggerable, and camera has no branch
         * there.
         */
        const val DEVICE_TYPE_KEYPAD = "keypad"
        const val DEVICE_TYPE_QUARIZO = "quarizo"
        const val DEVICE_TYPE_SENSOR = "sensor"
        const val DEVICE_TYPE_REPEATER = "repeater"
        const val DEVICE_TYPE_CAMERA = "camera"
        const val DEVICE_TYPE_HA = "ha"
        const val DEVICE_TYPE_BASE = "base"

        /**
         * toTriggerable passes state to getOption unchanged and never checks it against these
         * values.
         */
        const val STATE_FAULTED = "faulted"
        const val STATE_OPEN = "open"
        const val STATE_BATT_BELOW = "batteryBelow"
        const val STATE_LOCKED = "locked"
        const val STATE_BASIC_STATUS = "basicStatus"
        const val STATE_LOW_BATT = "lowBattery"
        const val STATE_LOST = "lost"
        const val STATE_NO_AC = "noAC"
        const val STATE_TAMPERED = "tampered"
        const val STATE_TEMP_ABOVE = "tempAbove"
        const val STATE_TEMP_BELOW = "tempBelow"
    }

    private fun logError(message: String) {
        Logging.logE(
            TAG,
            CLASS_NAME,
            message
        )
    }

    /**
     * Unlike the stored deviceId in RuleDeviceLevelThreshold, this getter recomputes the value on
     * each access and returns -1 for an empty list.
     */
    @get:JsonIgnore
    val deviceId: Long
        get() = if (deviceIds.isNotEmpty()) deviceIds[0] else -1L

    /**
     * The spread operator is needed to forward the vararg ids, and doesNotOccur defaults to null.
     */
    constructor(deviceType: String, state: String, value: Int, vararg deviceIds: Long) : this(deviceType, null, state, value, *deviceIds)

    /**
     * trimIndent strips the shared leading spaces, which leaves value, deviceType and deviceIds on
     * separate lines; state is not printed.
     */
    override fun toString(): String {
        return ("\n            "
                + "RuleDeviceStateChange{\n"
                + "            value = " + value + '\n'
                + "            deviceType = " + deviceType + '\n'
                + "            deviceIds = " + Arrays.toString(deviceIds) + '\n'
                + "            }\n"
                + "        ").trimIndent()
    }

    /**
     * Every path ends in the single return at the bottom, and a null option there means failure.
     */
    fun toTriggerable(
        haDeviceProvider: HADeviceProvider,
        sensorProvider: SensorProvider,
        quarizoProvider: QuarizoProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): Triggerable {
        // This guard keeps the -1 from deviceId out of the provider lookups below.
        if (deviceIds.isEmpty()) {
            logError("$CLASS_NAME::populate(): cannot populate device state change trigger with no device associated")
            return InvalidDeviceStateEvent()
        }

        val ruleComponent = ruleProvider.ruleComponent
        // option stays null unless a branch resolves it, and that null alone selects the invalid
        // event.
        var option: String? = null

        // This `when` has no else branch, so a camera or unknown type leaves option null and logs
        // nothing.
        when (deviceType) {
            DEVICE_TYPE_HA -> {
                // The HA path is lookup, then component by deviceClass, then getOption.
                val haDevice = haDeviceProvider.findDeviceById(deviceId)

                if (haDevice != null) {
                    val haDeviceTrigger: RuleDeviceComponent? = ruleComponent.findHaDeviceComponent(
                        haDevice.deviceClass)

                    if (haDeviceTrigger != null) {
                        option = haDeviceTrigger.events.getOption(state, value)
                        if (option == null) {
                            logError("$CLASS_NAME::populate(): cannot find associated HA device component")
                        }
                    }

                    // The checks cascade: a found device and component with no option log three
                    // lines (here, above and below), a missing component logs two, and a missing
                    // device logs one.
                    if (option == null) {
                        logError("$CLASS_NAME::populate(): cannot find associated Rule component for HA device with ID [${haDevice.modelId}]")
                    }
                }

                if (option == null) {
                    logError("$CLASS_NAME::populate(): cannot find associated HA device with ID [$deviceId]")
                }
            }

            DEVICE_TYPE_BASE -> {
                // The base type does no device lookup, so deviceId is never checked here.
                option = ruleComponent.baseComponent.events.getOption(state, value)

                if (option == null) {
                    logError("$CLASS_NAME::populate(): cannot find associated base component")
                }
            }

            DEVICE_TYPE_SENSOR -> {
                // This mirrors the HA path, but the component is chosen by sensor.type.
                val sensor: Sensor? = sensorProvider.getSensorById(deviceId)

                if (sensor != null) {
                    val sensorComponent: RuleDeviceComponent? = ruleComponent.findSensorComponent(
                        sensor.type
                    )

                    if (sensorComponent != null) {
                        option = sensorComponent.events.getOption(state, value)
                        if (option == null) {
                            logError("$CLASS_NAME::populate(): cannot find associated sensor component")
                        }
                    }

                    if (option == null) {
                        logError("$CLASS_NAME::populate(): cannot find associated Rule component for sensor with ID [$deviceId]")
                    }
                }

                if (option == null) {
                    logError("$CLASS_NAME::populate(): cannot find associated sensor with ID [$deviceId]")
                }
            }

            DEVICE_TYPE_REPEATER -> {
                // The repeater and keypad types, like base, go straight to their fixed component
                // with no existence check.
                option = ruleComponent.repeaterComponent.events.getOption(state, value)

                if (option == null) {
                    logError("$CLASS_NAME::populate(): cannot find associated repeater component")
                }
            }

            DEVICE_TYPE_KEYPAD -> {
                option = ruleComponent.keypadComponent.events.getOption(state, value)

                if (option == null) {
                    logError("$CLASS_NAME::populate(): cannot find associated keypad component")
                }
            }

            // A quarizo that is not found logs nothing and yields an invalid event.
            DEVICE_TYPE_QUARIZO -> {
                // Quarizo is the only fixed-component type that first checks that the device
                // exists.
                if (quarizoProvider.findById(deviceId) != null) {
                    option = ruleComponent.quarizoComponent.events.getOption(state, value)

                    if (option == null) {
                        logError("$CLASS_NAME::populate(): cannot find associated quarizo component")
                    }
                }
            }
        }

        return if (option != null) {
            DeviceStateEvent(
                ruleConfig = ruleConfig,
                deviceType,
                deviceId,
                option
            )
        } else {
            // Every failure, logged or not, collapses into this single invalid event.
            InvalidDeviceStateEvent()
        }
    }
}
