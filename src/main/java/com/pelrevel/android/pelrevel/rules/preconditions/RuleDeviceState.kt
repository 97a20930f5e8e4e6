/*
 * A device-state precondition whose JSON gives a device type, a state name, a value and a list of
 * device IDs. toPreconditionables picks a builder for the type named in deviceType. Each builder
 * turns every ID into exactly one Preconditionable: it looks the device up in its provider, then
 * matches (state, value) against the conditions of the rule component for that kind of device. Any
 * failed lookup puts an InvalidDevicePrecondition in that position, so the output stays the same
 * length and order as deviceIds.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.BaseProvider
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.QuarizoProvider
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.RepeaterProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DeviceStatePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.InvalidDevicePrecondition
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.Preconditionable
import com.pelrevel.android.pelrevel.utils.Logging

import java.util.Arrays

/**
 * The vararg makes deviceIds a LongArray, which Jackson fills from the JSON "deviceIds" array.
 */
class RuleDeviceState @JsonCreator constructor(
    @JsonProperty("deviceType") val deviceType: String,
    @JsonProperty("state") val state: String,
    @JsonProperty("value") val value: Int,
    @JsonProperty("deviceIds") vararg val deviceIds: Long,
) : RulePrecondition("deviceState") {

    /**
     * CLASS_NAME is the prefix of every message passed to logError.
     */
    companion object {
        private const val TAG = "utils"
        private val CLASS_NAME = RuleDeviceState::class.java.simpleName
    }

    /**
     * Fetches the base component once, then requires both a known base and a matching option for
     * each ID; if either is missing, the entry falls back to InvalidDevicePrecondition.
     */
    private fun createBasePreconditionables(
        baseProvider: BaseProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        val baseComponent = ruleProvider.ruleComponent.baseComponent
        // return@map leaves the lambda for this ID with the built precondition, which skips the
        // null below and the elvis fallback.
        return deviceIds.map { baseId ->
            baseProvider.findById(baseId)?.let { base ->
                baseComponent.conditions.getOption(state, value)?.let { option ->
                    return@map DeviceStatePrecondition(ruleConfig, deviceType, baseId, option)
                }
                // Reached when no option matches state and value. The null triggers the fallback,
                // whose message still says the base was not found.
                null
            }?: InvalidDevicePrecondition().also {
                logError("$CLASS_NAME::populate(): cannot find associated base with ID [$baseId]")
            }
        }
    }

    /**
     * Unlike the base builder, this one looks up the component for each device by its deviceClass.
     * An ID therefore fails if the device is missing, if its class has no component, or if no
     * option matches.
     */
    private fun createHAPreconditionables(
        haDeviceProvider: HADeviceProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        return deviceIds.map { haDeviceId ->
            haDeviceProvider.findDeviceById(haDeviceId)?.let { haDevice ->
                ruleProvider.ruleComponent.findHaDeviceComponent(haDevice.deviceClass)
                    ?.conditions
                    ?.getOption(state, value)?.let { option ->
                        return@map DeviceStatePrecondition(
                            ruleConfig,
                            deviceType,
                            haDeviceId,
                            option
                        )
                    }
                null
            } ?: InvalidDevicePrecondition().also {
                logError("$CLASS_NAME::createHAPreconditionables(): cannot find associated HA device with ID [$haDeviceId]")
            }
        }
    }

    private fun createQuarizoPreconditionables(
        quarizoProvider: QuarizoProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        // One quarizo component serves every ID, so it is fetched once.
        val quarizoComponent = ruleProvider.ruleComponent.quarizoComponent
        // Each ID is resolved on its own, so a repeated ID produces a repeated entry in the same
        // order.
        return deviceIds.map { quarizoId ->
            quarizoProvider.findById(quarizoId)?.let { quarizo ->
                quarizoComponent.conditions.getOption(state, value)?.let { option ->
                    return@map DeviceStatePrecondition(ruleConfig, deviceType, quarizoId, option)
                }
                // An unmatched option falls through to the invalid fallback, the same as a missing
                // quarizo.
                null
            } ?: InvalidDevicePrecondition().also {
                logError("$CLASS_NAME::createQuarizoPreconditionables(): cannot find associated quarizo with ID [$quarizoId]")
            }
        }
    }

    /**
     * Follows the same per-ID pattern as the base builder, using one keypad component for all IDs.
     */
    private fun createKeypadPreconditionables(
        keypadProvider: KeypadProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        val keypadComponent = ruleProvider.ruleComponent.keypadComponent
        return deviceIds.map { keypadId ->
            keypadProvider.findById(keypadId)?.let { keypad ->
                keypadComponent.conditions.getOption(state, value)?.let { option ->
                    return@map DeviceStatePrecondition(ruleConfig, deviceType, keypadId, option)
                }
                null
            } ?: InvalidDevicePrecondition().also { _ ->
                logError("$CLASS_NAME::populateDeviceStateChangeTypeKeypad(): cannot find associated keypad with ID [$keypadId]")
            }
        }
    }

    /**
     * The repeater that is found only proves the device exists; the option comes from the shared
     * repeater component.
     */
    private fun createRepeaterPreconditionables(
        repeaterProvider: RepeaterProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        val repeaterComponent = ruleProvider.ruleComponent.repeaterComponent
        return deviceIds.map { repeaterId ->
            repeaterProvider.findById(repeaterId)?.let { rep ->
                repeaterComponent.conditions.getOption(state, value)?.let { option ->
                    return@map DeviceStatePrecondition(ruleConfig, deviceType, repeaterId, option)
                }
                null
            } ?: InvalidDevicePrecondition().also {
                logError("$CLASS_NAME::createRepeaterPreconditionables(): cannot find associated repeater with ID [$repeaterId]")
            }
        }
    }

    /**
     * The component is chosen for each sensor by its type, so each sensor's (state, value) is
     * matched against the conditions of its own type.
     */
    private fun createSensorPreconditionables(
        sensorProvider: SensorProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        return deviceIds.map { sensorId ->
            sensorProvider.getSensorById(sensorId)?.let { sensor ->
                ruleProvider.ruleComponent.findSensorComponent(sensor.type)
                    ?.conditions
                    ?.getOption(state, value)?.let { option ->
                        return@map DeviceStatePrecondition(
                            ruleConfig,
                            deviceType,
                            sensorId,
                            option
                        )
                    }
                // A missing sensor component and an unmatched option both end up here, which leads
                // to the invalid fallback.
                null
            } ?: InvalidDevicePrecondition().also {
                logError("$CLASS_NAME::createSensorPreconditionables(): cannot find associated sensor with ID [$sensorId]")
            }
        }
    }

    private fun logError(message: String) {
        // Only reads the current log level; the message is not output
        val level = Logging.LOG_LEVEL
    }

    /**
     * All providers are required, although each deviceType uses only one. For example, deviceType
     * "keypad" with IDs [3, 9], where keypad 9 is unknown, returns [DeviceStatePrecondition for 3,
     * InvalidDevicePrecondition].
     */
    fun toPreconditionables(
        haDeviceProvider: HADeviceProvider,
        sensorProvider: SensorProvider,
        quarizoProvider: QuarizoProvider,
        keypadProvider: KeypadProvider,
        repeaterProvider: RepeaterProvider,
        baseProvider: BaseProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): List<Preconditionable> {
        // This check runs before the type switch, so an empty ID list gives one invalid entry for
        // every deviceType, including unlisted ones.
        if (deviceIds.isEmpty()) {
            logError("$CLASS_NAME::toPreconditionables(): cannot populate device state precondition rule with no device associated")
            return listOf(InvalidDevicePrecondition())
        }
        // Type strings are matched exactly. An unlisted type returns an empty list rather than an
        // invalid entry, so it adds no precondition.
        when (deviceType) {
            "camera" -> {
                // A camera gives a single invalid entry no matter how many IDs are listed.
                logError("$CLASS_NAME::toPreconditionables(): WTF? As of now, cameras are not supported for preconditions.")
                return listOf(InvalidDevicePrecondition())
            }
            "quarizo" -> return createQuarizoPreconditionables(
                quarizoProvider,
                ruleProvider,
                ruleConfig
            )
            "keypad" -> return createKeypadPreconditionables(
                keypadProvider,
                ruleProvider,
                ruleConfig
            )
            "sensor" -> return createSensorPreconditionables(
                sensorProvider,
                ruleProvider,
                ruleConfig
            )
            "repeater" -> return createRepeaterPreconditionables(
                repeaterProvider,
                ruleProvider,
                ruleConfig
            )
            "ha" -> return createHAPreconditionables(
                haDeviceProvider,
                ruleProvider,
                ruleConfig
            )
            "base" -> return createBasePreconditionables(
                baseProvider,
                ruleProvider,
                ruleConfig
            )
            else -> return emptyList()
        }
    }

    /**
     * The text lists state, deviceIds and deviceType but leaves out value.
     */
    override fun toString(): String {
        return """
            RuleDeviceState{
            state = $state
            deviceIds = ${Arrays.toString(deviceIds)}
            deviceType = $deviceType
            }
        """.trimIndent()
    }
}
