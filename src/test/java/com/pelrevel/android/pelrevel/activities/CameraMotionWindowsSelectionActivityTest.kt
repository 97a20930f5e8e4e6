package com.pelrevel.android.pelrevel.activities

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.SeekBar
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraMotionSettingsFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup

/**
 * Motion windows (camera settings -> Motion, CameraMotionSettingsFragment, which needs the camera-motion alert the
 * server makes when the camera joins -> motion windows, CameraMotionWindowsSelectionActivity): the sensitivity slider
 * sets every window, Save sends them (ApiManager.requestMotionWindowUpdate -> REST POST camera/{id}/motionWindows).
 */
@RunWith(RobolectricTestRunner::class)
class CameraMotionWindowsSelectionActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun sensitivityDraggedIsSavedOnTheCamerasWindows() {
        val details = CameraSetup.details("OC835V5")
        // The motion settings close at once without the camera's event-339 alert (ibpConfig's alert list).
        LoggedIn.waitFor(120_000) {
            com.pelrevel.android.pelrevel.dagger.providers.AlertProvider().findAlertEvent339ForCamera(cam.id.toLong()) != null
        }
        CameraSetup.touch(details.view!!.findViewById(R.id.motion_settings_button))
        LoggedIn.idleFor(300)
        // The motion settings stay open for the newly added camera.
        val motion = details.parentFragmentManager.fragments.filterIsInstance<CameraMotionSettingsFragment>().single()
        // Its words are words: the app's motion sound says what it does.
        assertEquals(listOf<String>(), NewSite.namesRespelled(motion.requireView()))
        CameraSetup.screenshot(motion.requireView(), "CameraMotionSettingsFragment")
        CameraSetup.touch(motion.binding.motionSettingsButton)
        val windows = DeviceScreens.start<CameraMotionWindowsSelectionActivity>(shadowOf(details.requireActivity()).nextStartedActivity)
        val seek = windows.findViewById<SeekBar>(R.id.sensitivity_seek_bar)
        // The windows are drawn over the camera's picture; the slider below it lies in the window.
        CameraSetup.screenshot(windows.window.decorView, "CameraMotionWindowsSelectionActivity")
        assertTrue(CameraSetup.reached(seek))
        drag(seek, 0.8f)
        CameraSetup.touch(windows.viewBinding.navigationBar.rightNavText!!)
        val wait = ShadowDialog.getShownDialogs().filterIsInstance<BlueProgressDialog>().last()
        assertEquals("Please wait…", wait.messageView!!.text.toString())
        LoggedIn.waitFor(120_000) { cam.windows.single()["sensitivity"] != 50 }
        assertEquals(seek.progress, cam.windows.single()["sensitivity"])
        // The wait ends with the save's answer, well before its 30 s timeout on the looper's clock.
        val saved = SystemClock.uptimeMillis()
        while (wait.isShowing) {
            assertTrue("still waiting", SystemClock.uptimeMillis() - saved < 20_000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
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
