package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyItem
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup

/**
 * Move a camera to another Wi-Fi network (camera settings -> power and Wi-Fi -> CameraWifiSettingsActivity with the
 * camera's id, as CameraWifiClickListener starts it): the networks the camera hears come from its site survey (REST
 * camera/refreshSiteSurvey -> push cameraWirelessSurvey); the one picked and the password typed are saved on the
 * camera (CameraUpdateViewModel -> REST camera/{id}).
 */
@RunWith(RobolectricTestRunner::class)
class CameraWifiSettingsActivityTest {

    private val cam get() = CameraSetup.cam

    @After
    fun deleteCamera() = CameraSetup.remove()

    @Test
    fun cameraMovesToTheNetworkPickedFromItsSurvey() {
        val dashboard = CameraSetup.dashboardWith("OC835V5")
        val wifi = Robolectric.buildActivity(CameraWifiSettingsActivity::class.java,
            Intent(dashboard, CameraWifiSettingsActivity::class.java).putExtra("cameraId", cam.id.toLong())).setup().get()
        val list = wifi.findViewById<ListView>(R.id.networkListView)
        LoggedIn.waitFor(120_000) { list.adapter.count == 3 && list.childCount == 3 }
        // Each row reads its network's whole name on one line, so HomeNet is told from HomeNet-Guest.
        val ssids = (0 until list.adapter.count).map { (list.adapter.getItem(it) as CameraWirelessSurveyItem).ssid }
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.network_name) }
        assertEquals(ssids, rows.filter { it.isShown && it.lineCount == 1 && it.paint.measureText(it.text.toString()) <= it.width }.map { it.text.toString() })
        val guest = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CameraWirelessSurveyItem).ssid == "HomeNet-Guest" }
        list.performItemClick(list.adapter.getView(guest, null, list), guest, 0)
        LoggedIn.idleFor(300)
        assertEquals("HomeNet-Guest", wifi.findViewById<EditText>(R.id.ssidEditText).text.toString())
        CameraSetup.screenshot(wifi.window.decorView, "CameraWifiSettingsActivity")
        // Connect and the WEP key formats carry their words.
        for (id in listOf(R.id.connectToNetworkButton, R.id.passphraseCheckBox, R.id.asciiKeyCheckBox, R.id.hexKeyCheckBox))
            assertTrue(wifi.resources.getResourceEntryName(id), wifi.findViewById<TextView>(id).text.isNotBlank())
        val password = wifi.findViewById<EditText>(R.id.passwordEditText)
        password.setText("guest-pass-1")
        // The password shows as dots (the screen has no show switch).
        LoggedIn.idleFor(100)
        assertEquals("••••••••••••", password.layout.text.toString())
        CameraSetup.screenshot(wifi.window.decorView, "CameraWifiSettingsActivity-password")
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["ssid"] == "HomeNet-Guest" }
        assertEquals("guest-pass-1", cam.config["wirelessPassword"])
    }
}
