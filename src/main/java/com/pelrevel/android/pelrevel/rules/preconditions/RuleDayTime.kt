/*
 * A precondition tagged "dayTime" with no fields: Jackson builds it from any JSON body and drops
 * extra properties, and each toPreconditionable call returns a new DayTimePrecondition.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.DayTimePrecondition

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleDayTime @JsonCreator constructor() : RulePrecondition("dayTime") {

    fun toPreconditionable() = DayTimePrecondition()

    override fun toString(): String {
        return "RuleDayTime{}"
    }
}
