/*
 * Holds a tablet's status as reported in JSON: its uuid, whether AC power is connected, battery
 * percentage, whether it is connected to Ibp, and signal strength. Jackson builds it through the
 * annotated constructor, and equals and hashCode compare all five values.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.utils.StringUtils

@JsonIgnoreProperties(ignoreUnknown = true)
class TabletStatusTransport @JsonCreator
constructor(
        @JsonProperty("uuid") uuid: String,
        @param:JsonProperty("acConnected") val isAcConnected: Boolean = false,
        @JsonProperty("batteryPercentage") batteryPercentage: Int,
        @param:JsonProperty("connectedToIbp") val isIbpConnected: Boolean = false,
        @JsonProperty("signalStrength") signalStrength: Int) {

    // Stored with a nullable type though the parameter is non-null, which is why hashCode guards
    // these two with a null branch.
    val batteryPercentage: Int? = batteryPercentage
    val signalStrength: Int? = signalStrength

    // An empty uuid is stored as ""
    val uuid = if (StringUtils.isNotEmpty(uuid)) uuid else ""

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        // The class is final, so this is-check admits only TabletStatusTransport instances, and
        // the smart cast lets obj's properties be read directly.
        if (obj !is TabletStatusTransport) return false

        if (isAcConnected != obj.isAcConnected) return false
        if (isIbpConnected != obj.isIbpConnected) return false
        if (uuid != obj.uuid) return false
        if (batteryPercentage != obj.batteryPercentage) return false
        return signalStrength == obj.signalStrength
    }

    override fun hashCode(): Int {
        // uuid is a non-null String, so its hash needs no null guard, unlike the two Int? values.
        var result = uuid.hashCode()
        result = 31 * result + if (isAcConnected) 1 else 0
        result = 31 * result + (batteryPercentage?.hashCode() ?: 0)
        result = 31 * result + if (isIbpConnected) 1 else 0
        result = 31 * result + (signalStrength?.hashCode() ?: 0)
        return result
    }
}
