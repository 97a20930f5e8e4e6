package com.pelrevel.android.pelrevel.rules.createrule.preconditionable

import com.pelrevel.android.pelrevel.rules.preconditions.RulePrecondition

// A selectable precondition option that can be converted into a RulePrecondition.
interface Preconditionable {
    fun createPrecondition(): RulePrecondition
    /**
     * Key for the selected choice, left empty by types that take no choice.
     */
    val option: String
}
