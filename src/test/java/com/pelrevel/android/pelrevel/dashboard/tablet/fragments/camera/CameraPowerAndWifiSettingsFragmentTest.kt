package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.CameraPush

/**
 * A camera's battery and firmware (camera settings -> power and Wi-Fi, CameraPowerAndWifiSettingsFragment): the settings
 * ask a battery camera's level (push getCameraBatteryLevelRequest/Response) and show it; Update firmware sends REST
 * camera/autoUpgrade/{id}, and once the camera runs the cloud's latest version the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
class CameraPowerAndWifiSettingsFragmentTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun batteryTheCameraReportsIsShownAndItsFirmwareIsUpgraded() {
        val details = CameraSetup.details("SCE2R0-29") {
            it.batteryLevel = 64
            it.firmware = "5.1.0"
            it.config["snapshotAtLogin"] = false
        }
        val battery = details.getString(R.string.battery_level_percent, 64)
        LoggedIn.waitFor(120_000) { details.view!!.findViewById<TextView>(R.id.battery_level_text_view).text.toString() == battery }
        val power = CameraSetup.powerAndWifi(details)
        CameraSetup.screenshot(power.requireView(), "CameraPowerAndWifiSettingsFragment")
        assertEquals(battery, power.binding.batteryLevelTextView.text.toString())
        // "Battery status" stands above the level it names.
        assertEquals(power.getString(R.string.battery_status), power.binding.powerStatusLabel.text.toString())
        assertTrue(top(power.binding.powerStatusLabel) < top(power.binding.batteryLevelTextView))

        assertEquals(View.VISIBLE, power.binding.updateFirmwareButton.visibility)
        CameraSetup.touch(power.binding.updateFirmwareButton)
        // While the update runs, its dialog shows a progress and says the firmware is updating.
        power.firmwareUpdateProgressDialog.requireView().let {
            assertTrue(it.findViewById<View>(R.id.progress_bar).isShown)
            assertEquals(power.getString(R.string.firmware_updating), it.findViewById<TextView>(R.id.progressMessageTextView).text.toString())
        }
        // Back while the update runs leaves its wait up.
        val wait = power.firmwareUpdateProgressDialog.requireDialog()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) wait.window!!.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wait.isShowing && power.firmwareUpdateProgressDialog.isShowing)
        LoggedIn.waitFor(120_000) { cam.firmware == CameraPush.LATEST_FIRMWARE }
        LoggedIn.waitFor(120_000) { power.binding.latestFirmwareLayout.visibility == View.VISIBLE }
        // The page says in words that the firmware is up to date.
        val latest = power.binding.latestFirmwareLayout.getChildAt(0) as? TextView
        assertTrue(latest != null && latest.isShown && latest.text.toString() == power.getString(R.string.you_have_latest_firmware_desc))
        // The upgrade's answer was taken as the success it is: no "Failed to update".
        assertFalse(ShadowToast.showedToast(power.getString(R.string.failed_to_update)))
    }

    /** A camera on mains power shows where its power comes from: "Power source:", then "AC adapter" below it. */
    @Test
    fun mainsCameraShowsItsPowerSource() {
        val details = CameraSetup.details("OC810")
        val power = CameraSetup.powerAndWifi(details)
        LoggedIn.waitFor(120_000) { power.binding.powerSourceTextView.isShown }
        assertEquals("Power source: AC adapter", "${power.binding.powerStatusLabel.text} ${power.binding.powerSourceTextView.text}")
        assertTrue(CameraSetup.reached(power.binding.powerStatusLabel) && CameraSetup.reached(power.binding.powerSourceTextView))
        assertTrue(top(power.binding.powerStatusLabel) < top(power.binding.powerSourceTextView))
        CameraSetup.screenshot(power.requireView(), "CameraPowerAndWifiSettingsFragment-mains")
    }

    /** Where [view] stands on screen, from the window's top. */
    private fun top(view: View): Int = IntArray(2).also { view.getLocationOnScreen(it) }[1]
}
