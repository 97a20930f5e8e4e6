/*
 * Defines the rule action that sets a device's brightness level. It is read from and written to
 * JSON under the command name "setLevel", which both constructors pass to RuleHaAction. The
 * arguments hold the device id, an optional endpoint and the level. toActionable looks the device
 * up by id. If it is found, the result is a DimmerLevelAction labelled with the level as a
 * percentage; otherwise it is an InvalidDeviceAction.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.pelrevel.android.pelrevel.dagger.providers.HADeviceProvider
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.RuleConfig
import com.pelrevel.android.pelrevel.rules.createrule.actionable.Actionable
import com.pelrevel.android.pelrevel.rules.createrule.actionable.DimmerLevelAction
import com.pelrevel.android.pelrevel.rules.createrule.actionable.InvalidDeviceAction
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaSetLevelAction: RuleHaAction {

    /**
     * Jackson uses this constructor. The arguments parameter accepts null when the JSON has no
     * "arguments" object.
     */
    @JsonCreator
    constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("delay") delay: Int,
        @JsonProperty("arguments") arguments: LevelArguments?,
    ) : super(enabled, delay, "setLevel", arguments)

    @JvmOverloads
    constructor(
        enabled: Boolean,
        delay: Int,
        deviceId: Long,
        level: Int,
        endpoint: Int? = null
    ) : super(enabled, delay, "setLevel", LevelArguments(deviceId, endpoint, level))

    override fun toActionable(
        haDeviceProvider: HADeviceProvider,
        ruleProvider: RuleProvider, ruleConfig: RuleConfig
    ): Actionable {
        with(arguments) {
            // Inside with(arguments), deviceId is the arguments' device id. When the provider
            // returns null, the else branch produces an InvalidDeviceAction.
            val haDevice = haDeviceProvider.findDeviceById(deviceId)
            return if (haDevice != null) {
                // The label and the action use the same level. For example, level 75 gives the
                // label parameter "75%", and a missing JSON level gives 0 and "0%".
                DimmerLevelAction(
                    ruleConfig,
                    haDevice,
                    (arguments as LevelArguments).level,
                    isEnabled,
                    StringUtils.getString(R.string.param_brightness_level, "${(arguments as LevelArguments).level}%"),
                    delay
                )
            } else {
                // only the log level read is left of the logging here
                Logging.LOG_LEVEL
                InvalidDeviceAction()
            }
        }
    }

    /**
     * With NON_NULL, null values such as a missing endpoint are left out of the serialized JSON.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
    class LevelArguments @JsonCreator constructor(
        @JsonProperty("deviceId") deviceId: Long,
        @JsonProperty("endpoint") endpoint: Int?,
        @JsonProperty("level") private val levelValue: Int?,
    ) : RuleHaAction.Arguments(deviceId, endpoint) {
        /**
         * A null levelValue reads as 0, so callers never see a null level.
         */
        val level get() =levelValue ?: 0
        /**
         * Both secondary constructors widen an Int id to Long and leave the level null, so level
         * reads as 0.
         */
        constructor(deviceId: Int, endpoint: Int?) : this(deviceId.toLong(), endpoint, null)
        constructor(deviceId: Int) : this(deviceId.toLong(), null, null)
    }
}
