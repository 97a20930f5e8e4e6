/*
 * Request body for trusting a device: a reference id, a device name marked with DecodeString, an
 * access token, and a hardware description sent as deviceDetails that defaults to the build's
 * manufacturer and model when omitted.
 */
package com.pelderix.core.authentikate.models

import android.os.Build
import androidx.annotation.Keep
import com.pelderix.core.authentikate.adapters.DecodeString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
@Keep
class TrustDeviceParam(
    @Json(name = "referenceId")
    val referenceId: String,
    @Json(name = "deviceFriendlyName")
    @DecodeString val deviceFriendlyName: String,

    @Json(name = "accessToken")
    val accessToken: String,

    @Json(name = "deviceDetails")
    val hardwareName: String = defaultHardwareName()
)

// Manufacturer with its first letter title-cased, followed by the model.
private fun defaultHardwareName(): String {
    val manufacturer: String =
        Build.MANUFACTURER
    return manufacturer.replaceFirstChar {
        // Only a lowercase first character is changed, titlecased under Locale.US so the device
        // locale has no effect, e.g. manufacturer "abc" becomes "Abc".
        if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString()
    } + " " + Build.MODEL
}
