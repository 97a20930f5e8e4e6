/*
 * Defines the rule action that sets a thermostat setpoint, serialized with the command name
 * "setThermostatSetpoint". Its arguments carry a device id plus integer type, scale, minor and
 * major values. toActionable first looks up the device, then maps type through OpMode.findByValue.
 * Only HEAT and COOL produce a label, and only a labelled setpoint becomes a
 * ThermostatSetpointAction. A missing device, or a type matching any other mode, gives an
 * InvalidDeviceAction.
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
import com.pelrevel.android.pelrevel.rules.createrule.actionable.ThermostatSetpointAction
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaSetThermostatSetpointAction : RuleHaAction {
    companion object {
        private const val TAG = "utils"
        private val CLASS_NAME = RuleHaSetThermostatSetpointAction::class.java.simpleName
    }

    /**
     * Jackson uses this constructor, and the arguments are null when "arguments" is absent from
     * the JSON.
     */
    @JsonCreator
    constructor(
            @JsonProperty("enabled") enabled: Boolean,
            @JsonProperty("delay") delay: Int,
            @JsonProperty("arguments") arguments: SetpointArguments?) : super(enabled, delay, "setThermostatSetpoint", arguments)

    /**
     * The parameters are passed to SetpointArguments in the same order as its JSON constructor:
     * deviceId, type, scale, minor, major.
     */
    constructor(enabled: Boolean,
                delay: Int,
                deviceId: Long,
                type: Int,
                scale: Int,
                minor: Int,
                major: Int) : super(enabled, delay, "setThermostatSetpoint", SetpointArguments(deviceId, type, scale, minor, major))

    override fun toActionable(haDeviceProvider: HADeviceProvider, ruleProvider: RuleProvider, ruleConfig: RuleConfig): Actionable {
        with(arguments) {
            val haDevice = haDeviceProvider.findDeviceById(deviceId)
            // button stays null unless the device exists and the type maps to HEAT or COOL. The
            // null check below relies on that to choose the result.
            var button: String? = null
            if (haDevice != null) {
                arguments as SetpointArguments
                // For example, a type matching HEAT with major 21 formats param_set_to_param with
                // the heat string and "21°". The label uses only major, while minor and scale go
                // to the action unchanged.
                when (OpMode.findByValue(arguments.type)) {
                    OpMode.HEAT -> button = StringUtils.getString(R.string.param_set_to_param, StringUtils.getString(R.string.heat), "${arguments.major}°")
                    OpMode.COOL -> button = StringUtils.getString(R.string.param_set_to_param, StringUtils.getString(R.string.cool), "${arguments.major}°")
                    else -> {}
                }
                // Even when the device exists, any type other than HEAT or COOL leaves button
                // null, so the result is an InvalidDeviceAction.
                val actionable: Actionable = if (button != null) {
                    ThermostatSetpointAction(
                        ruleConfig = ruleConfig,
                        haDevice = haDevice,
                        enabled = isEnabled,
                        type = arguments.type,
                        minor = arguments.minor,
                        major = arguments.major,
                        scale = arguments.scale,
                        option = button,
                        delay = delay)
                } else {
                    // only the log level read is left of the logging here
                    Logging.LOG_LEVEL
                    InvalidDeviceAction()
                }
                return actionable
            }
            else {
                Logging.LOG_LEVEL
                // This branch is reached only when the provider found no device for deviceId.
                return InvalidDeviceAction()
            }
        }
    }

    /**
     * All four setpoint values are non-null Ints in JSON, and the endpoint is always null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    class SetpointArguments @JsonCreator constructor(
            @JsonProperty("deviceId") deviceId: Long,
            @JsonProperty("type") val type: Int,
            @JsonProperty("scale") val scale: Int,
            @JsonProperty("minor") val minor: Int,
            @JsonProperty("major") val major: Int) : RuleHaAction.Arguments(deviceId, null)
}
