/*
 * Turns a selected system condition option into a RuleSystemState precondition. The option is
 * looked up in the system component of the injected RuleProvider, which gives a state and a value.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.RuleProvider
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition
import com.pelrevel.android.pelrevel.rules.preconditions.RuleSystemState

import javax.inject.Inject

class SystemPrecondition(override val option: String) : Preconditionable {
    /**
     * Injection happens in the constructor, so the app component must exist before an instance is
     * created.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
    }

    @Inject lateinit var ruleProvider: RuleProvider

    override fun createPrecondition() : RulePrecondition {
        val component = ruleProvider.ruleComponent.systemComponent
        val state = component.conditions.getState(option)
        val value = component.conditions.getValue(option)
        return RuleSystemState(state, value)
    }

    /**
     * Equality and hashCode both rest on option alone.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SystemPrecondition -> false
            option != other.option -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return option.hashCode()
    }
}
