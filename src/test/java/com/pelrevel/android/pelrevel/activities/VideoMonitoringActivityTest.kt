package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.AbsListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Take a snapshot or record a clip, and browse the recordings: the camera's screen (VideoMonitoringActivity, opened with
 * VideoStateActivity.createIntent as the camera card's archive button does) -> snapshot and clip buttons (REST
 * camera/takeSnapshot, camera/recordVideo); the stand-in keeps the recordings and tells the app (push newManifests),
 * and the screen's thumbnails list them.
 */
@RunWith(RobolectricTestRunner::class)
class VideoMonitoringActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun snapshotAndClipAreStoredAndListed() {
        // No snapshot at login, so the camera's recordings are only the ones asked for here.
        val dashboard = CameraSetup.dashboardWith("OC810") { it.config["snapshotAtLogin"] = false }
        val camera = dashboard.cameraProvider.findProcessedById(cam.id.toLong())
        val screen = Robolectric.buildActivity(VideoMonitoringActivity::class.java,
            VideoStateActivity.createIntent(camera, VideoMonitoringActivity::class.java, dashboard)).setup().get()
        LoggedIn.idleFor(500)

        screen.findViewById<View>(R.id.takeSnapshotViewGroup).performClick()
        LoggedIn.waitFor(20_000) { cam.media.size == 1 }
        assertEquals(MediaType.SNAPSHOT.value, cam.media.single().type)
        screen.findViewById<View>(R.id.takeVideoViewGroup).performClick()
        LoggedIn.waitFor(20_000) { cam.media.size == 2 }
        assertEquals(MediaType.VIDEO_CLIP.value, cam.media.last().type)

        val grid = screen.findViewById<AbsListView>(R.id.media_history_list)
        LoggedIn.waitFor(20_000) { listed(grid).size == 2 }
        assertEquals(cam.media.map { it.manifestId }.toSet(), listed(grid).map { it.manifestId }.toSet())
        CameraSetup.screenshot(screen.window.decorView, "VideoMonitoringActivity")
    }

    private fun listed(grid: AbsListView) =
        (0 until grid.adapter.count).mapNotNull { grid.adapter.getItem(it) as? MediaDataHolder }
}
