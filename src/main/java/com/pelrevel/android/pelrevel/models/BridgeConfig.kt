/*
 * Holds a bridge's chime, front-haul network and siren settings as a mutable Jackson-mapped data
 * class. Each property is bound to the JSON key of the same name, and unknown JSON keys are
 * dropped rather than failing deserialization.
 */
package com.pelrevel.android.pelrevel.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class BridgeConfig(
    @JsonProperty("chimerId") var chimerId: Long,
    @JsonProperty("chimerDuration") var chimerDuration: Int,
    @JsonProperty("chimerVolume") var chimerVolume: Int,
    @JsonProperty("frontHaulSecurity") var frontHaulSecurity: Int,
    @JsonProperty("frontHaulSsid") var frontHaulSsid: String,
    @JsonProperty("frontHaulPSK") var frontHaulPSK: String,
    @JsonProperty("alarmSirenEnabled") var alarmSirenEnabled: Boolean
) {
    /**
     * Builds a new instance with every field copied, so changes to the copy's properties leave the
     * source object unchanged.
     */
    constructor(other: BridgeConfig) : this (
        chimerId = other.chimerId,
        chimerDuration = other.chimerDuration,
        chimerVolume = other.chimerVolume,
        frontHaulSecurity = other.frontHaulSecurity,
        frontHaulSsid = other.frontHaulSsid,
        frontHaulPSK = other.frontHaulPSK,
        alarmSirenEnabled = other.alarmSirenEnabled)
}
