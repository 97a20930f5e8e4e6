package com.pelrevel.android.pelrevel.api.services

import android.content.Intent
import android.graphics.BitmapFactory
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.CameraMotionWindowsSelectionActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Download media in the background: the camera's motion-windows screen (opened as Area D's
 * CameraMotionWindowsSelectionActivityTest opens it) shows the camera's latest snapshot; the app has no picture
 * of it yet and asks MediaService for it (an Intent the app starts: here the test starts the service with it, as
 * the system would); the service downloads the picture from the cloud (REST GET camera/media/getManifestContent,
 * the stand-in's CameraHandler) and keeps it in the app's media files.
 */
@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun theCamerasLatestSnapshotIsDownloadedInTheBackgroundAndKept() {
        val dashboard = CameraSetup.dashboardWith("OC835V5")
        val cam = CameraSetup.cam
        val cams = LoggedIn.stub.cameras
        val camera = dashboard.cameraProvider.findProcessedById(cam.id.toLong())
        Robolectric.buildActivity(CameraMotionWindowsSelectionActivity::class.java,
            VideoStateActivity.createIntent(camera, CameraMotionWindowsSelectionActivity::class.java, dashboard)).setup()

        var request: Intent? = null
        LoggedIn.waitFor(120_000) {
            request = request ?: generateSequence { shadowOf(LoggedIn.app).nextStartedService }
                .firstOrNull { it.component?.className == MediaService::class.java.name }
            request != null
        }
        // The screen asks for the camera's latest picture: one of the camera's recordings at the cloud.
        val manifestId = request!!.getStringExtra("manifestId")!!
        assertTrue(synchronized(cams) { cam.media.any { it.manifestId == manifestId } })
        Robolectric.buildService(MediaService::class.java, request).create().startCommand(0, 1)

        val file = PelreVelApplication.getInstance().fileHandlerFactory
            .createHandler(cam.id.toLong(), manifestId, request!!.getIntExtra("thumbnail", 1) > 0)
        LoggedIn.waitFor(120_000) { file.hasContent() }
        val bytes = java.io.File(file.filePath).readBytes()
        val picture = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(64 to 36, picture.width to picture.height) // the stand-in's picture of that recording
    }
}
