/*
 * Holds one set of system settings as mutable fields and turns them into a REST payload. copy
 * rebuilds an independent instance field by field. createPayload carries sixteen of the twenty-one
 * fields into a SystemSettingsV3Payload. The account, central-station phone and both server
 * strings are not sent.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.rest.system.SystemSettingsV3Payload

/**
 * Every field has a default (false, 0 or null), so an instance can be built with no arguments and
 * filled in later. Every instance passes the same 0L to DataModel.
 */
data class SystemSettingsV3 (
        var chimeIndicator: Boolean = false,
        var debugSensorBurstLogging: Boolean = false,
        var frequentCommTest: Boolean = false,
        var skipPstn: Boolean = false,
        var batteryStatus: Boolean = false,
        var deactivateDisconnectDays: Int = 0,
        var troubleSilenceHours: Int = 0,
        var crossZoneTime: Int = 0,
        var powerFailDelay: Int = 0,
        var resetMin: Int = 0,
        var resetSwing: Boolean = false,
        var swingTrips: Int = 0,
        var runAwayThreshold: Int = 0,
        var hcsSmsGwPhone: String? = null,
        var dialAttempts: Int = 0,
        var commTestFrequency: Int = 0,
        var csAcctPrefix: String? = null,
        var csAcctNumber: String? = null,
        var csPhoneNumber: String? = null,
        var hcsServer1: String? = null,
        var hcsServer2: String? = null
) : DataModel(0L) {
    /**
     * The cast to T is unchecked, so the caller must ask for SystemSettingsV3 or a supertype.
     * Otherwise a ClassCastException surfaces where the result is used, not here. The String
     * fields are shared by reference, which is harmless because Kotlin strings are immutable.
     */
    override fun <T : DataModel> copy(): T {
        return SystemSettingsV3(
                chimeIndicator = chimeIndicator,
                debugSensorBurstLogging = debugSensorBurstLogging,
                frequentCommTest = frequentCommTest,
                skipPstn = skipPstn,
                batteryStatus = batteryStatus,
                deactivateDisconnectDays = deactivateDisconnectDays,
                troubleSilenceHours = troubleSilenceHours,
                crossZoneTime = crossZoneTime,
                powerFailDelay = powerFailDelay,
                resetMin = resetMin,
                resetSwing = resetSwing,
                swingTrips = swingTrips,
                runAwayThreshold = runAwayThreshold,
                hcsSmsGwPhone = hcsSmsGwPhone,
                dialAttempts = dialAttempts,
                commTestFrequency = commTestFrequency,
                csAcctPrefix = csAcctPrefix,
                csAcctNumber = csAcctNumber,
                csPhoneNumber = csPhoneNumber,
                hcsServer1 = hcsServer1,
                hcsServer2 = hcsServer2
        ) as T
    }

    /**
     * The payload takes the current field values at call time, so later edits to this object do
     * not change it. csAcctPrefix, csAcctNumber, csPhoneNumber, hcsServer1 and hcsServer2 are not
     * passed to the payload.
     */
    fun createPayload(): SystemSettingsV3Payload {
        return SystemSettingsV3Payload(
            chimeIndicator = this.chimeIndicator,
            debugSensorBurstLogging = this.debugSensorBurstLogging,
            frequentCommTest = this.frequentCommTest,
            skipPstn = this.skipPstn,
            batteryStatus = this.batteryStatus,
            deactivateDisconnectDays = this.deactivateDisconnectDays,
            troubleSilenceHours = this.troubleSilenceHours,
            crossZoneTime = this.crossZoneTime,
            powerFailDelay = this.powerFailDelay,
            resetMin = this.resetMin,
            resetSwing = this.resetSwing,
            swingTrips = this.swingTrips,
            runAwayThreshold = this.runAwayThreshold,
            hcsSmsGwPhone = this.hcsSmsGwPhone,
            dialAttempts = this.dialAttempts,
            commTestFrequency = this.commTestFrequency
        )
    }
}
