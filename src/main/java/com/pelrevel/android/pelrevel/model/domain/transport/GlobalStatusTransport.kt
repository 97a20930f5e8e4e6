/*
 * Jackson builds a snapshot of account and monitoring state from a globalStatus JSON object, and
 * the constructor turns the many optional booleans and ints into non-null fields with fixed
 * defaults. Most absent flags become false, but a missing mustChangePassword becomes true, and an
 * absent systemSetupStage or hppVersion becomes 0. Callers read the state through the public
 * properties and the accessor methods. equals and hashCode compare two snapshots on the normalized
 * values.
 */
package com.pelrevel.android.pelrevel.model.domain.transport

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonRootName
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.model.services.push.messages.definition.BaseMessage

@JsonRootName("globalStatus")
@JsonIgnoreProperties(ignoreUnknown = true)
class GlobalStatusTransport @JsonCreator constructor(
    @JsonProperty("ian") ian: Long,
    @JsonProperty("mustChangePassword") changePassword: Boolean?,
    @JsonProperty("hppConnected") hppConnected: Boolean?,
    @JsonProperty("hppActivated") hppActivated: Boolean?,
    @JsonProperty("retail") retail: Boolean,
    @JsonProperty("registered") registered: Boolean?,
    @JsonProperty("contractExists") contractExists: Boolean?,
    @JsonProperty("contractSigned") contractSigned: Boolean?,
    @JsonProperty("monitoringState") monitoringState: Int,
    @JsonProperty("monitoringStateName") monitoringStateName: String,
    @JsonProperty("inPractice") inPractice: Boolean?,
    @JsonProperty("canTurnMonitoringOn") turnMonitoringOn: Boolean?,
    @JsonProperty("canTurnMonitoringOff") turnMonitoringOff: Boolean?,
    @JsonProperty("remoteDeviceAddSupported") remoteDeviceAddSupported: Boolean?,
    @JsonProperty("systemSetupStage") systemSetupStage: Int?,
    @JsonProperty("hppVersion") hppVersion: Int?,
    @JsonProperty("baseFirmwareUpgrading") baseFirmwareUpgrading: Boolean?
) : BaseMessage() {

    /**
     * ian, retail, monitoringState and monitoringStateName arrive as non-null types, so they are
     * copied as they are; the nullable inputs below each get a default.
     */
    private val ian: Long = ian
    private val monitoringState: Int = monitoringState
    private val monitoringStateName: String = monitoringStateName
    /**
     * Unlike every other flag here, a missing or null value defaults to true, so a status without
     * this key makes mustChangePassword() report that a change is required.
     */
    private val changePassword: Boolean = changePassword ?: true
    val isHppConnected: Boolean = hppConnected ?: false
    val isHppActivated: Boolean = hppActivated ?: false
    val isRetail: Boolean = retail
    val isRegistered: Boolean = registered ?: false
    private val contractExist: Boolean = contractExists ?: false
    val isContractSigned: Boolean = contractSigned ?: false
    val isInPractice: Boolean = inPractice ?: false
    private val turnMonitoringOn: Boolean = turnMonitoringOn ?: false
    private val turnMonitoringOff: Boolean = turnMonitoringOff ?: false
    private val isRemoteDeviceAddSupported: Boolean = remoteDeviceAddSupported ?: false
    /**
     * 0 stands in for an absent stage, so after this line a real stage 0 and a missing stage look
     * the same.
     */
    val systemSetupStage: Int = systemSetupStage ?: 0
    val hppVersion: Int = hppVersion ?: 0
    val isBaseFirmwareUpgrading: Boolean = baseFirmwareUpgrading ?: false

    override val messageType: MessageType
        get() = MessageType.GLOBAL_STATUS


    override fun toLogString(): String {
        return "Global Status message"
    }

    /**
     * The declared return type is nullable, but ian is a non-null Long, so this never returns
     * null; getMonitoringState behaves the same way.
     */
    fun getIan(): Long? {
        return ian
    }

    fun getMonitoringState(): Int? {
        return monitoringState
    }

    /**
     * Private, and within this class it is read only by equals and hashCode.
     */
    private fun getMonitoringStateName(): String? {
        return monitoringStateName
    }

    fun mustChangePassword(): Boolean {
        return changePassword
    }

    fun doesContractExist(): Boolean {
        return contractExist
    }

    fun canTurnMonitoringOn(): Boolean {
        return turnMonitoringOn
    }

    fun canTurnMonitoringOff(): Boolean {
        return turnMonitoringOff
    }

    // hppVersion and isBaseFirmwareUpgrading are not part of equality
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || GlobalStatusTransport::class.java != o.javaClass) {
            return false
        }
        val transport = o as GlobalStatusTransport
        // Compares the normalized fields, so a snapshot with a missing flag equals one with an
        // explicit false, and a missing systemSetupStage equals an explicit 0.
        if (changePassword != transport.changePassword) return false
        if (isHppConnected != transport.isHppConnected) return false
        if (isHppActivated != transport.isHppActivated) return false
        if (isRetail != transport.isRetail) return false
        if (isRegistered != transport.isRegistered) return false
        if (contractExist != transport.contractExist) return false
        if (isContractSigned != transport.isContractSigned) return false
        if (isInPractice != transport.isInPractice) return false
        if (turnMonitoringOn != transport.turnMonitoringOn) return false
        if (turnMonitoringOff != transport.turnMonitoringOff) return false
        if (isRemoteDeviceAddSupported != transport.isRemoteDeviceAddSupported) return false
        if (systemSetupStage != transport.systemSetupStage) return false
        if (getIan() != transport.getIan()) return false
        if (getMonitoringState() != transport.getMonitoringState()) return false
        return getMonitoringStateName() == transport.getMonitoringStateName()
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal snapshots hash equal. Each boolean adds 1 or 0,
        // and the running value is multiplied by 31 before each step. For example, ian 5 followed
        // by changePassword true gives 5*31+1 = 156.
        var result = getIan()?.hashCode() ?: 0
        result = 31 * result + (if (changePassword) 1 else 0)
        result = 31 * result + (if (isHppConnected) 1 else 0)
        result = 31 * result + (if (isHppActivated) 1 else 0)
        result = 31 * result + (if (isRetail) 1 else 0)
        result = 31 * result + (if (isRegistered) 1 else 0)
        result = 31 * result + (if (contractExist) 1 else 0)
        result = 31 * result + (if (isContractSigned) 1 else 0)
        result = 31 * result + (getMonitoringState()?.hashCode() ?: 0)
        result = 31 * result + (getMonitoringStateName()?.hashCode() ?: 0)
        result = 31 * result + (if (isInPractice) 1 else 0)
        result = 31 * result + (if (turnMonitoringOn) 1 else 0)
        result = 31 * result + (if (turnMonitoringOff) 1 else 0)
        result = 31 * result + (if (isRemoteDeviceAddSupported) 1 else 0)
        // The raw stage value is added. Int overflow here wraps silently, which does no harm to a
        // hash code.
        result = 31 * result + systemSetupStage
        return result
    }
}
