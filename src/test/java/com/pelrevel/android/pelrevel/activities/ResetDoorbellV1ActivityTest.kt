package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.NetworkSiteSurveyDialog
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

    /**
     * "Scan for networks": the phone's own scan (its radio is Robolectric's ShadowWifiManager), once location is
     * granted at the prompt. A scan that hears nothing says so when its time is up; Refresh then lists what the phone
     * hears, and the network picked is the Wi-Fi step's.
     */
    @Test
    fun thePhonesScanListsTheNetworksItHearsAndThePickedOneIsTheWifiSteps() {
        Settings.Secure.putInt(LoggedIn.app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_ON)
        val reset = DoorbellSteps.reset("SCD1R0-29", ResetDoorbellV1Activity::class.java)
        repeat(3) { DoorbellSteps.tap(reset, R.id.nav_forward) } // unclip, switch, clip it back
        DoorbellSteps.tap(reset, R.id.wifi_by_device_btn)
        val dialog = SignIn.dialog<NetworkSiteSurveyDialog>(reset).requireView()
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val asked = shadowOf(reset).lastRequestedPermission
        @Suppress("DEPRECATION")
        reset.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(dialog.findViewById<View>(R.id.progressBar).isShown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // the scan's time
        assertTrue(dialog.findViewById<View>(R.id.noNetworkFound).isShown && dialog.findViewById<View>(R.id.refreshBtn).isEnabled)

        shadowOf(NetworkConnectionManager.instance.wifiManager).setScanResults(listOf("AtticNet", "Cellar 5G").map {
            ScanResult().apply { @Suppress("DEPRECATION") SSID = it; capabilities = "[WPA2-PSK-CCMP][ESS]"; level = -50 }
        })
        SignIn.tap(dialog.findViewById(R.id.refreshBtn))
        val list = dialog.findViewById<ListView>(R.id.listView)
        LoggedIn.waitFor(120_000) { list.adapter.count == 2 && !dialog.findViewById<View>(R.id.noNetworkFound).isShown }
        SignIn.screenshot(dialog.rootView, "phone-site-survey")
        SignIn.tapRow(list, 0)
        LoggedIn.waitFor(120_000) { reset.findViewById<TextView>(R.id.network_edit_text)?.isShown == true }
        assertEquals("AtticNet", reset.findViewById<TextView>(R.id.network_edit_text).text.toString())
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
