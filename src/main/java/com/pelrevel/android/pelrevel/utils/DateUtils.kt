/*
 * Formats times for display through shared US-locale SimpleDateFormat instances and a few helpers
 * that build clock strings by hand, split millisecond durations, and turn epoch-millisecond
 * strings into a day label or a time of day. The init block adjusts the 12-hour formatter when the
 * object is first touched, so every caller sees the changed symbols. formatTimeOfDay picks one of
 * the two clock formatters from the device's 24-hour setting.
 */
package com.pelrevel.android.pelrevel.utils

import android.content.ContextWrapper
import android.text.format.DateFormat
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.phone.R
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * A fixed locale keeps month names and am/pm text the same whatever the device language is.
     */
    private val locale = Locale.US

    val dateTimeFormat = SimpleDateFormat("MM/dd/yy h:mma", locale)
    val dateOnlyFormat = SimpleDateFormat("MMM dd", locale)
    val twentyFourHourFormat = SimpleDateFormat("HH:mm", locale)
    val twelveHourFormat = SimpleDateFormat("hh:mmaa", locale)

    init {
        // Special case for displaying am/pm strings in lowercase
        val symbols = DateFormatSymbols.getInstance(locale)
        // With the pattern hh:mmaa, 13:05 then prints as "01:05pm".
        symbols.amPmStrings = arrayOf("am", "pm")
        twelveHourFormat.dateFormatSymbols = symbols
    }

    class DurationInfo
    {
        var hours = 0
        var minutes = 0
        var seconds = 0
    }

    /**
     * Takes hours 0-23: (0, 5) gives "12:05 AM", (12, 0) gives "12:00 PM" and (13, 30) gives "1:30
     * PM". A negative minute leaves the minutes part out: (9, -1) gives "9 AM".
     */
    @JvmStatic fun formatClock(hours: Int, minutes: Int): String
    {
        return (when
        {
            hours == 0 -> "12"
            hours > 12 -> "${(hours - 12)}"
            else -> "$hours"
        }).plus(when
                {
                    minutes < 0 -> ""
                    minutes < 10 -> ":0$minutes"
                    else -> ":$minutes"
                }).plus(" ")
                .plus(when
                {
                    hours >= 12 -> "PM"
                    else -> "AM"
                })
    }

    /**
     * The remainders by a 365-day year, a 30-day month and a day drop everything above the time of
     * day. For example, 90,061,000 ms leaves 3,661,000 ms, which gives 1 hour, 1 minute and 1
     * second. Kotlin's % keeps the sign, so a negative duration gives zero or negative fields.
     */
    @JvmStatic fun splitDuration(durationMillis: Long) : DurationInfo {
        var timeRemaining = durationMillis
        var rsp = DurationInfo()

        timeRemaining %= 1000L * 60L * 60L * 24L * 365L

        timeRemaining %= 1000L * 60L * 60L * 24L * 30L

        timeRemaining %= 1000L * 60L * 60L * 24L

        rsp.hours = (timeRemaining / (1000L * 60L * 60L)).toInt()

        timeRemaining %= 1000L * 60L * 60L

        rsp.minutes = (timeRemaining / (1000L * 60L)).toInt()

        timeRemaining %= 1000L * 60L

        rsp.seconds = (timeRemaining / (1000L)).toInt()

        rsp.seconds %= 60

        return rsp
    }

    @JvmStatic fun formatDayLabel(utcString: String): String {
        // The string is parsed as epoch milliseconds, so non-numeric text throws
        // NumberFormatException.
        val date = Date(utcString.toLong())

        // start of the current day
        val calendar = Calendar.getInstance()
        // The calendar starts at now in the default time zone, so these steps move it to local
        // midnight today.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // Any time from today's midnight onward, including a future one, gives the "today" string.
        // An earlier time gives month and day, such as "Mar 05".
        return if (date.time >= calendar.time.time) {
            // Since midnight just display "today"
            PelreVelApplication.getInstance().applicationContext.getString(
                R.string.today
            )
        } else {
            DateUtils.dateOnlyFormat.format(date)
        }
    }

    @JvmStatic fun formatTimeOfDay(context: ContextWrapper, utcString: String): String {
        // The string is parsed the same way as in formatDayLabel.
        val date = Date(utcString.toLong())

        val is24Hour = DateFormat.is24HourFormat(context)

        // Find appropriate formatter for time, based on system 24/12 hour setting
        return if (is24Hour)
            DateUtils.twentyFourHourFormat.format(date)
        else
            DateUtils.twelveHourFormat.format(date)
    }
}
