/*
 * Gson result pairing a numeric return code with a string payload.
 */
package com.pelrevel.android.pelrevel.models

import com.google.gson.annotations.SerializedName

data class EncryptionResponse(
        @SerializedName("returnCode")
        val returnCode: Int,
        @SerializedName("data")
        val data: String)
