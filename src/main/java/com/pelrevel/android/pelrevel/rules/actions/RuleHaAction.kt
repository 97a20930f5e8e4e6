/*
 * Base JSON model for home-automation device rule actions. Jackson reads the "command" property to
 * pick a subclass such as lock or setLevel, and falls back to this class for unknown commands.
 * toActionable looks up the device by id, finds the rule component for that device's class, and
 * uses it to turn the command string into an option for a HADeviceAction. If either lookup fails,
 * a warning is logged and an InvalidDeviceAction is returned.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.HADeviceAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.utils.Logging

/**
 * Setting visible=true keeps "command" in the data after the subtype is chosen, so it still
 * reaches the constructor parameter below.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "command",
    defaultImpl = RuleHaAction::class,
    visible = true
)
@JsonSubTypes(
    JsonSubTypes.Type(value = RuleHaLockAction::class, name = "lock"),
    JsonSubTypes.Type(value = RuleHaUnlockAction::class, name = "unlock"),
    JsonSubTypes.Type(value = RuleHaSetLevelAction::class, name = "setLevel"),
    JsonSubTypes.Type(value = RuleHaTurnOffAction::class, name = "turnOff"),
    JsonSubTypes.Type(value = RuleHaTurnOnAction::class, name = "turnOn"),
    JsonSubTypes.Type(value = RuleHaSetThermostatModeAction::class, name = "setThermostatMode"),
    JsonSubTypes.Type(value = RuleHaSetThermostatFanModeAction::class, name = "setThermostatFanMode"),
    JsonSubTypes.Type(value = RuleHaSetThermostatSetpointAction::class, name = "setThermostatSetpoint")
)
/**
 * The command is force-unwrapped, so JSON without a "command" value throws during construction.
 */
open class RuleHaAction @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("delay") delay: Int,
    @JsonProperty("command") command: String?,
    @JsonProperty("arguments") private val argumentsOrNull: Arguments?
) : RuleUserAction(enabled, delay, command!!) {

    /**
     * Device arguments. NON_NULL leaves endpoint out of the serialized JSON when it is null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    open class Arguments @JsonCreator constructor(
        @JsonProperty("deviceId") val deviceId: Long,
        @JsonProperty("endpoint") val endpoint: Int?
    ) {
        constructor(deviceId: Long) : this(deviceId, null)
    }

    /**
     * This is resolved once at construction, and missing arguments give deviceId -1 with no
     * endpoint.
     */
    val arguments: Arguments = argumentsOrNull ?: Arguments(-1, null)

    open fun toActionable(
        haDeviceProvider: HADeviceProvider,
        ruleProvider: RuleProvider,
        ruleConfig: RuleConfig
    ): Actionable {
        val device = haDeviceProvider.findDeviceById(arguments.deviceId)
        if (device != null) {
            // The device class decides which component's actions can interpret the command.
            val rhaComponent = ruleProvider.ruleComponent.findHaDeviceComponent(device.deviceClass)
            if (rhaComponent != null) {
                // The inherited command string, for example "lock", is looked up among the
                // component's action options.
                return HADeviceAction(ruleConfig, device, isEnabled, rhaComponent.actions.getOption(command), delay)
            } else {
                Logging.w(
                    TAG, CLASS_NAME,
                    "HA device should be found but was not. This is a programmer error."
                )
            }
        } else {
            Logging.w(
                TAG, CLASS_NAME,
                "Attempted to find Device with id: " + arguments.deviceId + " but was not found."
            )
        }
        return InvalidDeviceAction()
    }

    companion object {
        private const val TAG = "utils"
        private const val CLASS_NAME = "RuleHaAction"
    }
}
