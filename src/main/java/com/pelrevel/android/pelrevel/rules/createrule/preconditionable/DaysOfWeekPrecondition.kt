/*
 * Holds one mutable flag per weekday, Sunday first, and copies the current flags into a new
 * RuleDaysOfWeek precondition each time one is created. Later flag changes only affect
 * preconditions built afterwards.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RuleDaysOfWeek
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class DaysOfWeekPrecondition(var isSunday: Boolean, var isMonday: Boolean, var isTuesday: Boolean, var isWednesday: Boolean, var isThursday: Boolean, var isFriday: Boolean, var isSaturday: Boolean) : Preconditionable {
    override fun createPrecondition(): RulePrecondition {
        return RuleDaysOfWeek(isSunday, isMonday, isTuesday, isWednesday, isThursday, isFriday, isSaturday)
    }

    override val option = ""
}
