/*
 * Holds the Android section of the API config; Gson fills each property from the JSON key named in
 * its @SerializedName.
 */
package com.pelrevel.android.pelrevel.rest.apiconfig

import com.google.gson.annotations.SerializedName

data class AndroidConfig(
        @SerializedName("EndPointUrl") val endPointUrl: String,
        @SerializedName("WsEndPointUrl") val wsEndPointUrl: String,
        @SerializedName("WebViewHostingUrlPrefix") val webViewHostingUrlPrefix: String,
        @SerializedName("portCheckUrl") val portCheckUrl: String,
        @SerializedName("LvrUrl") val lvrUrl: String
)
