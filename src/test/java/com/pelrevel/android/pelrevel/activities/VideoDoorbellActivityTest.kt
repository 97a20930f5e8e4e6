package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.content.Intent
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup

/**
 * Open a camera from a notification: the doorbell-ring push notification (FCM extras eventType 672, ian, cameraId)
 * starts the launcher; StartupActivity keeps it as the pending media notification and DashboardActivity
 * (handlePendingMediaNotification) opens VideoDoorbellActivity on that doorbell, full screen; there live video plays
 * with two-way audio (CameraCardItemView -> REST camera/lvrUrl -> push lvrUrl; the native player is the stand-in
 * stubs.device.LifeVideoStandIn).
 */
@RunWith(RobolectricTestRunner::class)
class VideoDoorbellActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun doorbellRingNotificationOpensThatDoorbell() {
        CameraSetup.dashboardWith("SCD2R0-29")

        val tapped = Intent(LoggedIn.app, StartupActivity::class.java)
            .putExtra("eventType", 672).putExtra("ian", LoggedIn.ian).putExtra("cameraId", cam.id.toLong())
        Robolectric.buildActivity(StartupActivity::class.java, tapped).setup()
        val next = LoggedIn.waitForStartedActivity(120_000)
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        var doorbell: Intent? = null
        LoggedIn.waitFor(120_000) { shadowOf(home).nextStartedActivity?.also { doorbell = it } != null }
        assertEquals(VideoDoorbellActivity::class.java.name, doorbell!!.component?.className)
        assertEquals(cam.id.toLong(), doorbell!!.getLongExtra("cameraId", -1))

        val screen = Robolectric.buildActivity(VideoDoorbellActivity::class.java, doorbell).setup().get()
        LoggedIn.idleFor(300)
        assertFalse(screen.isFinishing)
        assertEquals(cam.id.toLong(), screen.cameraCardItemView.camera?.modelId)

        // Live video with two-way audio on the doorbell's full-screen card: the stream the cloud opens plays, and
        // the mic sends to its talk-back address.
        val item = screen.cameraCardItemView
        item.controlView.playStopButton.performClick()
        LoggedIn.waitFor(120_000) { item.buffer != null }
        assertEquals(cam.liveUrl, item.buffer!!.url)
        assertEquals(cam.talkUrl, item.uploadUrl)
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        item.controlView.micButton!!.performClick()
        assertNotNull(item.audioRecorder)
    }
}
