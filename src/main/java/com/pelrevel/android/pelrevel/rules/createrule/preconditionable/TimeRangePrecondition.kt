/*
 * Builds a time-range precondition from start and end hours and minutes. Each number is formatted
 * as two digits, and the start and end are passed to TimeRange as HH:mm strings.
 */
package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.TimeRange
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

class TimeRangePrecondition(
    val startHour : Int,
    val startMinute : Int,
    val endHour : Int,
    val endMinute : Int
) : Preconditionable {

    /**
     * Pads single-digit values with a leading zero, so 7 becomes "07" while 45 stays "45".
     */
    private fun convertToTimeStr(time: Int) : String {
        val strTime = time.toString()
        return if(strTime.length == 1){
            "0$strTime"
        }else{
            strTime
        }
    }

    override fun createPrecondition() : RulePrecondition {
        // For example, startHour 9 with startMinute 5 gives "09:05".
        val startTimeStr = "${convertToTimeStr(startHour)}:${convertToTimeStr(startMinute)}"
        val endTimeStr = "${convertToTimeStr(endHour)}:${convertToTimeStr(endMinute)}"
        return TimeRange(startTimeStr, endTimeStr)
    }


    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TimeRangePrecondition -> false
            startHour != other.startHour -> false
            startMinute != other.startMinute -> false
            endHour != other.endHour -> false
            endMinute != other.endMinute -> false
            else -> true
        }
    }

    /**
     * Mixes the same four fields that equals compares, so equal ranges hash alike; option is part
     * of neither.
     */
    override fun hashCode(): Int {
        var result = startHour
        result = 31 * result + startMinute
        result = 31 * result + endHour
        result = 31 * result + endMinute
        return result
    }

    override val option: String
        get() = ""
}
