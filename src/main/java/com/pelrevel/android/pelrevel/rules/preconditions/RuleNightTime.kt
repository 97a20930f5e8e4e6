/*
 * A precondition tagged "nightTime" with no fields: Jackson builds it from any JSON body and drops
 * extra properties, and each toPreconditionable call returns a new NightTimePrecondition.
 */
package com.pelrevel.android.pelrevel.rules.preconditions

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.pelrevel.android.pelrevel.rules.createrule.preconditionable.NightTimePrecondition

@JsonIgnoreProperties(ignoreUnknown = true)
class RuleNightTime @JsonCreator constructor() : RulePrecondition("nightTime") {

    fun toPreconditionable() = NightTimePrecondition()

    override fun toString(): String {
        return "RuleNightTime{}"
    }
}
