package com.pelrevel.android.pelrevel.manager

import android.Manifest
import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Areas I, J: what the phone needs for push notifications. Google Play services (the device's FCM host)
 * is a device service: here it is installed in Robolectric's package manager as the system apps a phone
 * has (com.google.android.gms and the Play Store), so that the app's availability check passes; FCM
 * itself is the stand-in in stubs/lib (a fixed device token, RemoteMessage handed to the service).
 */
object PushNotifications {

    /** Google Play services and the Play Store, as installed system apps of the current version. */
    fun installPlayServices() {
        val packages = shadowOf(LoggedIn.app.packageManager)
        for (name in arrayOf("com.google.android.gms", "com.android.vending")) {
            packages.installPackage(PackageInfo().apply {
                packageName = name
                @Suppress("DEPRECATION")
                versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(byteArrayOf(1, 2, 3)))
                applicationInfo = ApplicationInfo().apply {
                    packageName = name
                    flags = ApplicationInfo.FLAG_SYSTEM
                    enabled = true
                }
            })
        }
    }

    /**
     * The dashboard asks for the notification permission when it opens; the user refuses it, and the
     * dashboard offers to register the phone for notifications instead: the user answers Yes.
     */
    fun answerTheDashboardsPrompt(dashboard: DashboardActivity) {
        val request = shadowOf(dashboard).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        @Suppress("DEPRECATION")
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        LoggedIn.idleFor(200)
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.idleFor(200)
    }
}
