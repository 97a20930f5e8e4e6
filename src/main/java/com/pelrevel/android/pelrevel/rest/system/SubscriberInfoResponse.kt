/*
 * Gson target for subscriber info. A field that is absent from the JSON keeps its default: config
 * null, isTosSigned false, testEndTime 0.
 */
package com.pelrevel.android.pelrevel.rest.system

import com.google.gson.annotations.SerializedName

class SubscriberInfoResponse {

    @SerializedName("subscriberConfig")
    var subscriberConfig: SubscriberConfig? = null
    class SubscriberConfig {
        @SerializedName("tosSigned")
        var isTosSigned = false

        @SerializedName("monitoringInfo")
        var monitoringInfo: MonitoringInfo? = null

        class MonitoringInfo {
            @SerializedName("passCode")
            var passCode: String? = null

            @SerializedName("testEndTime")
            var testEndTime: Long = 0
        }
    }
}
