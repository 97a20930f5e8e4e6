/*
 * Root of the API config JSON; Gson fills its android and connectivity sections by key.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.google.gson.annotations.SerializedName

data class ApiConfig(
        @SerializedName("android") val android: AndroidConfig,
        @SerializedName("connectivity") val connectivity: ConnectivityConfig
)
