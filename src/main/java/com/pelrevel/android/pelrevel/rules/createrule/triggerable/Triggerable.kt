/*
 * Defines the contract for objects that build a RuleTrigger on demand through createTrigger.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger

interface Triggerable {
    fun createTrigger(): RuleTrigger
}
