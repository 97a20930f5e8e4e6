/*
 * Wraps the chosen days of the month in a RuleDaysOfMonth precondition.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RuleDaysOfMonth
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class DaysOfMonthPrecondition(days: IntArray?) : Preconditionable {
    /**
     * A null input becomes an empty array, so the precondition never receives null.
     */
    val days = days ?: kotlin.intArrayOf()

    override fun createPrecondition(): RulePrecondition {
        return RuleDaysOfMonth(days)
    }

    override val option = ""
}
