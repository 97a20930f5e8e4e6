/*
 * Models the fingerprint JSON body as one top-level key, fingerprint, wrapping three strings and
 * two nested objects whose defaults are read from android.os.Build.
 */
package com.pelderix.core.authentikate.utils

import android.os.Build
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class DeviceFingerprint(
    @Json(name = "fingerprint")
    val mobileFingerprint: Fingerprint,
) {

    /**
     * The Json annotations, not the property names, set the keys: deviceModel is written as
     * screenResolution, deviceName as availableScreenResolution and deviceId as cpuClass.
     */
    @JsonClass(generateAdapter = true)
    data class Fingerprint(
        @Json(name = "screenResolution")
        val deviceModel: String,
        @Json(name = "availableScreenResolution")
        val deviceName: String,
        @Json(name = "cpuClass")
        val deviceId: String,

        @Json(name = "uaBrowser")
        val uaBrowser: UaBrowser = UaBrowser(),
        @Json(name = "uaOS")
        val uaOS: UaOS = UaOS(),
    )

    @JsonClass(generateAdapter = true)
    data class UaBrowser(
        @Json(name = "name")
        val name: String = Build.VERSION.RELEASE,
        @Json(name = "version")
        val version: String = "",
        @Json(name = "major")
        val major: String = "",
    )

    /**
     * Upper-casing with Locale.US keeps the default name independent of the device locale;
     * defaults are evaluated each time an instance is built without arguments.
     */
    @JsonClass(generateAdapter = true)
    data class UaOS(
        @Json(name = "name")
        val name: String = Build.MANUFACTURER.uppercase(Locale.US),
        @Json(name = "version")
        val version: String = Build.MODEL,
    )

}
