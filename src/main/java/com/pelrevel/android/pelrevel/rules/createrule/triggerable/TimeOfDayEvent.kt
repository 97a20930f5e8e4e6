/*
 * Holds a mutable hour and minute and passes their current values unchanged into a RuleTimeOfDay
 * trigger, with no range check here.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import com.pelrevel.android.pelrevel.rules.triggers.RuleTimeOfDay
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger

class TimeOfDayEvent(var hour: Int, var minute: Int): Triggerable {

    override fun createTrigger(): RuleTrigger {
        return RuleTimeOfDay(hour, minute)
    }
}
