/*
 * Turns a system state option into a RuleSystemStateChange trigger through the injected rule
 * provider. The provider is filled in the constructor, so appComponent must exist before a
 * SystemEvent is created. Two events are equal when their option text matches.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.triggers.RuleSystemStateChange

import javax.inject.Inject

class SystemEvent(val option: String): Triggerable {

    @Inject lateinit var ruleProvider: RuleProvider

	init {
		PelreVelApplication.appComponent.inject(this)
	}

    override fun createTrigger(): RuleSystemStateChange {
        return ruleProvider.ruleComponent.systemComponent.let {
            // The state comes from the system component's events and the value from its
            // conditions, both keyed by the same option.
            RuleSystemStateChange(it.events.getState(option), it.conditions.getValue(option))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemEvent) return false
        return option == other.option
    }

    override fun hashCode(): Int {
        return option.hashCode()
    }
}
