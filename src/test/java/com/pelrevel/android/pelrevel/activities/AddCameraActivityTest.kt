package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.Spinner
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOC835CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraMacAddressFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessConfigFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellScd2r029CongratsFragment
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.DoorbellSteps
import android.widget.EditText
import android.widget.TextView
import android.widget.AbsListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraRc8221CongratsFragment
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraOc810CongratsFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Add a camera: Add equipment -> Cameras -> the camera's type -> AddCameraActivity's steps for that model.
 * The RC8221 and OC810 flows take the camera's MAC address (PostAddCameraRequest, REST camera/add); the
 * stand-in cloud knows a device once it is switched on (CameraPush.switchOn), and the added camera comes
 * back to the app in ibpConfig and cameraStatusList.
 */
@RunWith(RobolectricTestRunner::class)
class AddCameraActivityTest {

    private val added = mutableListOf<String>()

    @After
    fun deleteAddedCameras() {
        if (added.isEmpty()) return
        val cams = LoggedIn.stub.cameras
        for (mac in added) {
            cams.cameras(LoggedIn.ian).values.removeIf { it.mac == mac }
        }
        cams.changed(LoggedIn.ian)
        LoggedIn.idleFor(500)
    }

    @Test
    fun indoorCameraIsAddedByTheMacAddressTyped() {
        val mac = LoggedIn.stub.cameras.switchOn("RC8221")
        val add = openAddCamera(AddCameraTypeSelectionActivity.EquipmentType.INDOOR_CAMERA)
        CameraSetup.next(add) // intro
        // The power step says how to power the camera.
        assertTrue(shows(add, "Plug the camera into an outlet with the power adapter that came with it."))
        // It reads from its title to its picture, then the bar's Next under them.
        assertTrue(CameraSetup.inOrder(add, R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description,
            R.id.onboard_fragment_header_image, R.id.nav_forward))
        CameraSetup.next(add) // power
        typeMac(add, mac.lowercase())
        added += mac

        LoggedIn.waitFor(120_000) { add.supportFragmentManager.findFragmentByTag("fragmentTag") is AddCameraRc8221CongratsFragment }
        val cam = LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.single { it.mac == mac }
        assertEquals("RC8221", cam.model)
        // The congrats step follows the camera's ibpConfig; its MAC and model come in the cameraStatusList after it.
        LoggedIn.waitFor(120_000) { add.cameraProvider.findByMac(mac) != null }
        assertEquals("RC8221", add.cameraProvider.findByMac(mac)?.model)
    }

    @Test
    fun outdoorCameraWithAMacTheCloudNeverHeardIsNotAdded() {
        val add = openAddCamera(AddCameraTypeSelectionActivity.EquipmentType.OUTDOOR_CAMERA_OC810)
        CameraSetup.next(add)
        CameraSetup.next(add)
        val before = LoggedIn.stub.cameras.cameras(LoggedIn.ian).size
        val toasts = ShadowToast.shownToastCount()
        typeMac(add, "0A0B0CFFFFFF")
        // REST answers 813: a warning, and the progress step goes back to the MAC step.
        LoggedIn.waitFor(120_000) { ShadowToast.shownToastCount() > toasts && current(add) is AddCameraMacAddressFragment }
        assertEquals(before, LoggedIn.stub.cameras.cameras(LoggedIn.ian).size)
        assertNull(add.cameraProvider.findByMac("0A0B0CFFFFFF"))
    }

    @Test
    fun outdoorOc810IsAddedAndAMalformedMacIsRefusedFirst() {
        val mac = LoggedIn.stub.cameras.switchOn("OC810")
        val add = openAddCamera(AddCameraTypeSelectionActivity.EquipmentType.OUTDOOR_CAMERA_OC810)
        CameraSetup.next(add)
        CameraSetup.next(add)
        // The step's words say what to type (not their resource names respelled).
        assertEquals(listOf("Enter the camera's MAC address", "The MAC address is printed on the label on the camera."),
            listOf(R.id.fragment_header_title, R.id.fragment_header_description).map { add.findViewById<TextView>(it).text.toString() })
        typeMac(add, "12:34:56")
        // Still on the MAC step: the address is not 12 hex digits, and the message says what one is.
        assertTrue(current(add) is AddCameraMacAddressFragment)
        assertEquals(listOf("A MAC address is 12 letters and digits (0-9, A-F)."), DoorbellSteps.lastErrors(add))
        typeMac(add, mac)
        added += mac
        LoggedIn.waitFor(120_000) { add.supportFragmentManager.findFragmentByTag("fragmentTag") is AddCameraOc810CongratsFragment }
        assertEquals("OC810", LoggedIn.stub.cameras.cameras(LoggedIn.ian).values.single { it.mac == mac }.model)
    }

    @Test
    fun outdoorOc835ReadsTheWifiQrCodeAndIsSavedWithTheNameTyped() {
        val add = openAddCamera(AddCameraTypeSelectionActivity.EquipmentType.OUTDOOR_CAMERA_OC835V5)
        // The intro lists what to have at hand: the camera first.
        assertTrue(shows(add, "Your outdoor camera"))
        CameraSetup.next(add) // intro
        add.findViewById<EditText>(R.id.doorbell_name_edit_text).setText("Driveway")
        CameraSetup.next(add) // name
        CameraSetup.next(add) // power
        CameraSetup.touch(add.findViewById(R.id.add_network_btn)) // a network typed, not picked
        add.findViewById<EditText>(R.id.network_edit_text).setText("HomeNet")
        val security = add.resources.getStringArray(R.array.doorbell_network_security)
        add.findViewById<Spinner>(R.id.security_spinner).setSelection(security.indexOf(add.getString(R.string.network_security_wpa_wpa2)))
        add.findViewById<EditText>(R.id.password_edit_text).setText("short")
        CameraSetup.touch(add.findViewById(R.id.connect_to_network_btn))
        // A WPA password under the shortest length keeps the user on the Wi-Fi step.
        assertTrue(current(add) is AddCameraWirelessConfigFragment)
        add.findViewById<EditText>(R.id.password_edit_text).setText("s3cret;pass")
        CameraSetup.touch(add.findViewById(R.id.connect_to_network_btn))

        // The camera reads the QR code the app shows: it joins the network typed and registers on this site.
        assertTrue(shows(add, "Hold this QR code in front of the camera's lens until the camera reads it. Setup goes on by itself."))
        val cam = LoggedIn.stub.cameras.scanQrCode("OC835V5", DoorbellSteps.qrCode(add))!!
        CameraSetup.screenshot(add.window.decorView, "AddCameraOC835QRCodeFragment")
        added += cam.mac
        DoorbellSteps.firmwareStepSeesTheUpdate(add)
        LoggedIn.waitFor(120_000) { current(add) is AddCameraOC835CongratsFragment }
        assertEquals("Driveway", cam.config["name"])
        assertEquals("HomeNet", cam.config["ssid"])
        assertEquals("s3cret;pass", cam.config["wirelessPassword"])
    }

    private fun current(add: AddCameraActivity) = add.supportFragmentManager.findFragmentByTag("fragmentTag")

    /** Whether the step on screen shows [text]. */
    private fun shows(add: AddCameraActivity, text: String) =
        com.pelrevel.android.pelrevel.cards.HaCards.find(current(add)!!.requireView()) { it is TextView && it.isShown && it.text.toString() == text } != null


    private fun openAddCamera(type: AddCameraTypeSelectionActivity.EquipmentType): AddCameraActivity {
        LoggedIn.dashboard()
        val equipment = Robolectric.buildActivity(AddEquipmentSelectionActivity::class.java).setup().get()
        CameraSetup.click(equipment.findViewById(R.id.listView), AddEquipmentSelectionActivity.EquipmentType.CAMERAS)
        val select = Robolectric.buildActivity(AddCameraTypeSelectionActivity::class.java,
            shadowOf(equipment).nextStartedActivity).setup().get()
        // The V4 cameras' entries name their models as printed on them.
        for (name in listOf("Indoor camera SCH2R0-29", "Outdoor camera SCE2R0-29"))
            assertTrue(name, com.pelrevel.android.pelrevel.cards.HaCards.find(select.findViewById(R.id.gridview)) { it is TextView && it.isShown && it.text.toString() == name } != null)
        CameraSetup.click(select.findViewById(R.id.gridview), type)
        val intent: Intent = shadowOf(select).nextStartedActivity
        val add = Robolectric.buildActivity(AddCameraActivity::class.java, intent).setup().get()
        LoggedIn.idleFor(200)
        return add
    }

    private fun typeMac(add: AddCameraActivity, mac: String) {
        add.findViewById<EditText>(R.id.input_edittext).setText(mac)
        CameraSetup.next(add)
    }
}
