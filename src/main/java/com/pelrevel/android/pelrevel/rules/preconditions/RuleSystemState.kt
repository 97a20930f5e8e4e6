/*
 * A precondition tagged "systemState" that turns a state name and a value into a
 * SystemPrecondition by matching them against the conditions of the rule's system component.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.SystemPrecondition

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleSystemState @JsonCreator constructor(
    @JsonProperty("state") val state: String,
    @JsonProperty("value") val value: Int,
) : RulePrecondition("systemState") {

    /**
     * The getOption result is passed to SystemPrecondition as it is, with no invalid fallback like
     * the one RuleDeviceState uses.
     */
    fun toPreconditionable(ruleProvider: RuleProvider): SystemPrecondition {
        val systemComponent = ruleProvider.ruleComponent.systemComponent
        return SystemPrecondition(systemComponent.conditions.getOption(state, value))
    }

    /**
     * The text shows only state and value.
     */
    override fun toString(): String {
        return """
            RuleSystemState{
            state = $state
            value = $value
            }
        """.trimIndent()
    }
}
