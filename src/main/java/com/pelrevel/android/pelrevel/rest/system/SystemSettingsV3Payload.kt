/*
 * Holds system settings that Gson serializes to and from JSON. Each property maps to the JSON key
 * of the same name through @SerializedName. All properties are vars, so a caller can change values
 * on a parsed instance before sending it again. hcsSmsGwPhone is the only nullable field; all the
 * others are non-null Booleans or Ints.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

data class SystemSettingsV3Payload(
        @SerializedName("chimeIndicator") var chimeIndicator: Boolean,
        @SerializedName("debugSensorBurstLogging") var debugSensorBurstLogging: Boolean,
        @SerializedName("frequentCommTest") var frequentCommTest: Boolean,
        @SerializedName("skipPstn") var skipPstn: Boolean,
        @SerializedName("batteryStatus") var batteryStatus: Boolean,
        @SerializedName("deactivateDisconnectDays") var deactivateDisconnectDays: Int,
        @SerializedName("troubleSilenceHours") var troubleSilenceHours: Int,
        @SerializedName("crossZoneTime") var crossZoneTime: Int,
        @SerializedName("powerFailDelay") var powerFailDelay: Int,
        @SerializedName("resetMin") var resetMin: Int,
        @SerializedName("resetSwing") var resetSwing: Boolean,
        @SerializedName("swingTrips") var swingTrips: Int,
        @SerializedName("runAwayThreshold") var runAwayThreshold: Int,
        @SerializedName("hcsSmsGwPhone") var hcsSmsGwPhone: String?,
        @SerializedName("dialAttempts") var dialAttempts: Int,
        @SerializedName("commTestFrequency") var commTestFrequency: Int
)
