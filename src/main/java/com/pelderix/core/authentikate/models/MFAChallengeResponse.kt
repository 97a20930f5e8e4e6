/*
 * Models a reply holding a required device, an optional list read from the mfaProperties key, and
 * an optional OTP authorization string.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MFAChallengeResponse(
    @Json(name = "device")
    val device: Device,
    @Json(name = "mfaProperties")
    val mfaOptions: List<MFAOption>?,
    @Json(name = "otpAuthorization")
    val otpAuthorization: String? // Optional
) {

    /**
     * Every device field may be null, and name is read from the friendlyName key.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class Device(
        @Json(name = "friendlyName")
        val name: String?,
        @Json(name = "referenceId")
        val referenceId: String?,
        @Json(name = "info")
        val info: String?
    )

}
