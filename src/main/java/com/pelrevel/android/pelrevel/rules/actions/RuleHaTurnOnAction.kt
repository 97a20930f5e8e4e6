/*
 * Defines the rule action that turns a device on, stored with the command name "turnOn" and the
 * shared RuleHaAction.Arguments. It does not override toActionable.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaTurnOnAction : RuleHaAction {
    @JsonCreator
    constructor(
            @JsonProperty("enabled") enabled: Boolean,
            @JsonProperty("delay") delay: Int,
            @JsonProperty("arguments") arguments: Arguments?,
    ) : super(enabled, delay, "turnOn", arguments)

    /**
     * Unlike the turn-off action, this constructor takes an Int device id and widens it to Long.
     * Leaving out endpoint gives null.
     */
    @JvmOverloads
    constructor(
        enabled: Boolean,
        delay: Int,
        deviceId: Int,
        endpoint: Int? = null
    ) : super(enabled, delay, "turnOn", Arguments(deviceId.toLong(), endpoint))
}
