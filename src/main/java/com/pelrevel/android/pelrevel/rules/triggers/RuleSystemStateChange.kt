/*
 * System state trigger identified by a state name and an integer value. toTriggerable resolves
 * that pair to an event option through the system component reached from RuleProvider, then wraps
 * the option in a SystemEvent.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SystemEvent

class RuleSystemStateChange @JsonCreator constructor(
                         @JsonProperty("state") val state: String,
                         @JsonProperty("value") val value: Int,
                         @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?
    ): RuleTrigger("systemStateChange", doesNotOccur){
    /**
     * Builds the trigger without doesNotOccur, so the base class fills in its default.
     */
    constructor(state: String, value: Int) : this(state, value, null)

    fun toTriggerable(ruleProvider: RuleProvider): SystemEvent {
        val event = ruleProvider.ruleComponent.systemComponent
                .events.getOption(state, value)
        return SystemEvent(event)
    }
}
