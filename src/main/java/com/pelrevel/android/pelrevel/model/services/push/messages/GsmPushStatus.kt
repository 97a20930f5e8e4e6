/*
 * Holds one GSM module status that Jackson decodes from a push message. Five fault flags default
 * to false, while the signal fields and the APN flag have no default.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped. Fields bind by their JSON names, so renaming a Kotlin property
 * such as isSimNotActive or isSimPuk leaves the wire format unchanged.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GsmPushStatus(
    @JsonProperty("moduleStatus")
    val moduleStatus: Int,
    @JsonProperty("noSimCard")
    val noSimCard: Boolean = false,
    @JsonProperty("lowSignal")
    val lowSignal: Boolean = false,
    @JsonProperty("simNotActive")
    val isSimNotActive: Boolean = false,
    @JsonProperty("noService")
    val noService: Boolean = false,
    @JsonProperty("simPuk")
    val isSimPuk: Boolean = false,

    @JsonProperty("gsmRssi")
    val gsmRssi: Int?,
    @JsonProperty("gsmSignalBars")
    val gsmSignalBars: Int?,
    @JsonProperty("invalidApn")
    val isInvalidApn: Boolean
) {

    fun hasLowSignal(): Boolean = lowSignal

    fun hasNoService(): Boolean = noService

    fun hasNoSimCard(): Boolean = noSimCard
}
