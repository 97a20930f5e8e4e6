/*
 * Supplies a night-time precondition, building a new RuleNightTime on each call and returning a
 * fixed option value.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RuleNightTime
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class NightTimePrecondition : Preconditionable {

    override fun createPrecondition(): RulePrecondition {
        return RuleNightTime()
    }

    override val option: String
        get() = ""
}
