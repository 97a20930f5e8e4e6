/*
 * Status snapshot read by Jackson, ignoring unknown fields. The ac, lost and lowBattery flags
 * default to false, while id has no constructor default. hasLowBattery simply returns lowBattery.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class QuariZoStatusTransport @JsonCreator constructor(
        @param:JsonProperty("ac") val isAcConnected: Boolean = false,
        @param:JsonProperty("id") val id: Long,
        @param:JsonProperty("lost") val isLost: Boolean = false,
        @param:JsonProperty("lowBattery") val lowBattery: Boolean = false
) { fun hasLowBattery() = lowBattery }
