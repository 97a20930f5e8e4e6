/*
 * JSON wrapper that nests an EncryptionRequest under the encryptionRequest key for the encrypt
 * call.
 */
package com.pelrevel.android.pelrevel.rest.camera

import com.google.gson.annotations.SerializedName
import com.pelrevel.android.pelrevel.models.EncryptionRequest

data class WifiBridgeEncryptionRequestInfo(
    @SerializedName("encryptionRequest")
    val request: EncryptionRequest
)
