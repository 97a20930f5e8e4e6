/*
 * Counts minutes from now until a date, rounding up: 90 seconds ahead gives 2.
 */
package com.pelrevel.android.pelrevel.extensions

import java.util.Date

fun Date.minutesFrom(): Int {
    val millisec = this.time - Date().time
    val minutes = millisec / 1000 / 60f
    return Math.ceil(minutes.toDouble()).toFloat().toInt()
}
