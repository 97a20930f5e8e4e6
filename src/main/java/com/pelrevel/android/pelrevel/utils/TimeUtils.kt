package com.pelrevel.android.pelrevel.utils

import java.util.Date
import java.util.TimeZone
import kotlin.math.abs

object TimeUtils {
    const val DEFAULT_OFFSET = 0
    @JvmStatic
    fun formatGmtOffset(zone: TimeZone): String {
        val offset = zone.getOffset(Date().time)
        val sign = if (offset >= 0) "+" else "-"
        val absOffset = abs(offset)
        val sb = StringBuilder()
        sb.append("GMT")
        sb.append(sign)
        // milliseconds per hour
        val absHours = absOffset / 3600000
        sb.append(absHours)
        sb.append(":")
        // milliseconds per minute
        val absMinutes = absOffset / 60000 % 60

        if (absMinutes < 10) {
            sb.append('0')
        }
        sb.append(absMinutes)
        return sb.toString()
    }
}
