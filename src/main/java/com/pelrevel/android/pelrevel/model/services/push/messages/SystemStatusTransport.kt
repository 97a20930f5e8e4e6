/*
 * Carries a system status snapshot read from JSON and normalizes the nullable wire values into
 * plain flags and resolved enums. Every constructor parameter is nullable; init turns missing
 * booleans into false, resolves the arm-state and disarm-method codes through ArmState and
 * LastDisarmMethod, and keeps the raw disarm code with 0 for absent. All other values are stored
 * exactly as received. equals and hashCode cover the same eighteen properties, so equal instances
 * always hash alike.
 */
package com.pelrevel.android.pelrevel.model.services.push.messages

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.pelrevel.android.pelrevel.model.domain.ArmState
import com.pelrevel.android.pelrevel.model.domain.LastDisarmMethod

@JsonIgnoreProperties(ignoreUnknown = true)
class SystemStatusTransport constructor(
        @JsonProperty("jammed") jammed: Boolean?,
        @JsonProperty("phonedisconnect") phoneDisconnect: Boolean?,
        @JsonProperty("armState") armStateValue: Int?,
        @param:JsonProperty("alwaysArmState") val alwaysArmState: Int?,
        @JsonProperty("futureArmState") futureArmStateValue: Int?,
        @param:JsonProperty("exitDelayTime") val exitDelayTime: Int?,
        @param:JsonProperty("delayStartTime") val delayStartTime: Int?,
        @JsonProperty("troubleBeeping") troubleBeeping: Boolean?,
        @JsonProperty("localAlarm") localAlarm: Boolean?,
        @JsonProperty("armStay") armStay: Boolean?,
        @JsonProperty("armInstant") armInstant: Boolean?,
        @JsonProperty("lastDisarmMethod") lastDisarmMethodValue: Int?,
        @param:JsonProperty("localIp") val localIpAddress: String?,
        @param:JsonProperty("testMode") val testMode: String?,
        @param:JsonProperty("temperature") val temperature: Int?,
        @param:JsonProperty("networkConnectionType") val networkConnectionType: String?,
        @param:JsonProperty("wifiRSSI") val wifiRSSI: Int?) {

    @JvmField val isJammed: Boolean
    val isPhoneDisconnect: Boolean
    /**
     * Resolved from the raw armState code in init; that raw code itself is not kept, unlike the
     * disarm code.
     */
    val armState: ArmState?
    val futureArmState: ArmState?
    val isTroubleBeeping: Boolean
    val isLocalAlarm: Boolean
    val isArmStay: Boolean
    val isArmInstant: Boolean
    /**
     * Both the resolved method and its raw code are kept, and both take part in equals and
     * hashCode.
     */
    val lastDisarmMethod: LastDisarmMethod?
    val lastDisarmMethodValue: Int

    init {
        // A null flag counts as false: null gives false, false gives false, true gives true; every
        // Boolean in this block follows the same rule.
        this.isJammed = jammed != null && jammed
        this.isPhoneDisconnect = phoneDisconnect != null && phoneDisconnect
        // armState and futureArmState go through the same resolver, so both follow one
        // code-to-state mapping.
        this.armState = ArmState.resolveState(armStateValue)
        this.futureArmState = ArmState.resolveState(futureArmStateValue)
        this.isTroubleBeeping = troubleBeeping != null && troubleBeeping
        this.isLocalAlarm = localAlarm != null && localAlarm
        this.isArmStay = armStay != null && armStay
        this.isArmInstant = armInstant != null && armInstant
        this.lastDisarmMethod = LastDisarmMethod.resolveMethod(lastDisarmMethodValue)
        // An absent code maps to 0, so this value is never null: a payload without
        // lastDisarmMethod gives 0, one with 3 gives 3.
        this.lastDisarmMethodValue = lastDisarmMethodValue?.toInt() ?: 0
    }

    /**
     * Compares the normalized values, so a payload with "jammed":false and one with no jammed
     * field are equal on that flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Classes must match exactly, so isAssignableFrom is not used here.
        if (other == null || other.javaClass != javaClass) {
            return false
        }

        val transport = other as SystemStatusTransport

        // The cheap Boolean flags are checked first; the order only affects how soon a mismatch
        // returns, not the result.
        if (isJammed != transport.isJammed) {
            return false
        }
        if (isPhoneDisconnect != transport.isPhoneDisconnect) {
            return false
        }
        if (isTroubleBeeping != transport.isTroubleBeeping) {
            return false
        }
        if (isLocalAlarm != transport.isLocalAlarm) {
            return false
        }
        if (isArmStay != transport.isArmStay) {
            return false
        }
        if (isArmInstant != transport.isArmInstant) {
            return false
        }
        // The raw code is compared as well as the resolved method further down.
        if (lastDisarmMethodValue != transport.lastDisarmMethodValue) {
            return false
        }
        if (armState != transport.armState) {
            return false
        }
        // alwaysArmState stays a raw nullable Int, so a null here differs from 0, unlike the
        // disarm code.
        if (alwaysArmState != transport.alwaysArmState) {
            return false
        }
        if (futureArmState != transport.futureArmState) {
            return false
        }
        if (exitDelayTime != transport.exitDelayTime) {
            return false
        }
        if (delayStartTime != transport.delayStartTime) {
            return false
        }
        if (lastDisarmMethod != transport.lastDisarmMethod) {
            return false
        }
        if (localIpAddress != transport.localIpAddress) {
            return false
        }
        if (testMode != transport.testMode) {
            return false
        }
        if (temperature != transport.temperature) {
            return false
        }
        if (networkConnectionType != transport.networkConnectionType) {
            return false
        }

        return wifiRSSI == transport.wifiRSSI
    }

    /**
     * Folds the same eighteen properties equals compares with the 31 multiplier; null and false
     * add 0, true adds 1. With isJammed true and isPhoneDisconnect false the result is 1, then
     * 31*1+0 = 31 before armState is folded in.
     */
    override fun hashCode(): Int {
        var result = (if (isJammed) 1 else 0)
        result = 31 * result + (if (isPhoneDisconnect) 1 else 0)
        result = 31 * result + (armState?.hashCode() ?: 0)
        result = 31 * result + (alwaysArmState?.hashCode() ?: 0)
        result = 31 * result + (futureArmState?.hashCode() ?: 0)
        result = 31 * result + (exitDelayTime?.hashCode() ?: 0)
        result = 31 * result + (delayStartTime?.hashCode() ?: 0)
        result = 31 * result + if (isTroubleBeeping) 1 else 0
        result = 31 * result + if (isLocalAlarm) 1 else 0
        result = 31 * result + if (isArmStay) 1 else 0
        result = 31 * result + if (isArmInstant) 1 else 0
        result = 31 * result + (lastDisarmMethod?.hashCode() ?: 0)
        // Added directly because init guarantees it is never null.
        result = 31 * result + lastDisarmMethodValue
        result = 31 * result + (localIpAddress?.hashCode() ?: 0)
        result = 31 * result + (testMode?.hashCode() ?: 0)
        result = 31 * result + (temperature?.hashCode() ?: 0)
        result = 31 * result + (networkConnectionType?.hashCode() ?: 0)
        result = 31 * result + (wifiRSSI?.hashCode() ?: 0)
        return result
    }
}
