package com.pelrevel.android.pelrevel.api.services

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.manager.PushNotifications
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Receive alarm and camera notifications and open them: FCM (a host; its stand-in in stubs/lib) hands the
 * app's messaging service a RemoteMessage; the service posts a notification from its data, and tapping a
 * camera clip's notification opens the app (StartupActivity), which keeps the clip for the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class PelreVelFirebaseMessagingServiceTest {

    private val notifications get() = shadowOf(LoggedIn.app.getSystemService(NotificationManager::class.java))

    @Test
    fun alarmAndCameraPushesBecomeNotificationsAndTheClipsOneOpensTheApp() {
        PushNotifications.installPlayServices()
        PushNotifications.answerTheDashboardsPrompt(LoggedIn.dashboard())
        LoggedIn.waitFor(10_000) { PushNotificationManager.isEnabled() }
        val ian = LoggedIn.ian
        val clip = "https://api.service.example/media/porch-1.mp4"
        val service = Robolectric.setupService(PelreVelFirebaseMessagingService::class.java)

        service.onMessageReceived(RemoteMessage(mapOf("title" to "Alarm", "message" to "Front Door: burglary alarm",
            "eventType" to "1", "IAN" to "$ian"), System.currentTimeMillis()))
        service.onMessageReceived(RemoteMessage(mapOf("title" to "Porch camera", "message" to "Motion at the porch",
            "mediaType" to "mp4", "mediaUrl" to clip, "eventType" to "339", "IAN" to "$ian", "cameraId" to "7",
            "manifestId" to "m-17"), System.currentTimeMillis()))

        val posted = notifications.allNotifications
        assertEquals(2, posted.size)
        val alarm = posted.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Alarm" }
        assertEquals("Front Door: burglary alarm", alarm.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val camera = posted.single { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "Porch camera" }

        camera.contentIntent.send()
        val opened = shadowOf(LoggedIn.app).nextStartedActivity
        assertEquals(StartupActivity::class.java.name, opened.component?.className)
        Robolectric.buildActivity(StartupActivity::class.java, opened).setup()
        val pending = LoggedIn.state.pendingMediaNotification!!
        assertEquals(clip, pending.mediaUrl)
        assertEquals(7L, pending.cameraId)
        assertEquals("m-17", pending.manifestId)
        LoggedIn.state.pendingMediaNotification = null
    }
}
