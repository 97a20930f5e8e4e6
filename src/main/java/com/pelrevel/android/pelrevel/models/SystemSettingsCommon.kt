/*
 * Holds one system's common alarm settings as mutable fields with defaults and passes 0 to the
 * DataModel constructor. copy rebuilds an equal instance from the current values, and
 * createPayload turns the settings into the outbound SystemSettingsCommonPayload.
 */
package com.pelrevel.android.pelrevel.models

import com.pelrevel.android.pelrevel.rest.system.SystemSettingsCommonPayload

/**
 * Every parameter has a zero, false or null default, so an instance can be built empty and filled
 * in later.
 */
data class SystemSettingsCommon(
    var exitDelay: Int = 0,
    var dialDelay: Int = 0,
    var troubleSilenceStart: Int = 0,
    var troubleSilenceEnd: Int = 0,
    var isCelsius: Boolean = false,
    var isNoPhoneLine: Boolean = false,
    var preDialDigit: String? = null,
    var callWaitingDefeat: String? = null,
    var isAutoArmedStay: Boolean = false,
    var isOneTouchArming: Boolean = false,
    var isRemoteExitDelay: Boolean = false,
    var isSwingerBypassEnabled: Boolean = false,
    var isHppMonitored: Boolean = false,
    var monitoringOff: Int = 0,
    var exitRestart: Boolean = false,
    var configVersion: Int = 0,
    var suppressAbortAnnunciation: Boolean = false,
    var suppressCancelAnnunciation: Boolean = false,
    var systemName: String? = null): DataModel(0) {
    /**
     * The cast to T is unchecked, so callers must ask for SystemSettingsCommon or a supertype; a
     * wrong T fails only where the result is used.
     */
    override fun <T : DataModel> copy(): T {
        // Arguments are positional, so their order must match the constructor's declaration order
        // above.
        return SystemSettingsCommon(
            exitDelay,
            dialDelay,
            troubleSilenceStart,
            troubleSilenceEnd,
            isCelsius,
            isNoPhoneLine,
            preDialDigit,
            callWaitingDefeat,
            isAutoArmedStay,
            isOneTouchArming,
            isRemoteExitDelay,
            isSwingerBypassEnabled,
            isHppMonitored,
            monitoringOff,
            exitRestart,
            configVersion,
            suppressAbortAnnunciation,
            suppressCancelAnnunciation,
            systemName
        ) as T
    }

    // The payload carries neither monitoringOff nor systemName.
    fun createPayload(): SystemSettingsCommonPayload {
        // Also positional: with monitoringOff left out, exitRestart comes straight after
        // isHppMonitored.
        return SystemSettingsCommonPayload(
            exitDelay,
            dialDelay,
            troubleSilenceStart,
            troubleSilenceEnd,
            isCelsius,
            isNoPhoneLine,
            preDialDigit,
            callWaitingDefeat,
            isAutoArmedStay,
            isOneTouchArming,
            isRemoteExitDelay,
            isSwingerBypassEnabled,
            isHppMonitored,
            exitRestart,
            configVersion,
            suppressAbortAnnunciation,
            suppressCancelAnnunciation)
    }
}
