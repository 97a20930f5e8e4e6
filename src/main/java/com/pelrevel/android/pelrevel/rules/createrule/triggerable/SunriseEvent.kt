/*
 * Holds a sunrise offset in minutes that can change after creation, builds a RuleSunrise trigger
 * from its current value, and formats the offset for display.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import android.content.Context

import com.pelrevel.android.pelrevel.rules.triggers.RuleSunrise
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger
import com.pelrevel.phone.R

import kotlin.math.abs

class SunriseEvent(var offset: Int): Triggerable {

    override fun createTrigger(): RuleTrigger {
        return RuleSunrise(offset)
    }

    fun offsetString(context: Context): String {
        // Negative means before sunrise and is shown as its absolute value, so -15 gives 15 with
        // the before string; positive means after, and 0 uses the no offset text.
        return when {
            offset == 0 -> context.getString(R.string.no_offset_from_sunrise)
            offset < 0 -> context.getString(R.string.param_mins_before_sunrise, abs(offset).toString())
            else -> context.getString(R.string.param_mins_after_sunrise, abs(offset).toString())
        }
    }
}
