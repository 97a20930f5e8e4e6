package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown fields are ignored. Unlike QuariZoStatusTransport, id defaults to 0, so every argument
 * may be omitted; "noAc" is read separately from "ac".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class KeypadStatusTransport @JsonCreator constructor(
        @param:JsonProperty("ac") val isOnAc: Boolean = false,
        @param:JsonProperty("id") val id: Long = 0,
        @param:JsonProperty("lost") val isLost: Boolean = false,
        @param:JsonProperty("lowBattery") val lowBattery: Boolean = false,
        @param:JsonProperty("noAc") val noAc: Boolean = false,
        @param:JsonProperty("troubled") val isTroubled: Boolean = false,
        @param:JsonProperty("tampered") val isTampered: Boolean = false
)
