/*
 * Wraps one alert config under the JSON key AlertConfig for Gson serialization.
 */
package com.pelrevel.android.pelrevel.models.alerts

import com.google.gson.annotations.SerializedName

data class PostAddUpdateEventNotificationBody(@SerializedName("AlertConfig") val alertConfig: AlertConfigBody)
