/*
 * Builds a User-Agent header value from the app name, the client version and live device details.
 * Every part is read again on each access of headerValue, so the current locale is used, and
 * MFAContext must already hold a Context.
 */
package com.pelderix.core.authentikate.utils

import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class UserAgent(
    private val clientVersion: String,
    private val endorsements: Endorsements,
) {
    val headerValue: String
        get() = "${endorsements.appName}/$clientVersion ($deviceType; OS $osVersion; $locale; $deviceModel)"

    private val osVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    private val locale: String
        get() = Locale.getDefault().toString()

    private val deviceModel: String
        get() = Build.MODEL

    private val deviceType: String
        get() =
            when {
                MFAContext.context.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> "Android Watch"
                MFAContext.context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> "Android TV"
                MFAContext.context.resources.configuration.smallestScreenWidthDp >= 600 -> "Android Tablet"
                else -> "Android Phone"
            }
}
