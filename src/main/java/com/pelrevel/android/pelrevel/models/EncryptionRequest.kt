/*
 * Gson body carrying a network name, its password, a token, the device MAC and a sequence number;
 * macAddress is serialized under the key deviceMac.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class EncryptionRequest(
        @SerializedName("ssid")
        val ssid: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("token")
        val token: String,
        @SerializedName("deviceMac")
        val macAddress:String,
        @SerializedName("sequence")
        val sequence:Int
)
