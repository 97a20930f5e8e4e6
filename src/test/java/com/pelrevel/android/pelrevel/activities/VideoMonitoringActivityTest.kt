package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.AbsListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.models.MediaType
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment
import com.pelrevel.android.pelrevel.views.SBTwoColumnRadioGroup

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
        // The snapshot button is offered (drawn opaque) once the camera can take one.
        LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.takeSnapshotViewGroup).alpha == 1.0f }

        CameraSetup.touch(screen.findViewById(R.id.takeSnapshotViewGroup))
        LoggedIn.waitFor(120_000) { cam.media.size == 1 }
        assertEquals(MediaType.SNAPSHOT.value, cam.media.single().type)
        CameraSetup.touch(screen.findViewById(R.id.takeVideoViewGroup))
        LoggedIn.waitFor(120_000) { cam.media.size == 2 }
        assertEquals(MediaType.VIDEO_CLIP.value, cam.media.last().type)

        val grid = screen.findViewById<AbsListView>(R.id.media_history_list)
        LoggedIn.waitFor(120_000) { listed(grid).size == 2 }
        assertEquals(cam.media.map { it.manifestId }.toSet(), listed(grid).map { it.manifestId }.toSet())
        // A recording's tile (its time under the thumbnail) lies whole inside the grid, below the filters.
        LoggedIn.waitFor(120_000) { tiles(grid).isNotEmpty() }
        // At rest: no saving progress, one date row, the media type choices that the screen matches.
        assertFalse(screen.findViewById<View>(R.id.saving_progress_layout).isShown)
        assertEquals(1, shownTexts(screen.window.decorView).count { it == screen.getString(R.string.select_from_date) })
        assertEquals(listOf(R.string.all, R.string.photo, R.string.video).map { screen.getString(it) },
            screen.findViewById<SBTwoColumnRadioGroup>(R.id.mediaTypeRadio).radioButtons!!.map { it!!.text.toString() })
        CameraSetup.screenshot(screen.window.decorView, "VideoMonitoringActivity")
    }

    /**
     * View live video: on a tablet the camera card's saved-media button opens the camera's screen; Watch asks the
     * stand-in for the camera's live URL (REST camera/lvrUrl, push lvrUrl), which the screen's player plays, with
     * no recording selected. A stream the camera refuses (switched off that moment) gives Watch back at once.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun watchPlaysTheCamerasLiveVideo() {
        val dashboard = CameraSetup.dashboardWith("OC810") { it.config["snapshotAtLogin"] = false }
        var card: View? = null
        LoggedIn.waitFor(120_000) { card = dashboard.window.decorView.findViewWithTag("CameraCard"); card != null }
        CameraSetup.touch(card!!.findViewById(R.id.saved_media_button))
        val screen = DeviceScreens.start<VideoMonitoringActivity>(shadowOf(dashboard).nextStartedActivity)

        cam.config["enabled"] = false
        CameraSetup.touch(screen.findViewById(R.id.liveVideoViewGroup))
        LoggedIn.waitFor(120_000) { screen.videoState.stateText == screen.getString(R.string.live_video_failure) }
        assertEquals(screen.getString(R.string.watch), screen.findViewById<TextView>(R.id.liveVideoButtonTextView).text.toString())
        cam.config["enabled"] = true
        CameraSetup.touch(screen.findViewById(R.id.liveVideoViewGroup))
        LoggedIn.waitFor(120_000) { (screen.videoPlayerFragment as NativeVideoPlayerFragment?)?.binding?.videoView?.playRequested == true }
        assertEquals(cam.liveUrl, screen.videoPlayerFragment!!.requireArguments().getString("videoURL"))
    }

    private fun shownTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tiles(grid: AbsListView) = (0 until grid.childCount).map { grid.getChildAt(it) }.filter {
        val time = it.findViewById<TextView>(R.id.mediaTimeDTVNormalTextView)
        time != null && time.isShown && time.text.isNotEmpty() && it.top >= 0 && it.bottom <= grid.height
    }

    private fun listed(grid: AbsListView) =
        (0 until grid.adapter.count).mapNotNull { grid.adapter.getItem(it) as? MediaDataHolder }
}
