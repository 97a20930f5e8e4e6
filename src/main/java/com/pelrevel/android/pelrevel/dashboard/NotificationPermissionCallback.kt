/*
 * Receives the result of a notification permission request on the dashboard. For kind 0, a grant
 * turns push notifications on by default, enables them for the current user, passes the current
 * messaging token, and then checks the notification channels. A denial logs a warning and shows a
 * toast pointing to the app settings. Any other kind ignores the result and shows the system
 * monitor popup.
 */
package com.pelrevel.android.pelrevel.dashboard

import androidx.activity.result.ActivityResultCallback
import androidx.core.app.NotificationManagerCompat

import com.pelrevel.android.pelrevel.api.services.PelreVelFirebaseMessagingService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.phone.R

import timber.log.Timber

class NotificationPermissionCallback(
    private val activity: DashboardActivity,
    private val kind: Int
) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            0 -> {
                if (result) {
                    Timber.tag("userInterface").i("${DashboardActivity.TAG} : Notification Permission Granted")
                    PushNotificationManager.setDefaultEnabled(true)
                    PushNotificationManager.enableForCurrentUser()
                    PushNotificationManager.setNewFcmToken(PelreVelFirebaseMessagingService.getToken())

                    val context = activity.binding.root.context
                    val notificationManagerCompat =
                        NotificationManagerCompat.from(context)
                    // If channels already exist, the user is enabled a second time only when
                    // notifications are on at the system level. If there are no channels, one is
                    // created and no second enable call is made.
                    if (notificationManagerCompat.notificationChannels.isNotEmpty()) {
                        if (notificationManagerCompat.areNotificationsEnabled()) {
                            PushNotificationManager.enableForCurrentUser()
                        }
                    } else {
                        PushNotificationManager.ensureNotificationChannel(notificationManagerCompat)
                    }
                } else {
                    Timber.tag("userInterface").w("${DashboardActivity.TAG} : Notification Permission Doesn't exist")
                    ToastHelper.showWarning(activity.getString(R.string.enable_notification_permission_on_app_settings))
                }
            }
            else -> {
                activity.showSystemMonitorPopup()
            }
        }
    }
}
