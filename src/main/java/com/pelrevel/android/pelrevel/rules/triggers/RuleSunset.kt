/*
 * Sunset trigger read from JSON with a minute offset, which toTriggerable copies unchanged into a
 * SunsetEvent.
 */
package com.pelrevel.android.pelrevel.rules.triggers

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.rules.DoesNotOccur
import com.pelrevel.android.pelrevel.rules.createrule.triggerable.SunsetEvent

class RuleSunset @JsonCreator constructor(
                   @JsonProperty("offsetMinutes") val offsetMinutes: Int,
                   @JsonProperty("doesNotOccur") doesNotOccur: DoesNotOccur?
    )
        : RuleTrigger("sunset", doesNotOccur) {
    /**
     * Leaves doesNotOccur null, so RuleTrigger substitutes its default window.
     */
    constructor(offsetMinutes: Int) : this(offsetMinutes, null)

    fun toTriggerable(): SunsetEvent {
        return SunsetEvent(offsetMinutes)
    }
}
