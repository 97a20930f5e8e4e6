/*
 * Holds one repeater's status as read from a JSON push payload by Jackson: an id plus boolean
 * flags for AC power, loss, low battery, no AC, trouble and tamper state.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and a flag key missing from the payload leaves that flag false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RepeaterStatusTransport @JsonCreator constructor(
    @param:JsonProperty("ac") val isOnAc: Boolean = false,
    @param:JsonProperty("id") val id: Long,
    @param:JsonProperty("lost") val isLost: Boolean = false,
    @param:JsonProperty("lowBattery") val lowBattery: Boolean = false,
    @param:JsonProperty("noAc") val noAc: Boolean = false,
    @param:JsonProperty("troubled") val isTroubled: Boolean = false,
    @param:JsonProperty("tampered") val isTampered: Boolean = false
) {
    /**
     * Accessors that return the parsed lowBattery and noAc flags unchanged.
     */
    fun hasLowBattery(): Boolean = lowBattery

    fun hasNoAc(): Boolean = noAc
}
