package com.pelrevel.android.pelrevel.activities

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup

/**
 * Motion windows (camera settings -> motion -> CameraMotionWindowsSelectionActivity, opened with
 * VideoStateActivity.createIntent as MotionSettingsClickListener does): the sensitivity slider sets every window,
 * Save sends them (ApiManager.requestMotionWindowUpdate -> REST POST camera/{id}/motionWindows).
 */
@RunWith(RobolectricTestRunner::class)
class CameraMotionWindowsSelectionActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun sensitivityDraggedIsSavedOnTheCamerasWindows() {
        val dashboard = CameraSetup.dashboardWith("OC835V5")
        val camera = dashboard.cameraProvider.findProcessedById(cam.id.toLong())
        val windows = Robolectric.buildActivity(CameraMotionWindowsSelectionActivity::class.java,
            VideoStateActivity.createIntent(camera, CameraMotionWindowsSelectionActivity::class.java, dashboard))
            .setup().get()
        LoggedIn.idleFor(300)
        val seek = windows.findViewById<SeekBar>(R.id.sensitivity_seek_bar)
        drag(seek, 0.8f)
        windows.viewBinding.navigationBar.rightNavText!!.performClick()
        LoggedIn.waitFor(20_000) { cam.windows.single()["sensitivity"] != 50 }
        assertEquals(seek.progress, cam.windows.single()["sensitivity"])
    }

    /** A finger down on the slider, moved to this fraction of its width, and up. */
    private fun drag(seek: SeekBar, fraction: Float) {
        val t = SystemClock.uptimeMillis()
        val y = seek.height / 2f
        val x = seek.paddingLeft + (seek.width - seek.paddingLeft - seek.paddingRight) * fraction
        for ((action, px) in listOf(MotionEvent.ACTION_DOWN to seek.width / 2f, MotionEvent.ACTION_MOVE to x,
                MotionEvent.ACTION_UP to x)) {
            seek.dispatchTouchEvent(MotionEvent.obtain(t, t, action, px, y, 0))
        }
    }
}
