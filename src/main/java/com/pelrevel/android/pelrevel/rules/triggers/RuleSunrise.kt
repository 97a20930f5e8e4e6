/*
 * Sunrise trigger read from JSON with a minute offset, which toTriggerable copies unchanged into a
 * SunriseEvent.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunriseEvent

class RuleSunrise @JsonCreator constructor(
                   @JsonProperty("offsetMinutes") val offsetMinutes: Int,
                   @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?)
        : RuleTrigger("sunrise", doesNotOccur) {
    /**
     * Leaves doesNotOccur null, so RuleTrigger substitutes its default window.
     */
    constructor(offsetMinutes: Int) : this(offsetMinutes, null)

    fun toTriggerable(): SunriseEvent {
        return SunriseEvent(offsetMinutes)
    }
}
