/*
 * Produces a fresh RuleDayTime precondition on each call; the class carries no settings of its
 * own.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RuleDayTime
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class DayTimePrecondition : Preconditionable {
    override fun createPrecondition(): RulePrecondition {
        return RuleDayTime()
    }

    override val option = ""
}
