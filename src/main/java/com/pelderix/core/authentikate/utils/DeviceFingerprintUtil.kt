/*
 * Builds a device fingerprint string: the model, a device name and the Android ID are each SHA-256
 * hashed to hex, wrapped in DeviceFingerprint, turned into JSON by Moshi and Base64 encoded. Both
 * settings reads go through MFAContext.context, so that context must be available before
 * generateFingerprint runs.
 */
package com.pelderix.core.authentikate.utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import android.util.Base64
import com.pelderix.core.authentikate.ext.normalize
import com.pelderix.core.authentikate.utils.DeviceFingerprint.Fingerprint
import com.squareup.moshi.Moshi
import java.math.BigInteger
import java.security.MessageDigest

internal object DeviceFingerprintUtil {

    @SuppressLint("HardwareIds")
    @Suppress("DEPRECATION")
    internal fun generateFingerprint(): String {
        val deviceModelHashed = sha256Hex(Build.MODEL)
        var rawName = Settings.Global.getString(MFAContext.context.contentResolver, Settings.Global.DEVICE_NAME)

        // A missing or blank user-set name falls back to one built from Build values; a present
        // name is passed through normalize.
        if (rawName.isNullOrBlank()) {
            val model = Build.MODEL
            // Avoids repeating the maker: model Z9 from manufacturer M gives M Z9, while a model
            // already beginning with M is used as is.
            rawName = if (model.startsWith(Build.MANUFACTURER)) {
                model
            } else {
                Build.MANUFACTURER + " " + model
            }
        } else {
            rawName = rawName.normalize()
        }

        val deviceNameHashed = sha256Hex(rawName)

        @SuppressLint("HardwareIds")
        val deviceIdHashed = sha256Hex(
            Settings.Secure.getString(MFAContext.context.contentResolver, Settings.Secure.ANDROID_ID),
        )

        val fp = Fingerprint(
            deviceModelHashed,
            deviceNameHashed,
            deviceIdHashed,
        )

        val deviceInfo = DeviceFingerprint(fp)

        val json =
            Moshi.Builder().build()
                .adapter(DeviceFingerprint::class.java)
                .toJson(deviceInfo)

        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
    }

    /** SHA-256 as hex, left-padded with zeros to at least 32 chars. */
    internal fun sha256Hex(txt: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(txt.toByteArray())
        // Signum 1 reads the digest as unsigned, so leading zero nibbles vanish from the hex; the
        // loop restores them only up to length 32.
        var hex = BigInteger(1, digest).toString(16)
        while (hex.length < 32) hex = "0$hex"
        return hex
    }


}
