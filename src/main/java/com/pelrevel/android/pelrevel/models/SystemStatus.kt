/*
 * A data class holds one snapshot of a system's arm, alarm, connection, monitoring and hub state,
 * with a default for every field so that a partly filled instance can still be built. The body
 * vals are derived once, at construction, from monitoringState, networkConnectionType,
 * alwaysArmState and hppVersion. They compare those fields against the companion constants.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.api.PelreVelApi

/**
 * isSystemDisconnected is the only var, so it is the only field that can change after
 * construction; as a constructor property it still counts in equals and hashCode.
 */
data class SystemStatus(
    val armState: String = PelreVelApi.ArmState.UNKNOWN.armState,
    val futureArmState: String = PelreVelApi.ArmState.UNKNOWN.armState,
    val alarmState: String = PelreVelApi.AlarmState.NONE.toString(),
    val alwaysArmState: Int = 0,
    val isConnected: Boolean = false,
    val isMustChangePassword: Boolean = false,
    val isHppLocal: Boolean = false,
    val isHppActivated: Boolean = false,
    val entryOrExitDelay: Int = 0,
    val isExitDelayStarted: Boolean = false,
    val monitoringState: Int = 0,
    val isSelfMonitored: Boolean = false,
    val isMaintenanceMode: Boolean = false,
    val isPracticeMode: Boolean = false,
    val isContractExists: Boolean = false,
    val isContractSigned: Boolean = false,
    val isRetail: Boolean = false,
    val isRegistered: Boolean = false,
    val isTosSigned: Boolean = false,
    val systemSetupStage: Int = 0,
    val isInSensorTestMode: Boolean = false,
    val isLocalAlarm: Boolean = false,
    val localIp: String? = null,
    val lastDisarmMethod: Int = 0,
    val isPhoneDisconnected: Boolean = false,
    val isRemoteDeviceAddSupported: Boolean = false,
    val networkConnectionType: String? = null,
    val wifiRSSI: Int? = null,
    val hppZwaveNodeId: Int = 0,
    val sisNodeId: Int = 0,
    val isLearnModeAllowed: Boolean = false,
    val hppVersion: Int = 0,
    val isBaseUpgrading: Boolean = false,
    val testEndTime: Long = 0,
    val passCode: String? = null,
    var isSystemDisconnected: Boolean = false
) {

    companion object {
        // Account monitoring state constants
        const val ACCOUNT_NOT_CREATED = 0
        /**
         * These codes are the values compared with monitoringState; only ACCOUNT_IN_TEST and
         * ACCOUNT_MOVING feed a derived flag here.
         */
        const val IBP_ACCOUNT_CREATED = 1
        const val MONITORING_ACCOUNT_CREATED = 2
        const val IBP_ACCOUNT_READY = 3
        const val MONITORING_ACCOUNT_READY = 4
        const val MONITORING_ACCOUNT_FAILED = 5
        const val ACCOUNT_CANCELED = 6
        const val ACCOUNT_MONITORED = 7
        const val ACCOUNT_MOVING = 8
        const val ACCOUNT_IN_TEST = 9
        const val ACCOUNT_SUSPENDED = 10
        const val NO_MONITORING = 11

        // Connection type constants
        const val CONNECTION_TYPE_WIFI = "wireless"
        /**
         * The four flags below compare networkConnectionType against these strings; a null type
         * matches none of them, so all four flags are false.
         */
        const val CONNECTION_TYPE_ETHERNET = "wired"
        const val CONNECTION_TYPE_GSM = "cellular"
        const val CONNECTION_TYPE_UNKNOWN = "unknown"

        // HPP version codes
        private const val HPP_V3_VERSION_CODE = 3
        private const val HPP_V4_VERSION_CODE = 4
    }

    // Body properties stay out of equals, hashCode, toString and copy's parameters, but copy()
    // runs the constructor, so they are computed again.
    val isAccountInTest: Boolean = (monitoringState == ACCOUNT_IN_TEST)
    val isAccountMoving: Boolean = (monitoringState == ACCOUNT_MOVING)
    val isWireless: Boolean = (networkConnectionType == CONNECTION_TYPE_WIFI)
    val isWired: Boolean = (networkConnectionType == CONNECTION_TYPE_ETHERNET)
    val isGSM: Boolean = (networkConnectionType == CONNECTION_TYPE_GSM)
    val isUnknown: Boolean = (networkConnectionType == CONNECTION_TYPE_UNKNOWN)
    // Any positive value counts, so 1 or 2 both give true, while 0 or a negative value gives
    // false.
    val isPanic: Boolean = (alwaysArmState > 0)
    val isV3: Boolean = (hppVersion == HPP_V3_VERSION_CODE)
    val isV4: Boolean = (hppVersion == HPP_V4_VERSION_CODE)

}
