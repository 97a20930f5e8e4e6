package com.pelrevel.android.pelrevel.activities

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.AbsListView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeBlePairFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeCongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeFoundFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeSaveConfigProgressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddChimeWirelessFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.device.ChimeStandIn
import stubs.server.DevicesPush
import java.time.Duration

/**
 * Add a chime: Add equipment -> Chimes and repeaters -> Extender chime -> AddCameraActivity's chime steps (name,
 * place, Bluetooth pairing, Wi-Fi). The phone finds the chime over Bluetooth LE (Robolectric's adapter; the chime is
 * the stand-in stubs.device.ChimeStandIn), hands it the Wi-Fi network typed, its password and a token from the cloud
 * over GATT (BluetoothIOHelper); the chime joins that network and registers on the site with the token, and the app
 * names it. A repeater from the same screen is added through the base instead.
 */
@RunWith(RobolectricTestRunner::class)
class AddChimeRepeaterTypeSelectionActivityTest {

    private val networks = mapOf("HomeNet" to "s3cret;pass")
    private var chime: ChimeStandIn? = null

    @After
    fun takeTheChimeOff() {
        val mac = chime?.mac ?: return
        val cams = LoggedIn.stub.cameras
        cams.cameras(LoggedIn.ian).values.removeIf { it.mac == mac }
        cams.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }

    @Test
    fun chimeFoundOverBluetoothJoinsTheWifiTypedAndIsNamed() {
        val add = openAddChime()
        // The name step's tip says what to name the chime after.
        assertEquals("Name it after the room it is in, such as Upstairs, so that you can tell it from your other chimes.",
            add.findViewById<TextView>(R.id.info_description).text.toString())
        add.findViewById<EditText>(R.id.doorbell_name_edit_text).setText("Upstairs")
        CameraSetup.next(add) // name
        CameraSetup.next(add) // place: the scan starts
        val chime = chimeInReach()
        LoggedIn.waitFor(120_000) { current(add) is AddChimeBlePairFragment && chime.advertise() > 0 }
        CameraSetup.screenshot(add.window.decorView, "AddChimeBlePairFragment")
        // The pairing step reads from its title ("Pair your chime") to what to do, then its progress.
        assertTrue(CameraSetup.inOrder(add, R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description, R.id.progressBar))
        // It fills no tip, so it shows none.
        assertFalse(current(add)!!.requireView().findViewById<View>(R.id.view_info).isShown)
        elapse(1)
        assertEquals(chime.mac.chunked(2).joinToString(":"), add.bluetoothDevice?.address)
        LoggedIn.waitFor(120_000) { current(add) is AddChimeFoundFragment }
        CameraSetup.next(add)
        typeNetwork(add, "HomeNet", "s3cret;pass")

        DoorbellSteps.firmwareStepSeesTheUpdate(add)
        LoggedIn.waitFor(120_000) { current(add) is AddChimeCongratsFragment }
        CameraSetup.screenshot(add.window.decorView, "AddChimeCongratsFragment")
        val cam = LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.single { it.mac == chime.mac }
        assertEquals(ChimeStandIn.MODEL, cam.model)
        assertEquals("Upstairs", cam.config["name"])
        assertEquals("HomeNet", cam.config["ssid"])
        assertEquals("s3cret;pass", cam.config["wirelessPassword"])
        assertTrue(chime.written.first().contains("\"ssid\":\"HomeNet\""))
    }

    /**
     * A scan that hears no chime ends after 30 s with a dialog whose Retry scans again; a password the
     * network refuses leaves the chime off the site, and after 120 s the app says the password is wrong.
     */
    @Test
    fun aChimeNotHeardAndAPasswordTheNetworkRefusesAreReported() {
        val add = openAddChime()
        CameraSetup.next(add)
        CameraSetup.next(add)
        val chime = chimeInReach()
        LoggedIn.waitFor(120_000) { shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isNotEmpty() }
        elapse(31)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(add.getString(R.string.failed_to_find_bluetooth_device),
            dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).leScanCallbacks.isEmpty())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        LoggedIn.waitFor(120_000) { chime.advertise() > 0 }
        elapse(1)
        LoggedIn.waitFor(120_000) { current(add) is AddChimeFoundFragment }
        CameraSetup.next(add)
        typeNetwork(add, "HomeNet", "not the password")

        LoggedIn.waitFor(120_000) { chime.written.isNotEmpty() }
        assertTrue(current(add) is AddChimeSaveConfigProgressFragment)
        elapse(121)
        LoggedIn.waitFor(120_000) { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text ==
            add.getString(R.string.chime_error_description_invalid_password) }
        assertNull(LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.firstOrNull { it.mac == chime.mac })
    }

    /**
     * The repeater's way differs from the chime's: no Bluetooth, the base listens for it (AddDeviceProgressActivity,
     * push addDevice; area C's stand-in DevicesPush) and the app names it "Repeater <its id>".
     */
    @Test
    fun repeaterHeardByTheBaseIsNamedAndHeld() {
        LoggedIn.dashboard()
        val ian = LoggedIn.ian
        val select = openSelection()
        CameraSetup.click(select.findViewById(R.id.listView), AddCameraTypeSelectionActivity.EquipmentType.REPEATER)
        val progress = Robolectric.buildActivity(AddDeviceProgressActivity::class.java, shadowOf(select).nextStartedActivity).setup()
        val devices = LoggedIn.stub.devices
        LoggedIn.waitFor(120_000) { devices.pending.any { it.ian == ian } }
        assertEquals(14, devices.pending.single { it.ian == ian }.regType) // devices.json: Repeater
        val repeaters = devices.list(ian, DevicesPush.REPEATERS)
        val before = repeaters.keys.toSet()
        assertTrue(devices.press(ian, 9_301))
        LoggedIn.waitFor(120_000) { (repeaters.keys - before).isNotEmpty() }
        val id = (repeaters.keys - before).first()
        try {
            LoggedIn.waitFor(120_000) { progress.get().isFinishing }
            assertEquals("Repeater $id", repeaters[id]?.get("name"))
        } finally {
            if (repeaters.remove(id) != null) LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(ian))
        }
    }

    /** Add equipment -> Chimes and repeaters. */
    private fun openSelection(): AddChimeRepeaterTypeSelectionActivity {
        val equipment = Robolectric.buildActivity(AddEquipmentSelectionActivity::class.java).setup().get()
        CameraSetup.click(equipment.findViewById(R.id.listView), AddEquipmentSelectionActivity.EquipmentType.CHIMES_REPEATERS)
        return Robolectric.buildActivity(AddChimeRepeaterTypeSelectionActivity::class.java,
            shadowOf(equipment).nextStartedActivity).setup().get()
    }

    /** Logged in, Bluetooth LE on with its permissions given; Add equipment -> Chimes and repeaters -> Extender chime. */
    private fun openAddChime(): AddCameraActivity {
        LoggedIn.dashboard()
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(LoggedIn.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val select = openSelection()
        LoggedIn.idleFor(200)
        CameraSetup.screenshot(select.window.decorView, "AddChimeRepeaterTypeSelectionActivity")
        CameraSetup.click(select.findViewById(R.id.listView), AddCameraTypeSelectionActivity.EquipmentType.BRIDGE_CHIME_SCB1R0_29)
        val add = Robolectric.buildActivity(AddCameraActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        LoggedIn.idleFor(200)
        CameraSetup.next(add) // intro
        return add
    }

    private fun chimeInReach() = ChimeStandIn(LoggedIn.stub.cameras,
        String.format("0C%010X", System.nanoTime() and 0xFFFFFFFFFFL), networks).also { chime = it }

    /** On the Wi-Fi step: a network typed (not picked from the survey), WPA/WPA2, and its password. */
    private fun typeNetwork(add: AddCameraActivity, ssid: String, password: String) {
        LoggedIn.waitFor(120_000) { current(add) is AddChimeWirelessFragment && current(add)?.view != null }
        CameraSetup.touch(add.findViewById(R.id.add_network_btn))
        LoggedIn.waitFor(120_000) { current(add) is AddChimeWirelessConfigFragment && current(add)?.view != null }
        add.findViewById<EditText>(R.id.network_edit_text).setText(ssid)
        val security = add.resources.getStringArray(R.array.doorbell_network_security)
        add.findViewById<Spinner>(R.id.security_spinner).setSelection(security.indexOf(add.getString(R.string.network_security_wpa_wpa2)))
        add.findViewById<EditText>(R.id.password_edit_text).setText(password)
        CameraSetup.touch(add.findViewById(R.id.connect_to_network_btn))
    }

    private fun current(add: AddCameraActivity) = add.supportFragmentManager.findFragmentByTag("fragmentTag")

    /** Moves the main looper's clock on (the scan's and the Bluetooth exchange's timers). */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
