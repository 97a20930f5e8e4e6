/*
 * Holds the common system settings as a Gson-mapped model. Each SerializedName sets the JSON key,
 * which differs from the Kotlin name for several properties, such as celsius for isCelsius and
 * preDialDigits for preDialDigit. All properties are vars, so callers can change a decoded
 * instance in place.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

/**
 * The configVersion default of 0 applies only when Kotlin code calls the constructor and omits it.
 * Only preDialDigit and callWaitingDefeat are declared nullable.
 */
data class SystemSettingsCommonPayload(
        @SerializedName("exitDelay") var exitDelay: Int,
        @SerializedName("dialDelay") var dialDelay: Int,
        @SerializedName("troubleSilenceStart") var troubleSilenceStart: Int,
        @SerializedName("troubleSilenceEnd") var troubleSilenceEnd: Int,
        @SerializedName("celsius") var isCelsius: Boolean,
        @SerializedName("noPhoneLine") var isNoPhoneLine: Boolean,
        @SerializedName("preDialDigits") var preDialDigit: String?,
        @SerializedName("callWaitingDefeat") var callWaitingDefeat: String?,
        @SerializedName("autoArmedStay") var isAutoArmedStay: Boolean,
        @SerializedName("oneTouchArming") var isOneTouchArming: Boolean,
        @SerializedName("remoteArmExitDelayEnabled") var isRemoteExitDelay: Boolean,
        @SerializedName("swingerBypassEnabled") var isSwingerBypassEnabled: Boolean,
        @SerializedName("hppMonitored") var isHppMonitored: Boolean,
        @SerializedName("exitRestart") var exitRestart: Boolean,
        @SerializedName("configVersion") var configVersion: Int = 0,
        @SerializedName("suppressAbortAnnunciation") var suppressAbortAnnunciation: Boolean,
        @SerializedName("suppressCancelAnnunciation") var suppressCancelAnnunciation: Boolean
)
