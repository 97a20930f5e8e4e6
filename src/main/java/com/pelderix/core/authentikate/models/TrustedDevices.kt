/*
 * Response model for the trusted-device list, where the list itself may be absent; each device has
 * an optional id, a mutable name marked with DecodeString, and an optional hardware description
 * read from deviceDetails.
 */
package com.pelderix.core.authentikate.models

import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.DecodeString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TrustedDevices(@Json(name = "trustedDevices") val trustedDevices: List<Device>?) {
    @JsonClass(generateAdapter = true)
    @Keep
    class Device(
        @Json(name = "id") val id: String?,
        @Json(name = "name") @DecodeString var name: String,
        @Json(name = "deviceDetails") val hardwareName: String? = null
    )
}
