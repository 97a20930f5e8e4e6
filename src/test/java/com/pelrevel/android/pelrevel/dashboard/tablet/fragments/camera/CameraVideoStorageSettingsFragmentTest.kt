package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.app.AlertDialog
import android.graphics.Rect
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.mediastorage.CameraMediaStorageFragment
import com.pelrevel.android.pelrevel.fragments.CamerasMasterFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.CameraPush

/**
 * Manage media storage: the camera's video storage settings (camera settings -> video storage) delete all of the camera's
 * recordings (REST DELETE camera/media/{id}); the media storage screen (CameraMediaStorageFragment, settings -> Cameras ->
 * the list's Media Storage row) deletes those older than 30 days (DELETE camera/media/thirty). Each asks first; the
 * stand-in keeps the recordings.
 */
@RunWith(RobolectricTestRunner::class)
class CameraVideoStorageSettingsFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun allOfTheCamerasRecordingsThenThoseOlderThan30DaysAreDeleted() {
        val details = CameraSetup.details("OC810") { record(it) }
        CameraSetup.touch(details.view!!.findViewById(R.id.video_storage_settings_button))
        LoggedIn.waitFor(120_000) { details.parentFragmentManager.fragments.any { it is CameraVideoStorageSettingsFragment && it.view != null } }
        val storage = details.parentFragmentManager.fragments.filterIsInstance<CameraVideoStorageSettingsFragment>().single()
        CameraSetup.screenshot(storage.requireView(), "CameraVideoStorageSettingsFragment")
        CameraSetup.touch(storage.binding.deleteAllMediaButton)
        confirm()
        LoggedIn.waitFor(120_000) { cam.media.isEmpty() }
        // The app holds the emptied camera (the deletion's cameraStatusList) before new recordings are made, so the
        // stored bytes it held before cannot stand for the new ones.
        LoggedIn.waitFor(120_000) { storage.cameraProvider.findProcessedById(cam.id.toLong())?.storedMediaBytes == 0L }
        storage.dismiss()

        // New recordings, one of them 40 days old; the media storage screen deletes only that one.
        synchronized(LoggedIn.stub.cameras) { record(cam) }
        LoggedIn.stub.cameras.changed(LoggedIn.ian)
        LoggedIn.waitFor(120_000) { (storage.cameraProvider.findProcessedById(cam.id.toLong())?.storedMediaBytes ?: 0) > 0 }
        // Settings -> Cameras: the camera list, whose last row (after the cameras) opens the media storage screen.
        val settings = SettingsScreens.openSetting(details.getString(R.string.cameras), CameraSetup.dashboard)
        var cameras: ListView? = null
        LoggedIn.waitFor(120_000) {
            cameras = settings.supportFragmentManager.fragments.filterIsInstance<CamerasMasterFragment>().firstOrNull { it.view != null }?.listView
            (cameras?.footerViewsCount ?: 0) > 0
        }
        SettingsScreens.layOut(cameras!!)
        val storageRow = cameras!!.getChildAt(cameras!!.childCount - 1)
        assertEquals(settings.getString(R.string.media_storage), storageRow.findViewById<TextView>(R.id.list_item_title).text.toString())
        cameras!!.performItemClick(storageRow, cameras!!.adapter.count - 1, 0)
        LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.any { it is CameraMediaStorageFragment && it.view != null } }
        val media = settings.supportFragmentManager.fragments.filterIsInstance<CameraMediaStorageFragment>().single()
        val list = media.view!!.findViewById<ListView>(R.id.camera_media_storage_list)
        SettingsScreens.layOut(list)
        CameraSetup.screenshot(media.requireView(), "CameraMediaStorageFragment")
        // Used of the plan's 500 MB, as a share and in bytes; the camera's row holds only its label.
        val percentage = media.view!!.findViewById<TextView>(R.id.camera_media_storage_percentage_label).text.toString()
        assertTrue(percentage, Regex("\\d+\\.\\d% Full").matches(percentage) && percentage != "0.0% Full")
        assertTrue(media.view!!.findViewById<TextView>(R.id.camera_media_storage_used_label).text.endsWith(" of 500.00 MB used"))
        assertEquals("Delete all media older than 30 days",
            list.findViewById<TextView>(R.id.cameraMediaStorageDeleteAllMediaOlderThan30DaysButton).text.toString())
        val row = list.getChildAt(0) as ViewGroup
        assertEquals(1, row.childCount)
        assertTrue((row.getChildAt(0) as TextView).text.startsWith("${cam.config["name"]} uses "))
        // A tap on the footer row, past the camera's, asks nothing: only the buttons in it act.
        list.performItemClick(list.getChildAt(list.childCount - 1), list.adapter.count - 1, 0)
        CameraSetup.touch(list.findViewById(R.id.cameraMediaStorageDeleteAllMediaOlderThan30DaysButton))
        confirm()
        LoggedIn.waitFor(120_000) { cam.media.size == 1 }
        assertEquals("Motion", cam.media.single().trigger)
        // Close lies whole inside the window and takes the page away.
        val close = media.view!!.findViewById<View>(R.id.closeBtn)
        LoggedIn.waitFor(120_000) { close.isShown && Rect().let { close.getGlobalVisibleRect(it) && it.height() == close.height } }
        close.performClick()
        LoggedIn.waitFor(120_000) { media.view == null }
    }

    /** The camera's recordings: a snapshot taken 40 days ago and a clip now. */
    private fun record(c: CameraPush.Cam) {
        val old = LoggedIn.stub.cameras.record(c, 2, "Snapshot")
        old.utc -= 40L * 24 * 60 * 60 * 1000
        LoggedIn.stub.cameras.record(c, 1, "Motion")
    }

    private fun confirm() {
        LoggedIn.waitFor(120_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Deleted videos and pictures can't be recovered. Delete them?", shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
}
