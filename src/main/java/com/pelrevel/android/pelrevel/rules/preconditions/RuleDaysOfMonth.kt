/*
 * A precondition tagged "daysOfMonth" that holds the day numbers from the JSON "days" property and
 * passes them to DaysOfMonthPrecondition.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfMonthPrecondition

import java.util.Arrays

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleDaysOfMonth @JsonCreator constructor(@JsonProperty("days") days: IntArray?) :
    RulePrecondition("daysOfMonth") {

    /**
     * A missing or null "days" becomes an empty array, so days is never null and toString then
     * prints "[]".
     */
    @JsonProperty("days")
    val days = days ?: IntArray(0)

    fun toPreconditionable(): DaysOfMonthPrecondition {
        return DaysOfMonthPrecondition(days)
    }

    override fun toString(): String {
        return "RuleDaysOfMonth {days = ${Arrays.toString(days)} }"
    }
}
