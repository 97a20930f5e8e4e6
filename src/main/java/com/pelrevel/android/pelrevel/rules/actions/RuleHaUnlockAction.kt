/*
 * Defines the rule action that unlocks a device, stored with the command name "unlock". Its
 * primary constructor is also Jackson's creator, and it does not override toActionable.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaUnlockAction @JsonCreator constructor(
        @JsonProperty("enabled") enabled: Boolean,
        @JsonProperty("delay") delay: Int,
        @JsonProperty("arguments") arguments: RuleHaAction.Arguments?
) : RuleHaAction(enabled, delay, "unlock", arguments) {

    /**
     * For rules built in code: the Int device id is widened to Long, and the endpoint is always
     * null.
     */
    constructor(enabled: Boolean, delay: Int, deviceId: Int) : this(enabled, delay, Arguments(deviceId.toLong(), null))
}
