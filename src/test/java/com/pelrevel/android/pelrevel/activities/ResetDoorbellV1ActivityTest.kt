package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Reset a video doorbell of the first model (SCD1R0-29): its settings offer "Reset" while it is off-line ->
 * ResetDoorbellV1Activity (its own steps, forward button and ending): unclip, switch, clip back, "another network",
 * the Wi-Fi typed, the QR code the doorbell reads (CameraPush.rejoin) -> once the doorbell shows connected, the
 * doorbell's settings open.
 */
@RunWith(RobolectricTestRunner::class)
class ResetDoorbellV1ActivityTest {

    @After
    fun deleteDoorbell() = CameraSetup.remove()

    @Test
    fun anOfflineDoorbellIsResetOntoTheWifiTypedAndItsSettingsOpen() {
        val reset = DoorbellSteps.reset("SCD1R0-29", ResetDoorbellV1Activity::class.java)
        val cam = CameraSetup.cam
        assertEquals(reset.getString(R.string.next), reset.findViewById<TextView>(R.id.nav_forward).text.toString())
        repeat(3) { DoorbellSteps.tap(reset, R.id.nav_forward) } // unclip, switch, clip it back
        DoorbellSteps.typeWifi(reset, "AtticNet", "attic-pass1", R.id.different_network_btn)
        CameraSetup.screenshot(reset.window.decorView, "ResetDoorbellV1QRCode")

        LoggedIn.stub.cameras.rejoin(cam, DoorbellSteps.qrCode(reset))
        // The doorbell back on line: its settings open (Devices, this camera).
        val settings = started { it.getLongExtra("id", -1) == cam.id.toLong() }
        assertEquals("Devices", settings.getStringExtra("category"))
        assertEquals("AtticNet", cam.config["ssid"])
        assertEquals("attic-pass1", cam.config["wirelessPassword"])
    }

    /** The next activity started that [wanted] (others started before it are passed over). */
    private fun started(wanted: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        LoggedIn.waitFor(120_000) {
            generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }
                .firstOrNull(wanted)?.also { intent = it } != null
        }
        return intent!!
    }
}
