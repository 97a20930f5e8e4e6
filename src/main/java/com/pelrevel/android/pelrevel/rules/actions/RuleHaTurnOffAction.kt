/*
 * Defines the rule action that turns a device off, stored with the command name "turnOff" and the
 * shared RuleHaAction.Arguments of device id and optional endpoint. It does not override
 * toActionable, so it uses RuleHaAction's.
 */
package com.pelrevel.android.pelrevel.rules.actions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleHaTurnOffAction : RuleHaAction {


    @JsonCreator
    constructor(
            @JsonProperty("enabled") enabled: Boolean,
            @JsonProperty("delay") delay: Int,
            @JsonProperty("arguments") arguments: RuleHaAction.Arguments?,
    ) : super(enabled, delay, "turnOff", arguments)

    @JvmOverloads
    constructor(
        enabled: Boolean,
        delay: Int,
        deviceId: Long,
        endpoint: Int? = null
    ) : super(enabled, delay, "turnOff", Arguments(deviceId, endpoint))
}
