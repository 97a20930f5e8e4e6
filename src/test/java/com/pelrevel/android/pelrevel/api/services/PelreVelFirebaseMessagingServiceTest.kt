package com.pelrevel.android.pelrevel.api.services

import android.app.Notification
import android.app.NotificationManager
import android.graphics.drawable.BitmapDrawable
import com.google.firebase.messaging.RemoteMessage
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileMediaPagingActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.manager.PushNotificationManager
import com.pelrevel.android.pelrevel.manager.PushNotifications
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode

/**
 * Receive alarm and camera notifications and open them: FCM (a host; its stand-in in stubs/lib) hands the
 * app's messaging service a RemoteMessage; the service posts a notification from its data, and tapping a
 * camera clip's notification opens the app (StartupActivity), which keeps the clip for the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class PelreVelFirebaseMessagingServiceTest {

    private val notifications get() = shadowOf(LoggedIn.app.getSystemService(NotificationManager::class.java))

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun alarmAndCameraPushesBecomeNotificationsAndTheClipsOneOpensTheApp() {
        PushNotifications.installPlayServices()
        PushNotifications.answerTheDashboardsPrompt(LoggedIn.dashboard())
        LoggedIn.waitFor(120_000) { PushNotificationManager.isEnabled() }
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

    /**
     * A phone's motion-clip notification for a clip the app has not fetched yet: the dashboard the tap leads to asks for
     * the camera's recordings and, once they came, opens the clip (MobileMediaPagingActivity).
     */
    @Test
    fun aClipsNotificationTappedOpensTheClipOnceItsHistoryCame() {
        PushNotifications.installPlayServices()
        PushNotifications.answerTheDashboardsPrompt(CameraSetup.dashboardWith("OC810") { it.config["snapshotAtLogin"] = false })
        LoggedIn.waitFor(120_000) { PushNotificationManager.isEnabled() }
        val clip = synchronized(LoggedIn.stub.cameras) { LoggedIn.stub.cameras.record(CameraSetup.cam, 1, "Motion") }
        Robolectric.setupService(PelreVelFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf(
            "title" to "Porch camera", "message" to "Motion at the porch", "mediaType" to "mp4", "eventType" to "339",
            "mediaUrl" to "https://api.service.example/media/porch-2.mp4", "IAN" to "${LoggedIn.ian}",
            "cameraId" to "${CameraSetup.cam.id}", "manifestId" to clip.manifestId), System.currentTimeMillis()))
        notifications.allNotifications.single().contentIntent.send()
        Robolectric.buildActivity(StartupActivity::class.java, SettingsScreens.started(StartupActivity::class.java)).setup()
        Robolectric.buildActivity(DashboardActivity::class.java, SettingsScreens.started(DashboardActivity::class.java)).setup()
        assertEquals(clip.manifestId, SettingsScreens.started(MobileMediaPagingActivity::class.java).getStringExtra("manifestId"))
    }

    /**
     * A camera's GIF push: the app fetches the GIF (here from a media host on the stand-ins' address), decodes its
     * frames and posts a notification whose pictures flip through them; its large icon is a frame of it (the last one
     * sought, or the next when the render the drawable started before the app's stop() draws after the seeks).
     */
    @Test
    fun gifPushBecomesANotificationOfItsFrames() {
        PushNotifications.installPlayServices()
        PushNotifications.answerTheDashboardsPrompt(LoggedIn.dashboard())
        LoggedIn.waitFor(120_000) { PushNotificationManager.isEnabled() }
        val red = 0xD03020
        val blue = 0x2040D0
        val bytes = gif(red, red, blue)
        val media = HttpServer.create(InetSocketAddress(StubServer.ADDRESS, 0), 0)
        media.createContext("/motion.gif") { ex ->
            ex.responseHeaders.set("Content-Type", "image/gif")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        media.start()
        try {
            Robolectric.setupService(PelreVelFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(mapOf(
                "title" to "Porch camera", "message" to "Motion at the porch", "mediaType" to "gif", "eventType" to "339",
                "mediaUrl" to "http://${StubServer.ADDRESS}:${media.address.port}/motion.gif", "IAN" to "${LoggedIn.ian}",
                "cameraId" to "7", "manifestId" to "m-18"), System.currentTimeMillis()))
            LoggedIn.waitFor(120_000) { notifications.allNotifications.isNotEmpty() }
        } finally {
            media.stop(0)
        }
        val posted = notifications.allNotifications.single()
        assertEquals("Porch camera", posted.extras.getCharSequence(Notification.EXTRA_TITLE))
        val icon = posted.getLargeIcon().loadDrawable(LoggedIn.app) as BitmapDrawable
        val pixel = icon.bitmap.getPixel(icon.bitmap.width / 2, icon.bitmap.height / 2)
        val (r, b) = android.graphics.Color.red(pixel) to android.graphics.Color.blue(pixel)
        assertTrue("pixel ${Integer.toHexString(pixel)}", (b > 0xB0 && r < 0x50) || (r > 0xB0 && b < 0x50))
    }

    /** An animated GIF of one-colour frames of 100 ms each. */
    private fun gif(vararg colours: Int): ByteArray {
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val out = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(out).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (colour in colours) {
                val frame = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
                frame.createGraphics().run { color = Color(colour); fillRect(0, 0, 40, 30); dispose() }
                val meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null)
                val tree = meta.getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode
                val control = tree.getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode?
                    ?: IIOMetadataNode("GraphicControlExtension").also { tree.appendChild(it) }
                control.setAttribute("disposalMethod", "none")
                control.setAttribute("userInputFlag", "FALSE")
                control.setAttribute("transparentColorFlag", "FALSE")
                control.setAttribute("transparentColorIndex", "0")
                control.setAttribute("delayTime", "10")
                meta.setFromTree("javax_imageio_gif_image_1.0", tree)
                writer.writeToSequence(IIOImage(frame, null, meta), null)
            }
            writer.endWriteSequence()
        }
        writer.dispose()
        return out.toByteArray()
    }
}
