/*
 * Models a home-automation lock rule action, which Jackson picks when "command" is "lock". The
 * command is fixed as "lock", and toActionable from RuleHaAction is used unchanged.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaLockAction @JsonCreator constructor(
    @JsonProperty("enabled") enabled: Boolean,
    @JsonProperty("delay") delay: Int,
    @JsonProperty("arguments") arguments: RuleHaAction.Arguments?
) : RuleHaAction(enabled, delay, "lock", arguments) {

    /**
     * Builds the action from a bare device id, leaving the endpoint null.
     */
    constructor(enabled: Boolean, delay: Int, deviceId: Long) : this(enabled, delay, RuleHaAction.Arguments(deviceId))
}
