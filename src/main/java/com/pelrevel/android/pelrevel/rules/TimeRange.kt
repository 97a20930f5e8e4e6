/*
 * Time-of-day precondition that Jackson reads from "start" and "end" strings in hour:minute form.
 * The getters split those strings on the colon and parse the parts, and toPreconditionable passes
 * all four numbers to a TimeRangePrecondition. Parsing never throws to the caller: bad input is
 * logged and read as 0.
 */
package com.pelrevel.android.pelrevel.rules

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.TimeRangePrecondition
import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition
import com.pelrevel.android.pelrevel.utils.Logging

class TimeRange @JsonCreator constructor(
    @JsonProperty("start")
    start: String?,

    @JsonProperty("end")
    end: String?
) : RulePrecondition("timeRange") {
    /**
     * Start time, on a 24 hour period
     */
    @JsonProperty("start")
    val start : String = start ?: EMPTY_TIME

    /**
     * End time, on a 24 hour period
     */
    @JsonProperty("end")
    val end: String = end ?: EMPTY_TIME

    @JsonIgnore
    fun getStartHour(): Int {
        return try {
            // "9:30" splits into ["9", "30"]; an empty string splits into [""], whose toInt
            // throws, and the catch below turns that into 0.
            val timeArray = Regex(":")
                .split(start)
            if (timeArray.isNotEmpty()) {
                timeArray[0].toInt()
            } else {
                0
            }
        } catch (ex: Exception) {
            Logging.e(TAG, CLASS_NAME, ex)
            0
        }
    }

    @JsonIgnore
    fun getStartMinute(): Int {
        return try {
            val timeArray = Regex(":")
                .split(start)
            // Input without a colon, such as "9", has a single part, so the minute is 0.
            if (timeArray.size > 1) {
                timeArray[1].toInt()
            } else {
                0
            }
        } catch (ex: Exception) {
            Logging.e(TAG, CLASS_NAME, ex)
            0
        }
    }

    @JsonIgnore
    fun getEndHour(): Int {
        return try {
            val timeArray = Regex(":")
                .split(end)
            if (timeArray.isNotEmpty()) {
                timeArray[0].toInt()
            } else {
                0
            }
        } catch (ex: Exception) {
            Logging.e(TAG, CLASS_NAME, ex)
            0
        }
    }

    @JsonIgnore
    fun getEndMinute(): Int {
        return try {
            val timeArray = Regex(":")
                .split(end)
            if (timeArray.size > 1) {
                timeArray[1].toInt()
            } else {
                0
            }
        } catch (ex: Exception) {
            Logging.e(TAG, CLASS_NAME, ex)
            0
        }
    }

    /**
     * Values are not range-checked, so "25:99" passes through as hour 25 and minute 99.
     */
    fun toPreconditionable(): TimeRangePrecondition =
        TimeRangePrecondition(
            getStartHour(),
            getStartMinute(),
            getEndHour(),
            getEndMinute()
        )

    companion object {
        private val EMPTY_TIME = "0:0"
        private const val TAG = "provider"
        private const val CLASS_NAME = "TimeRange"
    }
}
