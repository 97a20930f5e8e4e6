/*
 * A precondition tagged "daysOfWeek" that stores the selected weekdays as numbers from 1 (Monday)
 * to 7 (Sunday). It is built either from JSON or from seven flags. The is* getters read that list
 * back as flags, and toPreconditionable passes them on in Sunday-first order.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DaysOfWeekPrecondition

import java.util.ArrayList

// Days are numbered from Monday = 1 to Sunday = 7
@JsonIgnoreProperties(ignoreUnknown = true)
class RuleDaysOfWeek : RulePrecondition {

    /**
     * Stores the deserialized list as given. Numbers outside 1..7 are kept but match no flag, and
     * duplicates do no harm because the getters only test whether a number is present.
     */
    @JsonCreator
    constructor(@JsonProperty("days") days: MutableList<Int>) :
            super("daysOfWeek") {
        this.days = days
    }

    /**
     * The parameters start with Sunday, but the list is filled from Monday to Sunday, so it is
     * always in ascending order; for example, sunday and friday set to true give [5, 7].
     */
    constructor(
        sunday: Boolean,
        monday: Boolean,
        tuesday: Boolean,
        wednesday: Boolean,
        thursday: Boolean,
        friday: Boolean,
        saturday: Boolean
    ) : super("daysOfWeek") {
        days = ArrayList(7)
        if (monday) {
            days.add(1)
        }
        if (tuesday) {
            days.add(2)
        }
        if (wednesday) {
            days.add(3)
        }
        if (thursday) {
            days.add(4)
        }
        if (friday) {
            days.add(5)
        }
        if (saturday) {
            days.add(6)
        }
        if (sunday) {
            days.add(7)
        }
    }

    /**
     * Both constructors assign this, so the getters never read an uninitialized lateinit.
     */
    @JsonProperty("days")
    private lateinit var days: MutableList<Int>

    /**
     * The derived flags are kept out of JSON, so only "days" is written.
     */
    @get:JsonIgnore
    val isFriday: Boolean
        get() = days.contains(5)

    @get:JsonIgnore
    val isMonday: Boolean
        get() = days.contains(1)

    @get:JsonIgnore
    val isSaturday: Boolean
        get() = days.contains(6)

    @get:JsonIgnore
    val isSunday: Boolean
        get() = days.contains(7)

    @get:JsonIgnore
    val isThursday: Boolean
        get() = days.contains(4)

    @get:JsonIgnore
    val isTuesday: Boolean
        get() = days.contains(2)

    @get:JsonIgnore
    val isWednesday: Boolean
        get() = days.contains(3)

    fun toPreconditionable(): DaysOfWeekPrecondition {
        return DaysOfWeekPrecondition(isSunday,
            isMonday,
            isTuesday,
            isWednesday,
            isThursday,
            isFriday,
            isSaturday)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("RuleDaysOfWeek {")
        builder.append("days = ").append(days)
        builder.append("}")
        return builder.toString()
    }
}
