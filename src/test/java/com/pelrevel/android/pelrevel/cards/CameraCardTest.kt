package com.pelrevel.android.pelrevel.cards

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cards.absviews.CameraCardItemView
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The console dashboard's camera card: each camera's tile (CameraCardItemView) under the arm control; the tile's
 * play control asks the stand-in for the camera's live URL (REST camera/lvrUrl, push lvrUrl), which the tile's
 * player plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class CameraCardTest {

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun theTilesPlayControlPlaysTheCamerasLiveVideo() {
        val dashboard = CameraSetup.dashboardWith("OC810") { it.config["snapshotAtLogin"] = false }
        var tile: CameraCardItemView? = null
        LoggedIn.waitFor(120_000) {
            tile = HaCards.find(dashboard.window.decorView) { it is CameraCardItemView } as CameraCardItemView?
            tile?.isLiveAllowed() == true
        }
        assertNull(CameraSetup.cam.liveUrl)
        // The tile's full-screen control says what it does.
        assertEquals("Full screen", tile!!.findViewById<android.view.View>(R.id.fullScreenView).contentDescription)
        CameraSetup.touch(tile!!.findViewById(R.id.playStopBtn))
        LoggedIn.waitFor(120_000) { tile!!.videoView.playRequested }
        assertNotNull(CameraSetup.cam.liveUrl)

        // Full screen: its controls are drawn over the picture, none drawn over them.
        CameraSetup.touch(tile!!.findViewById(R.id.fullScreenView))
        val window = ShadowDialog.getLatestDialog().window!!.decorView
        CameraSetup.screenshot(window, "CameraCard-fullscreen")
        val shown = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also { window.draw(Canvas(it)) }
        for ((id, word) in listOf(R.id.playStopBtn to "Stop video", R.id.archiveView to "Saved media")) {
            val control = window.findViewById<ImageView>(id)
            assertEquals(word, control.contentDescription)
            val at = IntArray(2).also { control.getLocationInWindow(it) }
            val icon = (control.drawable as BitmapDrawable).bitmap
            assertEquals(word, icon.getPixel(icon.width / 2, icon.height / 2),
                shown.getPixel(at[0] + control.width / 2, at[1] + control.height / 2))
        }
    }
}
