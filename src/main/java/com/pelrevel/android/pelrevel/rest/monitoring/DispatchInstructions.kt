/*
 * Gson-mapped holder for monitoring dispatch info under the JSON key monitoringDispatchInfo.
 */
package com.pelrevel.android.pelrevel.rest.monitoring

import com.google.gson.annotations.SerializedName

data class DispatchInstructions(
    @SerializedName("monitoringDispatchInfo")
    var monitoringDispatchInfo: MonitoringDispatchInfo
)
