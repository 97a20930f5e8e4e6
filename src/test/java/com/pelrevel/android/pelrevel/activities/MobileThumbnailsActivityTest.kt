package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.adapters.MediaHistoryAdapter
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.MediaPageFragment
import com.pelrevel.android.pelrevel.fragments.ThumbnailsFragment
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Browse and delete a recording on a phone: the camera's saved media (MobileThumbnailsActivity, opened with
 * VideoStateActivity.createIntent) lists the stand-in's recordings; a tap on one opens it (MobileMediaPagingActivity,
 * MediaPageFragment) and Delete sends REST DELETE camera/manifestList/{id}: the stand-in no longer keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class MobileThumbnailsActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun aRecordingOpenedFromTheThumbnailsIsDeleted() {
        val dashboard = CameraSetup.dashboardWith("OC810") {
            it.config["snapshotAtLogin"] = false
            LoggedIn.stub.cameras.record(it, 2, "Snapshot")
        }
        val manifestId = cam.media.single().manifestId
        val camera = dashboard.cameraProvider.findProcessedById(cam.id.toLong())
        val screen = Robolectric.buildActivity(MobileThumbnailsActivity::class.java,
            VideoStateActivity.createIntent(camera, MobileThumbnailsActivity::class.java, dashboard)).setup().get()

        // The camera's page of the pager lists the recording; its tile (laid out, or as the grid's adapter builds it).
        var grid: AbsListView? = null
        LoggedIn.waitFor(20_000) {
            grid = screen.supportFragmentManager.fragments.filterIsInstance<ThumbnailsFragment>()
                .firstOrNull { it.cameraId == cam.id.toLong() }?.view?.findViewById(R.id.media_history_list)
            grid?.let { g -> (0 until g.adapter.count).any { (g.adapter.getItem(it) as? MediaDataHolder)?.manifestId == manifestId } } == true
        }
        LoggedIn.idleFor(300)
        val g = grid!!
        val item = find(g) ?: find(g.adapter.getView((0 until g.adapter.count)
            .first { (g.adapter.getItem(it) as? MediaDataHolder)?.manifestId == manifestId }, null, g))
        CameraSetup.screenshot(screen.window.decorView, "MobileThumbnailsActivity")
        assertEquals(manifestId, (item!!.tag as MediaHistoryAdapter.MediaHistoryViewHolder).mediaDataHolder?.manifestId)
        item!!.performClick()
        LoggedIn.idleFor(300)

        val opened = generateSequence { shadowOf(screen).nextStartedActivity }
            .first { it.component?.className == MobileMediaPagingActivity::class.java.name }
        val paging = Robolectric.buildActivity(MobileMediaPagingActivity::class.java, opened).setup().get()
        LoggedIn.idleFor(500)
        val page = paging.supportFragmentManager.fragments.filterIsInstance<MediaPageFragment>()
            .single { it.currentMedia?.manifestId == manifestId }
        CameraSetup.screenshot(page.requireView(), "MediaPageFragment")
        page.requireView().findViewById<View>(R.id.delete_btn).performClick()
        LoggedIn.waitFor(20_000) { synchronized(LoggedIn.stub.cameras) { cam.media.none { it.manifestId == manifestId } } }
    }

    /** The grid's first recording tile (its tag is the adapter's view holder). */
    private fun find(v: View): View? = when {
        v.tag is MediaHistoryAdapter.MediaHistoryViewHolder -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
}
