package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Looper
import android.widget.RadioButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The motion mode of a doorbell (settings -> Motion, CameraMotionSettingsFragment): Off, All motion or People in
 * motion_detection_group; Save sends the camera-motion alert (enabled) and the windows (peopleDetectionEnabled).
 */
@RunWith(RobolectricTestRunner::class)
class CameraMotionSettingsFragmentTest {

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun motionModeChosenIsSentAndChosenOnReopening() {
        val details = CameraSetup.details("SCD2R0-29")
        val cam = CameraSetup.cam
        val alert = { AlertProvider().findAlertEvent339ForCamera(cam.id.toLong()) }
        LoggedIn.waitFor(120_000) { alert() != null }
        var motion = open(details, null)
        CameraSetup.screenshot(motion.requireView(), "CameraMotionSettingsFragment-mode")
        assertTrue(motion.requireView().findViewById<RadioButton>(R.id.motionBtn).isChecked)
        CameraSetup.touch(motion.requireView().findViewById(R.id.offBtn))
        assertFalse(motion.binding.motionSettingsButton.isShown)
        save(motion)
        LoggedIn.waitFor(120_000) { alert()?.isEnabled == false }
        assertFalse(stubAlert(cam.id).path("enabled").asBoolean())
        motion = open(details, motion)
        assertTrue(motion.requireView().findViewById<RadioButton>(R.id.offBtn).isChecked)
        CameraSetup.touch(motion.binding.peopleBtn)
        assertTrue(motion.binding.peopleBtn.isSelected)
        assertFalse(motion.requireView().findViewById<RadioButton>(R.id.offBtn).isChecked)
        save(motion)
        LoggedIn.waitFor(120_000) { cam.windows.single()["peopleDetectionEnabled"] == true && alert()?.isEnabled == true }
        assertTrue(stubAlert(cam.id).path("enabled").asBoolean())
        LoggedIn.waitFor(120_000) { motion.camera?.windows?.single()?.isPeopleDetectionEnabled == true }
        motion = open(details, motion)
        assertEquals(R.id.peopleBtn, motion.binding.motionDetectionGroup.checkedRadioButtonId)
        assertTrue(motion.binding.peopleBtn.isSelected)
    }

    /** The stand-in's camera-motion alert (event type 339) of the camera. */
    private fun stubAlert(id: Int) = LoggedIn.stub.alerts.alerts(LoggedIn.ian).values
        .single { it.path("eventType").asInt() == 339 && it.path("alertCameraList").any { c -> c.asInt() == id } }

    /** Closes [old] by its back arrow, if open, and opens the motion settings from the camera's settings. */
    private fun open(details: CameraDetailsFragment, old: CameraMotionSettingsFragment?): CameraMotionSettingsFragment {
        if (old != null) {
            CameraSetup.touch(old.navigationBar.backButton!!)
            LoggedIn.waitFor(120_000) { !old.isAdded }
        }
        CameraSetup.touch(details.requireView().findViewById(R.id.motion_settings_button))
        var motion: CameraMotionSettingsFragment? = null
        LoggedIn.waitFor(120_000) {
            motion = details.parentFragmentManager.fragments.filterIsInstance<CameraMotionSettingsFragment>()
                .singleOrNull { it.isResumed }
            motion != null
        }
        return motion!!
    }

    /** Touches Save and waits for its progress to end. */
    private fun save(motion: CameraMotionSettingsFragment) {
        CameraSetup.touch(motion.navigationBar.rightNavText!!)
        val wait = ShadowDialog.getShownDialogs().filterIsInstance<BlueProgressDialog>().last()
        LoggedIn.waitFor(120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            !wait.isShowing
        }
    }
}
