/*
 * Extension that checks whether the current time is after the receiver date moved back by some
 * minutes.
 */
package com.pelderix.core.authentikate.ext

import java.util.Calendar
import java.util.Date

internal fun Date.isOlderThanMinutes(minutes: Int): Boolean {
    val now = Calendar.getInstance().time
    val min = Calendar.getInstance().apply {
        time = this@isOlderThanMinutes
        add(Calendar.MINUTE, minutes * -1)
    }
    return now.after(min.time)
}
