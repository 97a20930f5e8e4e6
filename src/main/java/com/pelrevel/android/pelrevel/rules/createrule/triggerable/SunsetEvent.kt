/*
 * Holds a mutable sunset offset in minutes, builds a RuleSunset trigger from its current value,
 * and formats the offset for display.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import android.content.Context

import com.pelrevel.android.pelrevel.rules.triggers.RuleSunset
import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger
import com.pelrevel.phone.R

import kotlin.math.abs

class SunsetEvent(var offset: Int): Triggerable {

    override fun createTrigger(): RuleTrigger {
        return RuleSunset(offset)
    }

    fun offsetString(context: Context): String {
        // The sign picks the wording: 30 gives 30 with the after sunset string, -30 gives 30 with
        // the before string, and 0 gives the no offset text.
        return when {
            offset == 0 -> context.getString(R.string.no_offset_from_sunset)
            offset < 0 -> context.getString(R.string.param_mins_before_sunset, abs(offset).toString())
            else -> context.getString(R.string.param_mins_after_sunset, abs(offset).toString())
        }
    }
}
