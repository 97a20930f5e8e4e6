/*
 * Trigger choice for an unusable device; createTrigger always throws
 * UnsupportedOperationException, so no rule can be built from it.
 */
package com.pelrevel.android.pelrevel.rules.createrule.triggerable

import com.pelrevel.android.pelrevel.rules.triggers.RuleTrigger

class InvalidDeviceStateEvent: Triggerable {

    override fun createTrigger(): RuleTrigger = throw UnsupportedOperationException("cannot create RuleTrigger for an invalid device")
}
