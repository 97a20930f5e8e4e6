/*
 * Time-of-day trigger that keeps the hour and minute only as a zero-padded "HH:mm" string in time,
 * which is the one field serialized. The hour and minute properties parse that string back on
 * every read, and toTriggerable passes them to a TimeOfDayEvent.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.TimeOfDayEvent
import com.pelrevel.android.pelrevel.utils.Logging

class RuleTimeOfDay @JsonCreator constructor(
                    @JsonProperty("hour") hour: Int,
                    @JsonProperty("minute") minute: Int,
                    @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?
        ) : RuleTrigger("timeOfDay", doesNotOccur) {

    /**
     * Parses the text before the colon. If time has been reassigned to something unparseable, the
     * exception is swallowed and 0 is returned.
     */
    @get:JsonIgnore
    val hour: Int
        get() {
            var hour = 0
            try {
                hour = Integer.parseInt(time.split(":".toRegex()).toTypedArray()[0])
            } catch (e: Exception) {
                e.toString()
                Logging.LOG_LEVEL
            }

            return hour
        }

    /**
     * Parses the text after the colon in the same way. A time with no colon makes the index fail,
     * and 0 is returned.
     */
    @get:JsonIgnore
    val minute: Int
        get() {
            var minute = 0
            try {
                minute = Integer.parseInt(time.split(":".toRegex()).toTypedArray()[1])
            } catch (e: Exception) {
                e.toString()
                Logging.LOG_LEVEL
            }

            return minute

        }

    @JsonProperty("time")
    var time: String
    /**
     * Pads single-digit parts with a leading zero, so hour 7 and minute 5 give "07:05", while 13
     * and 30 give "13:30".
     */
    init {
        var hourFormatted = ""
        var minuteFormatted = ""
        if (hour < 10) {
            hourFormatted = "0$hour"
        } else {
            hourFormatted = "$hour"
        }
        if (minute < 10) {
            minuteFormatted = ":0$minute"
        } else {
            minuteFormatted = ":$minute"
        }
        time = hourFormatted + minuteFormatted
    }

    constructor(hour: Int, minute: Int) : this(hour, minute, null)

    companion object {

        private const val TAG = "rule"
    }

    fun toTriggerable(): TimeOfDayEvent {
        return TimeOfDayEvent(hour, minute)
    }

}
