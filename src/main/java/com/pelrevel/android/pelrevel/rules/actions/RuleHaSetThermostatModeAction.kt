/*
 * Defines the rule action that sets a thermostat's operating mode, serialized with the command
 * name "setThermostatMode". Its arguments hold a device id and an integer mode, with no endpoint.
 * toActionable looks up the device by id. If it exists, the result is a ThermostatOpModeAction
 * labelled with the localized name of the OpMode matching the value, with no prefix. If it does
 * not exist, the result is an InvalidDeviceAction.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.OpMode
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatOpModeAction
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaSetThermostatModeAction : RuleHaAction {
    /**
     * Jackson uses this constructor, and a missing "arguments" object reaches the superclass as
     * null.
     */
    @JsonCreator
    constructor(
            @JsonProperty("enabled") enabled: Boolean,
            @JsonProperty("delay") delay: Int,
            @JsonProperty("arguments") arguments: ModeArguments?) : super(enabled, delay, "setThermostatMode", arguments)

    /**
     * This constructor is for rules built in code and wraps deviceId and mode in ModeArguments.
     */
    constructor(enabled: Boolean, delay: Int, deviceId: Long, mode: Int) : super(enabled, delay, "setThermostatMode", ModeArguments(deviceId, mode))

    override fun toActionable(haDeviceProvider: HADeviceProvider, ruleProvider: RuleProvider, ruleConfig: RuleConfig): Actionable {
        with(arguments) {
            val haDevice = haDeviceProvider.findDeviceById(deviceId)
            if (haDevice != null) {
                // The cast smart-casts arguments to ModeArguments for the mode reads below.
                arguments as ModeArguments
                // The found branch returns here, so the InvalidDeviceAction after the if/else is
                // reached only when the device lookup returned null.
                return ThermostatOpModeAction(
                    ruleConfig = ruleConfig,
                    haDevice = haDevice,
                    enabled = isEnabled,
                    opMode = arguments.mode,
                    option = StringUtils.getString(OpMode.findByValue(arguments.mode).nameResId),
                    delay = delay)
            }
            else {
                // only the log level read is left of the logging here
                Logging.LOG_LEVEL
            }
            return InvalidDeviceAction()
        }
    }

    /**
     * The JSON key is "mode", and the endpoint is always null for these arguments.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    class ModeArguments @JsonCreator constructor(
            @JsonProperty("deviceId") deviceId: Long,
            @JsonProperty("mode") val mode: Int) : RuleHaAction.Arguments(deviceId, null)
}
