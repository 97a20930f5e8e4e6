package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.rest.camera.CameraWirelessSurveyItem
import com.pelrevel.android.pelrevel.utils.Wep64
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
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

    /**
     * The camera's Wi-Fi settings as a user opens them: its settings -> power and Wi-Fi -> Wifi settings, once the
     * camera's survey lists its three networks.
     */
    private fun wifiSettings(model: String): CameraWifiSettingsActivity {
        val power = CameraSetup.powerAndWifi(CameraSetup.details(model))
        CameraSetup.touch(power.requireView().findViewById(R.id.wifi_settings_button))
        val wifi = DeviceScreens.start<CameraWifiSettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        val list = wifi.findViewById<ListView>(R.id.networkListView)
        LoggedIn.waitFor(120_000) { list.adapter.count == 3 && list.childCount == 3 }
        return wifi
    }

    /** Add network on [model]'s form: [type] picked, Passphrase ticked, [passphrase] and [ssid] typed, Connect; the form once the camera holds [ssid]. */
    private fun connectWithPassphrase(model: String, type: String, passphrase: String, ssid: String) = wifiSettings(model).also { wifi ->
        CameraSetup.touch(wifi.findViewById(R.id.addAnotherNetworkButton))
        SettingsScreens.pick(wifi.findViewById(R.id.securitySpinner), type)
        CameraSetup.touch(wifi.findViewById(R.id.passphraseCheckBox))
        DeviceScreens.type(wifi.findViewById(R.id.passwordEditText), passphrase)
        DeviceScreens.type(wifi.findViewById(R.id.ssidEditText), ssid)
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["ssid"] == ssid }
    }

    @Test
    fun cameraMovesToTheNetworkPickedFromItsSurvey() {
        val wifi = wifiSettings("OC835V5")
        val list = wifi.findViewById<ListView>(R.id.networkListView)
        // The survey was asked for and came without an error.
        assertEquals(emptyList<String>(), wifi.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>()
            .flatMap { it.arguments?.getStringArray("ExtraMessage")?.toList().orEmpty() })
        // Each row reads its network's whole name on one line, so HomeNet is told from HomeNet-Guest.
        val ssids = (0 until list.adapter.count).map { (list.adapter.getItem(it) as CameraWirelessSurveyItem).ssid }
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.network_name) }
        assertEquals(ssids, rows.filter { it.isShown && it.lineCount == 1 && it.paint.measureText(it.text.toString()) <= it.width }.map { it.text.toString() })
        val guest = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CameraWirelessSurveyItem).ssid == "HomeNet-Guest" }
        list.performItemClick(list.adapter.getView(guest, null, list), guest, 0)
        LoggedIn.idleFor(300)
        assertEquals("HomeNet-Guest", wifi.findViewById<EditText>(R.id.ssidEditText).text.toString())
        CameraSetup.screenshot(wifi.window.decorView, "CameraWifiSettingsActivity")
        // The security choice reads "Security type" right above it, the label for it.
        val security = wifi.findViewById<Spinner>(R.id.securitySpinner)
        val form = security.parent as ViewGroup
        val label = form.getChildAt(form.indexOfChild(security) - 1) as? TextView
        assertEquals(wifi.getString(R.string.security_type), label?.text?.toString())
        assertTrue(label!!.isShown && label.labelFor == security.id && label.bottom <= security.top)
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
        assertEquals(2, cam.config["wirelessSecurityTypeId"])
    }

    /** Left and come back to (paused, resumed), the screen's refresh still gets the survey: the progress hides, no error. */
    @Test
    fun refreshAfterLeavingAndComingBackGetsTheSurvey() {
        val wifi = wifiSettings("OC835V5")
        DeviceScreens.controller.pause().resume()
        CameraSetup.touch(wifi.findViewById(R.id.refreshButton))
        val progress = wifi.findViewById<View>(R.id.progressLayout)
        LoggedIn.waitFor(120_000) { !progress.isShown }
        assertTrue(!progress.isShown && wifi.supportFragmentManager.fragments.none { it is ErrorDialogFragment })
    }

    /**
     * A WEP network on the doorbell's form (wpa_wep_key_security): the camera, stored on WEP 128-bit open system (the
     * stand-in's 3), opens the form on that entry with its password and key formats; a 64-bit shared-key network
     * with a hex key of the wrong length is refused, and a passphrase is saved as the 64-bit key made from it.
     */
    @Test
    fun wepTypePickedShowsTheKeyFormatsRefusesAKeyOfTheWrongLengthAndSavesThePassphrasesKey() {
        val wifi = wifiSettings("SCD1R0-29")
        CameraSetup.touch(wifi.findViewById(R.id.addAnotherNetworkButton))
        val security = wifi.findViewById<Spinner>(R.id.securitySpinner)
        val wepOptions = wifi.findViewById<View>(R.id.wepOptionLayout)
        assertEquals("WEP 128-bit (open system)", security.selectedItem)
        assertTrue(wifi.findViewById<View>(R.id.passwordLayout).isShown && wepOptions.isShown)

        SettingsScreens.pick(security, "WEP 64-bit (shared key)")
        assertTrue(wepOptions.isShown)
        CameraSetup.screenshot(wifi.window.decorView, "CameraWifiSettingsActivity-wep")
        wifi.findViewById<EditText>(R.id.ssidEditText).setText("Attic")
        val password = wifi.findViewById<EditText>(R.id.passwordEditText)
        password.setText("0123456789AB")
        // No key format is ticked yet: Connect asks for one by the boxes' own words.
        val formats = listOf(R.id.passphraseCheckBox, R.id.asciiKeyCheckBox, R.id.hexKeyCheckBox).map { wifi.findViewById<CompoundButton>(it) }
        assertTrue(formats.none { it.isChecked })
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        val noFormat = wifi.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().lastOrNull()
        val asked = noFormat?.arguments?.getStringArray("ExtraMessage")?.joinToString().orEmpty()
        assertTrue(asked, formats.all { asked.contains(it.text) })
        noFormat!!.dismiss()
        LoggedIn.idleFor(300)
        CameraSetup.touch(wifi.findViewById(R.id.hexKeyCheckBox))
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        val refused = wifi.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().lastOrNull()
        assertEquals(listOf(wifi.getString(R.string.invalid_password)), refused?.arguments?.getStringArray("ExtraMessage")?.toList())
        refused!!.dismiss()
        LoggedIn.idleFor(300)
        assertEquals("HomeNet", cam.config["ssid"])

        password.setText("attic passphrase")
        CameraSetup.touch(wifi.findViewById(R.id.passphraseCheckBox))
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["ssid"] == "Attic" }
        assertEquals(6, cam.config["wirelessSecurityTypeId"])
        assertEquals(StringBuffer().also { Wep64.generateWepKey("attic passphrase", it) }.toString(), cam.config["wirelessPassword"])
    }

    /**
     * A WEP network picked from the doorbell's survey (the stand-in's Neighbour): the survey does not tell which WEP,
     * so the form holds the WEP entry the spinner shows, the camera's stored WEP 128-bit (open system), with its key
     * formats; that entry picked again keeps them, and a hex key typed after Hex key is ticked is saved as typed.
     */
    @Test
    fun wepNetworkPickedFromTheSurveyHoldsTheShownTypeAndSavesItsHexKey() {
        val wifi = wifiSettings("SCD1R0-29")
        val list = wifi.findViewById<ListView>(R.id.networkListView)
        val neighbour = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CameraWirelessSurveyItem).ssid == "Neighbour" }
        list.performItemClick(list.adapter.getView(neighbour, null, list), neighbour, 0)
        LoggedIn.idleFor(300)
        val security = wifi.findViewById<Spinner>(R.id.securitySpinner)
        val wepOptions = wifi.findViewById<View>(R.id.wepOptionLayout)
        assertEquals("WEP 128-bit (open system)", security.selectedItem)
        assertTrue("the key formats of the WEP type shown", wepOptions.isShown)

        SettingsScreens.pick(security, "WEP 128-bit (open system)")
        assertTrue("the key formats of the WEP type picked", wepOptions.isShown)
        CameraSetup.touch(wifi.findViewById(R.id.hexKeyCheckBox))
        wifi.findViewById<EditText>(R.id.passwordEditText).setText("0123456789ABCDEF0123456789")
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["ssid"] == "Neighbour" }
        assertEquals(3, cam.config["wirelessSecurityTypeId"])
        assertEquals("0123456789ABCDEF0123456789", cam.config["wirelessPassword"])
    }

    /**
     * The doorbell's WEP key whichever field is left last: WEP 64-bit (shared key), Passphrase ticked, the passphrase
     * typed, then the network name; leaving the password field keeps the passphrase in it, so Connect sends the
     * passphrase's key (B2CE92B007), not the key of that key (B37CEEE415). Then an ASCII key typed before its type and
     * format are picked is sent as typed, not as the key of a passphrase.
     */
    @Test
    fun wepKeyIsSentAsGivenWhicheverFieldIsLeftOrPickedLast() {
        val wifi = connectWithPassphrase("SCD1R0-29", "WEP 64-bit (shared key)", "attic passphrase", "w6a-C")
        assertEquals(6, cam.config["wirelessSecurityTypeId"])
        assertEquals("B2CE92B007", cam.config["wirelessPassword"])

        DeviceScreens.type(wifi.findViewById(R.id.passwordEditText), "attic-ascii-k")
        SettingsScreens.pick(wifi.findViewById(R.id.securitySpinner), "WEP 128-bit (shared key)")
        CameraSetup.touch(wifi.findViewById(R.id.asciiKeyCheckBox))
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["wirelessSecurityTypeId"] == 4 }
        assertEquals("attic-ascii-k", cam.config["wirelessPassword"])
    }

    /**
     * Another camera's WEP passphrase is sent as typed whatever the order of touches (an OC810 on WEP 128-bit (open
     * system)): Passphrase ticked, then the passphrase typed, then the name; then, Hex key ticked, the passphrase and
     * another name typed before Passphrase is ticked, and Hex key and Passphrase ticked again: the password field
     * keeps the typed text, not the key made of it (545DAD3B27AA362542BE2150FE), and the second is sent as the first.
     */
    @Test
    fun anotherCamerasWepPassphraseIsSentAsTypedWhicheverIsTouchedFirst() {
        val wifi = connectWithPassphrase("OC810", "WEP 128-bit (open system)", "attic passphrase", "Attic")
        val tickedFirst = cam.config["wirelessPassword"]

        val password = wifi.findViewById<EditText>(R.id.passwordEditText)
        CameraSetup.touch(wifi.findViewById(R.id.hexKeyCheckBox))
        DeviceScreens.type(password, "attic passphrase")
        DeviceScreens.type(wifi.findViewById(R.id.ssidEditText), "Attic-2")
        CameraSetup.touch(wifi.findViewById(R.id.passphraseCheckBox))
        assertEquals("attic passphrase", password.text.toString())
        CameraSetup.touch(wifi.findViewById(R.id.hexKeyCheckBox))
        CameraSetup.touch(wifi.findViewById(R.id.passphraseCheckBox))
        CameraSetup.touch(wifi.findViewById(R.id.connectToNetworkButton))
        LoggedIn.waitFor(120_000) { cam.config["ssid"] == "Attic-2" }
        assertEquals(3, cam.config["wirelessSecurityTypeId"])
        assertEquals(tickedFirst, cam.config["wirelessPassword"])
    }
}
