/*
 * Defines the rule action that sets a thermostat's fan mode, stored as JSON with the command name
 * "setThermostatFanMode". Its arguments carry only a device id and an integer mode, and the
 * endpoint is always null. toActionable looks the device up by id. If it is found, the mode
 * becomes a ThermostatFanModeAction whose label is "Fan " followed by the localized name of the
 * FanMode matched by FanMode.findByValue. If it is not found, the result is an
 * InvalidDeviceAction.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanMode
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatFanModeAction
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaSetThermostatFanModeAction : RuleHaAction {
    companion object {
        private const val TAG = "utils"
        private val CLASS_NAME = RuleHaSetThermostatFanModeAction::class.java.simpleName
    }

    /**
     * Jackson uses this constructor, and the arguments may be null when "arguments" is absent from
     * the JSON.
     */
    @JsonCreator
    constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("delay") delay: Int,
        @JsonProperty("arguments") arguments: FanModeArguments?) : super(enabled, delay, "setThermostatFanMode", arguments)

    /**
     * This constructor is for rules built in code and wraps deviceId and fanMode in
     * FanModeArguments under the same command name.
     */
    constructor(enabled: Boolean, delay: Int, deviceId: Long, fanMode: Int) : super(enabled, delay, "setThermostatFanMode", FanModeArguments(deviceId, fanMode))

    override fun toActionable(haDeviceProvider: HADeviceProvider, ruleProvider: RuleProvider, ruleConfig: RuleConfig): Actionable {
        with(arguments) {
            val haDevice = haDeviceProvider.findDeviceById(deviceId)
            if (haDevice != null) {
                // After this cast, Kotlin smart-casts arguments, so the lines below can read mode
                // directly.
                arguments as FanModeArguments
                // The same mode value goes to fanMode and to the FanMode lookup, so the action and
                // its label always describe one mode.
                return ThermostatFanModeAction(
                    ruleConfig = ruleConfig,
                    haDevice = haDevice,
                    enabled = isEnabled,
                    fanMode = arguments.mode,
                    option = "Fan " + StringUtils.getString(FanMode.findByValue(arguments.mode).nameResId),
                    delay = delay)
            }
            else {
                // only the log level read is left of the logging here
                Logging.LOG_LEVEL
                return InvalidDeviceAction()
            }
        }
    }

    /**
     * The JSON key for the fan mode is "mode". RuleHaAction.Arguments always receives a null
     * endpoint from this class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    class FanModeArguments @JsonCreator constructor(
            @JsonProperty("deviceId") deviceId: Long,
            @JsonProperty("mode") val mode: Int) : RuleHaAction.Arguments(deviceId, null)
}
