package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.fragments.Alert.RingAlertTimeFrameFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Doorbell ring and chime settings: the doorbell's settings (CameraDetailsFragment) -> "Ring" (CameraDetailsClickListener 11)
 * -> DoorbellRingSettingsFragment: Edit notification (the ring alert, REST POST eventNotification/{id}), the ring sound
 * switch (doorbellChimeEnabled) and the existing chime's type (R.xml.doorbell_existing_type: a digital chime also sets
 * a 3 s hold time) -> Save -> REST POST camera/{id}.
 */
@RunWith(RobolectricTestRunner::class)
class DoorbellRingSettingsFragmentTest {

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun ringSoundAndTheChimeTypeChosenAreSavedOnTheDoorbell() {
        val details = CameraSetup.details("SCD2R0-29")
        val cam = CameraSetup.cam
        CameraSetup.touch(details.requireView().findViewById(R.id.ring_settings_button))
        LoggedIn.waitFor(120_000) { details.parentFragmentManager.fragments.any { it is DoorbellRingSettingsFragment && it.view != null } }
        val dialog = details.parentFragmentManager.fragments.filterIsInstance<DoorbellRingSettingsFragment>().last()
        // The doorbell's ring alert, which the server made when it joined (event type 672): on, and its notification edited.
        assertTrue(dialog.binding.doorbellRingAlertSwitch.root.findViewById<CompoundButton>(R.id.settings_switch).isChecked)
        var ring = editNotification(dialog)
        // Always/Custom has its own heading, apart from the arm states' Always above it.
        assertEquals("Time frame", ((ring.binding.deliveryMethodRadioBtnGroup.parent as ViewGroup).getChildAt(0) as? TextView)?.text?.toString())
        CameraSetup.screenshot(ring.requireView(), "RingAlertTimeFrameFragment")
        CameraSetup.touch(ring.binding.checkBoxArmedAway.checkBox)
        CameraSetup.touch(ring.binding.navigationBar.rightNavText!!)
        LoggedIn.waitFor(120_000) { AlertProvider().findAlertEvent672ForCamera(cam.id.toLong())?.armState == 105 && dialog.camera?.isConnected == true }
        assertEquals(105, LoggedIn.stub.alerts.alerts(LoggedIn.ian).values
            .single { it.path("eventType").asInt() == 672 && it.path("alertCameraList")[0].asInt() == cam.id }.path("armState").asInt())
        CameraSetup.touch(ring.binding.navigationBar.backButton!!)
        ring = editNotification(dialog)
        assertTrue(ring.binding.checkBoxArmedAway.checkBox.isChecked && ring.binding.checkBoxDisarmed.checkBox.isChecked)
        CameraSetup.touch(ring.binding.navigationBar.backButton!!)
        // A tap: the switches take only a change made while pressed.
        dialog.binding.doorbellRingSoundSwitch.root.findViewById<CompoundButton>(R.id.settings_switch)
            .apply { isPressed = true; performClick(); isPressed = false }
        val spinner = dialog.binding.existingChimeTypeSpinner
        assertEquals("Chime wired to the doorbell", ((spinner.parent as ViewGroup).getChildAt(0) as? TextView)?.text?.toString())
        // The spinner hands on only a choice that follows a touch (OnItemSelectedListenerWrapper).
        val now = SystemClock.uptimeMillis()
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
        spinner.setSelection(2, false) // Digital
        // Laid out, as a frame would: the spinner announces its new selection then.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        spinner.layout(0, 0, spinner.measuredWidth, spinner.measuredHeight)
        CameraSetup.screenshot(dialog.requireView(), "DoorbellRingSettingsFragment")
        LoggedIn.idleFor(300)
        CameraSetup.touch(dialog.navigationBar.rightNavText!!)
        LoggedIn.waitFor(120_000) { cam.config["doorbellChimeEnabled"] == true && cam.config["doorbellChimeType"] == "wiredDigital" }
        assertEquals(3, (cam.config["chimerHoldTime"] as Number).toInt())
        // The stand-in's answer ends the wait that Save put up, and the chosen type still shows.
        LoggedIn.waitFor(120_000) { CameraSetup.waitEnded(dialog) }
        assertEquals(2, spinner.selectedItemPosition)
    }

    /** Touches Edit notification and waits for the ring alert's form (RingAlertTimeFrameFragment) to show. */
    private fun editNotification(ringSettings: DoorbellRingSettingsFragment): RingAlertTimeFrameFragment {
        CameraSetup.touch(ringSettings.binding.editNotificationBtn)
        var ring: RingAlertTimeFrameFragment? = null
        LoggedIn.waitFor(120_000) {
            ring = ringSettings.requireActivity().supportFragmentManager.fragments.filterIsInstance<RingAlertTimeFrameFragment>()
                .singleOrNull { it.isResumed }
            ring != null
        }
        return ring!!
    }
}
