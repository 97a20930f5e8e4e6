/*
 * JSON wrapper that Gson reads the encrypt reply into, taking EncryptionResponse from the
 * encryptionResponse key.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.EncryptionResponse

data class WifiBridgeEncryptionResponseInfo(
    @SerializedName("encryptionResponse")
    val body: EncryptionResponse
)
