package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.adapters.MediaHistoryAdapter
import com.pelrevel.android.pelrevel.api.services.MediaService
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.MediaPageFragment
import com.pelrevel.android.pelrevel.fragments.NativeVideoPlayerFragment
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.CameraPush
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * A camera's saved media on a phone: MobileThumbnailsActivity (opened with VideoStateActivity.createIntent) lists the
 * stand-in's recordings, a page per camera and one for all cameras; a tap on a tile opens the recording
 * (MobileMediaPagingActivity, MediaPageFragment), where it is deleted (REST DELETE camera/manifestList/{id}; one already
 * gone there, here or from the list's Edit, is answered with the camera service's code 818, which the app says), played
 * (a clip: the native player, a stand-in, gets its manifest in the bucket of the stand-in's S3TemporaryCredentials) or
 * saved to the gallery (a snapshot: MediaService fetches it and writes it to MediaStore).
 */
@RunWith(RobolectricTestRunner::class)
class MobileThumbnailsActivityTest {

    private val cam get() = CameraSetup.cam
    private val cams get() = LoggedIn.stub.cameras

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun aRecordingOpenedFromTheThumbnailsIsDeleted() {
        val page = open(2)
        val manifestId = page.currentMedia!!.manifestId
        CameraSetup.screenshot(page.requireView(), "MediaPageFragment")
        CameraSetup.touch(page.requireView().findViewById(R.id.delete_btn))
        LoggedIn.waitFor(120_000) { synchronized(cams) { cam.media.none { it.manifestId == manifestId } } }
    }

    @Test
    fun aClipOpenedFromTheThumbnailsPlays() {
        val page = open(1)
        // Play is ignored without the S3 credentials, which the dashboard asks for on its resume.
        LoggedIn.waitFor(120_000) { com.pelrevel.android.pelrevel.manager.CredentialManager.getInstance().hasValidS3Credentials() }
        CameraSetup.touch(page.requireView().findViewById(R.id.playStopBtn))
        LoggedIn.waitFor(120_000) { page.childFragmentManager.findFragmentByTag(MediaPageFragment.TAG_NATIVE_PLAYER) != null }
        val player = page.childFragmentManager.findFragmentByTag(MediaPageFragment.TAG_NATIVE_PLAYER) as NativeVideoPlayerFragment
        // The clip's manifest, in the bucket the stand-in's temporary S3 credentials name.
        val bases = CameraPush.mediaBases(LoggedIn.ian)
        assertEquals("manifest://${bases["bucket"]}/${bases["manifestBase"]}/${cam.id}/${cam.media.single().manifestId}", player.videoUrl)
    }

    @Test
    fun aSnapshotOpenedFromTheThumbnailsIsSavedToTheGalleryAndItsDeleteOnceGoneSaysSo() {
        val page = open(2)
        // The gallery (MediaStore) is the device's: Robolectric's content resolver takes the new picture's bytes.
        val resolver = shadowOf(LoggedIn.app.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        val picture = Uri.parse("${MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)}/1")
        val gallery = ByteArrayOutputStream()
        resolver.registerOutputStream(picture, gallery)
        CameraSetup.touch(page.requireView().findViewById(R.id.saveBtn))

        // The app hands the export to MediaService (started by the system; here by the test), which fetches the picture.
        var export: Intent? = null
        LoggedIn.waitFor(120_000) {
            export = export ?: generateSequence { shadowOf(LoggedIn.app).nextStartedService }
                .firstOrNull { it.getIntExtra("request_code", -1) == 4 }
            export != null
        }
        Robolectric.buildService(MediaService::class.java, export).create().startCommand(0, 1)
        LoggedIn.waitFor(120_000) { resolver.updateStatements.any { it.uri == picture } }
        val saved = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size())
        assertEquals(64 to 36, saved.width to saved.height) // the stand-in's picture of that snapshot
        // Deleted meanwhile from another phone: the page's Delete says the service found none of it, and the page stays.
        synchronized(cams) { cam.media.clear() }
        CameraSetup.touch(page.requireView().findViewById(R.id.delete_btn))
        LoggedIn.waitFor(120_000) { toast() == page.getString(R.string.camera_response_empty_media_list) }
        assertFalse(page.requireActivity().isFinishing)
    }

    @Test
    fun theAllCamerasPageListsTheRecordingsOfEveryCamera() {
        val (dashboard, other) = twoCameras("Snapshot", 1)
        try {
            val screen = thumbnails(dashboard)
            screen.viewBinding.thumbnailsViewPager.setCurrentItem(0, false) // swiped to "All cameras"
            val grid = grid(screen, -1)
            LoggedIn.waitFor(120_000) {
                val shown = (0 until grid.adapter.count).mapNotNull { (grid.adapter.getItem(it) as? MediaDataHolder)?.manifestId }
                shown.toSet() == synchronized(cams) { (cam.media + other.media).map { it.manifestId }.toSet() }
            }
            // One deleted meanwhile from another phone, then Edit, its tile and Delete: the service found none of it;
            // its tile stays and the list leaves edit mode.
            val gone = synchronized(cams) { other.media.single().also { other.media.clear() } }.manifestId
            CameraSetup.touch(screen.viewBinding.navigationBar.rightNavText!!)
            CameraSetup.touch(tile(grid, gone))
            val list = screen.currentFragment!!
            CameraSetup.touch(list.binding.deleteButton)
            LoggedIn.waitFor(120_000) { toast() == screen.getString(R.string.camera_response_empty_media_list) }
            assertTrue(!list.editMode && list.mediaList.any { it.manifestId == gone })
        } finally {
            cams.cameras(LoggedIn.ian).remove(other.id)
        }
    }

    @Test
    fun anotherCamerasRecordingSwipedToOnTheAllCamerasPageIsDeletedAndItsPageCloses() {
        val (dashboard, other) = twoCameras("Motion", 2)
        try {
            val screen = thumbnails(dashboard)
            screen.viewBinding.thumbnailsViewPager.setCurrentItem(0, false) // swiped to "All cameras"
            val paging = paging(screen, tile(grid(screen, -1), cam.media.single().manifestId))
            // Swiped on to the other camera's recording: its Delete deletes it there, and its page closes.
            val gone = other.media.single().manifestId
            paging.findViewById<ViewPager>(R.id.viewPager).setCurrentItem(paging.mediaList.indexOfFirst { it.manifestId == gone }, false)
            LoggedIn.idleFor(500)
            CameraSetup.touch(page(paging, gone).requireView().findViewById(R.id.delete_btn))
            LoggedIn.waitFor(120_000) { synchronized(cams) { other.media.isEmpty() } }
            LoggedIn.waitFor(10_000) { paging.isFinishing }
        } finally {
            cams.cameras(LoggedIn.ian).remove(other.id)
        }
    }

    /**
     * The dashboard with the camera holding a snapshot recorded as [firstKind] and another camera (RC8221) holding one
     * recording of [otherType] (1 a clip, 2 a snapshot), once the app has the other camera; the other camera.
     */
    private fun twoCameras(firstKind: String, otherType: Int): Pair<DashboardActivity, CameraPush.Cam> {
        lateinit var other: CameraPush.Cam
        val dashboard = CameraSetup.dashboardWith("OC810") {
            it.config["snapshotAtLogin"] = false
            cams.record(it, 2, firstKind)
            other = cams.add(LoggedIn.ian, cams.switchOn("RC8221"))
            other.config["snapshotAtLogin"] = false
            cams.record(other, otherType, "Motion")
        }
        LoggedIn.waitFor(120_000) { dashboard.cameraProvider.findProcessedById(other.id.toLong()) != null }
        return dashboard to other
    }

    /** The camera's saved media with one recording of [type] (1 a clip, 2 a snapshot): a tap on its tile; the page that opens. */
    private fun open(type: Int): MediaPageFragment {
        val dashboard = CameraSetup.dashboardWith("OC810") {
            it.config["snapshotAtLogin"] = false
            cams.record(it, type, "Motion")
        }
        val manifestId = cam.media.single().manifestId
        val screen = thumbnails(dashboard)
        val tile = tile(grid(screen, cam.id.toLong()), manifestId)
        CameraSetup.screenshot(screen.window.decorView, "MobileThumbnailsActivity")
        return page(paging(screen, tile), manifestId)
    }

    /** A tap on [tile] of [screen]: the recordings' pages that open. */
    private fun paging(screen: MobileThumbnailsActivity, tile: View): MobileMediaPagingActivity {
        tile.performClick()
        var opened: Intent? = null
        LoggedIn.waitFor(120_000) {
            opened = generateSequence { shadowOf(screen).nextStartedActivity }
                .firstOrNull { it.component?.className == MobileMediaPagingActivity::class.java.name }
            opened != null
        }
        val paging = Robolectric.buildActivity(MobileMediaPagingActivity::class.java, opened).setup().get()
        LoggedIn.idleFor(500)
        return paging
    }

    private fun page(paging: MobileMediaPagingActivity, manifestId: String) =
        paging.supportFragmentManager.fragments.filterIsInstance<MediaPageFragment>().single { it.currentMedia?.manifestId == manifestId }

    /** The tile of the recording [manifestId] in [grid], once laid out. */
    private fun tile(grid: AbsListView, manifestId: String): View {
        var tile: View? = null
        LoggedIn.waitFor(120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // a frame: the grid lays out its tiles
            tile = (0 until grid.childCount).map { grid.getChildAt(it) }
                .firstOrNull { (it.tag as? MediaHistoryAdapter.MediaHistoryViewHolder)?.mediaDataHolder?.manifestId == manifestId }
            tile != null
        }
        return tile!!
    }

    /** The text of the app's last message (ToastHelper's toast). */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()

    private fun thumbnails(dashboard: DashboardActivity): MobileThumbnailsActivity =
        Robolectric.buildActivity(MobileThumbnailsActivity::class.java, VideoStateActivity.createIntent(
            dashboard.cameraProvider.findProcessedById(cam.id.toLong()), MobileThumbnailsActivity::class.java, dashboard)).setup().get()

    /** The grid of the pager's page for [cameraId] (-1: all cameras). */
    private fun grid(screen: MobileThumbnailsActivity, cameraId: Long): AbsListView {
        var grid: AbsListView? = null
        LoggedIn.waitFor(120_000) {
            grid = screen.supportFragmentManager.fragments.filterIsInstance<ThumbnailsFragment>()
                .firstOrNull { it.cameraId == cameraId }?.view?.findViewById(R.id.media_history_list)
            grid != null
        }
        return grid!!
    }
}
