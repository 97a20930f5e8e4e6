package com.pelrevel.android.pelrevel.fragments.VideoDoorbell

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddCameraActivity
import com.pelrevel.android.pelrevel.activities.CustomKnowledgeBaseActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.AddCameraTypeSelectionActivity.EquipmentType
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.fragments.AddCamera.AddCameraWirelessFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.CameraPush

/**
 * Add a video doorbell: Add equipment -> Cameras -> "Video doorbell" (SCD2R0-29) -> AddCameraActivity's doorbell steps
 * (AddDoorbell*Fragment): name, wired chime or not, the install instructions, the Wi-Fi typed, then the QR code the
 * doorbell reads (CameraPush.scanQrCode: REST camera/authToken's token puts it on the site) -> the save step sends
 * the name and chime type (REST POST camera/{id}) -> congrats.
 */
@RunWith(RobolectricTestRunner::class)
class AddDoorbellFragmentTest {

    private var added: CameraPush.Cam? = null

    @After
    fun deleteDoorbell() {
        added?.let {
            LoggedIn.stub.cameras.cameras(LoggedIn.ian).remove(it.id)
            LoggedIn.stub.cameras.changed(LoggedIn.ian)
            LoggedIn.idleFor(500)
        }
        CameraSetup.remove()
    }

    @Test
    fun doorbellReadsTheQrCodeAndIsSavedWithTheNameAndWifiTyped() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        // The bar's help reads as help and opens the doorbell's help page.
        assertEquals(add.getString(R.string.help), add.findViewById<ImageView>(R.id.right_nav_image).contentDescription)
        DoorbellSteps.tap(add, R.id.right_nav_image)
        val help = shadowOf(add).nextStartedActivity
        assertEquals(CustomKnowledgeBaseActivity::class.java.name, help.component?.className)
        assertEquals("https://support.vendor-two.example/s/add-camera/doorbell", help.getStringExtra("url"))
        // Under "Make sure you have", the intro lists what to have at hand, not the steps.
        val first = DoorbellSteps.current(add)!!.requireView().findViewById<android.widget.ListView>(R.id.list_view).getChildAt(0)
        assertEquals("Your Wi-Fi network password", first.findViewById<TextView>(R.id.stepDescriptionTextView).text.toString())
        DoorbellSteps.next(add) // intro
        add.findViewById<EditText>(R.id.doorbell_name_edit_text).setText("Porch")
        DoorbellSteps.next(add) // name
        assertTrue(DoorbellSteps.current(add) is AddDoorbellScd2r029ExistingFragment)
        DoorbellSteps.tap(add, R.id.noBtn) // no doorbell there before: no chime questions
        // place, align, run power, connect wires, secure, clip, power on: instructions only
        repeat(10) { if (DoorbellSteps.current(add) !is AddCameraWirelessFragment) DoorbellSteps.next(add) }
        assertTrue(DoorbellSteps.current(add) is AddCameraWirelessFragment)
        DoorbellSteps.typeWifi(add, "Front;Net", "short")
        assertEquals("Network name (SSID)", add.findViewById<TextView>(R.id.network_title).text.toString())
        // The security choice is labelled in words above its spinner.
        val label = HaCards.find(DoorbellSteps.current(add)!!.requireView()) { it is TextView && it.text.toString() == "Security type" }
        assertTrue(label != null && CameraSetup.reached(label) && top(label) < top(add.findViewById(R.id.security_spinner)))
        // The password shows as dots (the step has no show switch).
        assertEquals("•••••", add.findViewById<EditText>(R.id.password_edit_text).layout.text.toString())
        // A WPA password under 8 characters keeps the user on the Wi-Fi step.
        assertEquals(listOf(add.getString(R.string.system_setup_wifi_connection_short_password_message)), DoorbellSteps.lastErrors(add))
        assertTrue(DoorbellSteps.current(add) is AddDoorbellWirelessConfigFragment)
        // A WEP type, 128-bit or 64-bit, with no key format ticked: Connect asks for one by the boxes' own words.
        val formats = listOf(R.id.passphrase_check_box, R.id.ascii_key_check_box, R.id.hex_key_check_box).map { add.findViewById<CompoundButton>(it) }
        for (wep in listOf(R.string.network_security_wep128_open_system, R.string.network_security_wep64_shared_key)) {
            add.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().forEach { it.dismiss() }
            SettingsScreens.pick(add.findViewById(R.id.security_spinner), add.getString(wep))
            assertTrue(formats.all { CameraSetup.reached(it) && !it.isChecked })
            DoorbellSteps.tap(add, R.id.connect_to_network_btn)
            val asked = DoorbellSteps.lastErrors(add).orEmpty().joinToString()
            assertTrue(asked, formats.all { asked.contains(it.text) })
            assertTrue(DoorbellSteps.current(add) is AddDoorbellWirelessConfigFragment)
        }
        // WEP 128-bit: Passphrase, then Hex key, then Hex key again: the boxes are one choice and Hex key stays ticked.
        add.supportFragmentManager.fragments.filterIsInstance<ErrorDialogFragment>().forEach { it.dismiss() }
        SettingsScreens.pick(add.findViewById(R.id.security_spinner), add.getString(R.string.network_security_wep128_open_system))
        for (box in listOf(formats[0], formats[2], formats[2])) CameraSetup.touch(box)
        assertEquals(listOf(false, false, true), formats.map { it.isChecked })
        add.findViewById<EditText>(R.id.password_edit_text).setText("00112233445566778899AABBCC")
        DoorbellSteps.tap(add, R.id.connect_to_network_btn)

        val cam = doorbellReadsTheCode(add)
        assertEquals("Porch", cam.config["name"])
        assertEquals("Front;Net", cam.config["ssid"])
        assertEquals("00112233445566778899AABBCC", cam.config["wirelessPassword"]) // the hex key as typed
        assertEquals(3, cam.config["wirelessSecurityTypeId"])
        assertEquals("none", cam.config["doorbellChimeType"]) // no wired chime: chimerType 0
        // The app holds the doorbell under that name too (ibpConfig after the save).
        LoggedIn.waitFor(120_000) { add.cameraProvider.findProcessedById(cam.id.toLong())?.name == "Porch" }
        assertEquals("Porch", add.cameraProvider.findProcessedById(cam.id.toLong())?.name)
    }

    /** An open network: its name typed and None picked, Connect goes on without a password and the doorbell joins it. */
    @Test
    fun doorbellJoinsAnOpenNetworkWithSecurityNone() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        DoorbellSteps.next(add) // intro
        DoorbellSteps.next(add) // name: the hint taken
        DoorbellSteps.tap(add, R.id.noBtn)
        repeat(10) { if (DoorbellSteps.current(add) !is AddCameraWirelessFragment) DoorbellSteps.next(add) }
        DoorbellSteps.tap(add, R.id.add_network_btn)
        add.findViewById<EditText>(R.id.network_edit_text).setText("Cafe Guest")
        SettingsScreens.pick(add.findViewById(R.id.security_spinner), add.getString(R.string.network_security_none))
        DoorbellSteps.tap(add, R.id.connect_to_network_btn)
        assertEquals(null, DoorbellSteps.lastErrors(add))
        val cam = doorbellReadsTheCode(add)
        assertEquals(listOf("Cafe Guest", 0, ""), listOf("ssid", "wirelessSecurityTypeId", "wirelessPassword").map { cam.config[it] })
    }

    /** A doorbell that replaces one wired to a digital chime: the chime questions, and the doorbell saved with that chime. */
    @Test
    fun anExistingDoorbellsDigitalChimeIsWhatTheNewDoorbellIsSavedWith() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        DoorbellSteps.next(add)
        add.findViewById<EditText>(R.id.doorbell_name_edit_text).setText("Side door")
        DoorbellSteps.next(add)
        DoorbellSteps.tap(add, R.id.yesBtn) // a doorbell is there already
        assertTrue(DoorbellSteps.current(add) is AddDoorbellChimerTypeFragment)
        // each chime type shows its picture and its name
        for (id in listOf(R.id.mechanical_image_view, R.id.digital_image_view, R.id.wireless_digital_image_view))
            assertNotNull(add.findViewById<ImageView>(id).drawable)
        val step = DoorbellSteps.current(add)!!.requireView()
        for (name in listOf(R.string.chime_type_mechanical, R.string.chime_type_digital, R.string.chime_type_wireless_digital))
            assertTrue(add.getString(name), HaCards.find(step) { it is TextView && it.text.toString() == add.getString(name) && CameraSetup.reached(it) } != null)
        CameraSetup.screenshot(add.window.decorView, "AddDoorbellChimerTypeFragment")
        DoorbellSteps.tap(add, R.id.digital_image_view) // the chime it rings: a digital one
        assertTrue(DoorbellSteps.current(add) is AddDoorbellScd2r029DigitalChimeFragment)
        // The step is headed in words: its title and what its steps ask, above the picture and the steps.
        assertEquals(listOf("Fit the adapter in your digital chime",
            "Your doorbell rings your digital chime through the adapter that came with it. Fit the adapter inside the chime as these steps show."),
            listOf(R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description).map { add.findViewById<TextView>(it).text.toString() })
        assertTrue(CameraSetup.inOrder(add, R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description,
            R.id.onboard_fragment_header_image, R.id.listView))
        CameraSetup.screenshot(add.window.decorView, "AddDoorbellScd2r029DigitalChimeFragment")
        repeat(12) { if (DoorbellSteps.current(add) !is AddCameraWirelessFragment) DoorbellSteps.next(add) }
        DoorbellSteps.typeWifi(add, "SideNet", "side-door-1")
        val cam = doorbellReadsTheCode(add)
        assertEquals("Side door", cam.config["name"])
        assertEquals("wiredDigital", cam.config["doorbellChimeType"])
        assertEquals(3, (cam.config["chimerHoldTime"] as Number).toInt())
    }

    /** The name step reads from its heading down: "Name your doorbell", what the name is for, then the field. */
    @Test
    fun nameStepHeadsItsFieldWithTitleAndDescription() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        DoorbellSteps.next(add) // intro
        val (title, description, field) = listOf(R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description,
            R.id.doorbell_name_edit_text).map { add.findViewById<TextView>(it) }
        assertEquals("Name your doorbell", title.text.toString())
        assertEquals("Give your doorbell a name, so that you know which door it is.", description.text.toString())
        assertTrue(top(title) < top(description) && top(description) < top(field) && CameraSetup.reached(field))
        CameraSetup.screenshot(add.window.decorView, "AddDoorbellNameFragment")
    }

    /** The existing-doorbell step: its title, a question a user can answer, then No and Yes as buttons; Yes goes on to the chime. */
    @Test
    fun existingDoorbellStepAsksInWordsAndIsAnsweredByButtons() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        DoorbellSteps.next(add) // intro
        DoorbellSteps.next(add) // name: the hint taken
        val (title, question, no, yes) = listOf(R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description,
            R.id.noBtn, R.id.yesBtn).map { add.findViewById<TextView>(it) }
        assertEquals("Existing doorbell", title.text.toString())
        assertEquals("Is a wired doorbell already installed where this one goes?", question.text.toString())
        assertTrue(top(title) < top(question) && top(question) < top(no) && top(no) < top(yes))
        for (button in listOf(no, yes))
            assertTrue(button.background != null && button.height >= 36 * add.resources.displayMetrics.density && CameraSetup.reached(button))
        CameraSetup.screenshot(add.window.decorView, "AddDoorbellScd2r029ExistingFragment")
        DeviceScreens.touch(yes)
        assertTrue(DoorbellSteps.current(add) is AddDoorbellChimerTypeFragment)
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    /** The first doorbell model (SCD1R0-29): its own steps, Wi-Fi list (AddDoorbellWirelessSelectionFragment) and save step. */
    @Test
    fun firstModelDoorbellIsAddedThroughItsOwnStepsWithTheNameAndWifiTyped() {
        LoggedIn.dashboard()
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V1)
        // The intro's list of what to have at hand starts at the Wi-Fi password (the cameras' list starts at the camera).
        val first = DoorbellSteps.current(add)!!.requireView().findViewById<android.widget.ListView>(R.id.list_view).getChildAt(0)
        assertEquals("Your Wi-Fi network password", first.findViewById<TextView>(R.id.stepDescriptionTextView).text.toString())
        DoorbellSteps.next(add)
        add.findViewById<EditText>(R.id.doorbell_name_edit_text).setText("Back door")
        DoorbellSteps.next(add)
        assertTrue(DoorbellSteps.current(add) is AddDoorbellExistingFragment)
        DoorbellSteps.tap(add, R.id.noBtn)
        // The place step reads in words: its own title, then where the doorbell goes.
        repeat(4) { if (DoorbellSteps.current(add) !is AddDoorbellPlaceFragment) DoorbellSteps.next(add) }
        assertEquals(listOf("Choose a place for your doorbell", "Pick a spot beside the door, about 1.2 m (4 ft) above the ground, where your Wi-Fi reaches."),
            listOf(R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description).map { add.findViewById<TextView>(it).text.toString() })
        CameraSetup.screenshot(add.window.decorView, "AddDoorbellPlaceFragment")
        repeat(12) { if (DoorbellSteps.current(add) !is AddDoorbellWirelessSelectionFragment) DoorbellSteps.next(add) }
        DoorbellSteps.typeWifi(add, "BackNet", "back-door-1")
        val cam = doorbellReadsTheCode(add, "SCD1R0-29")
        assertEquals("Back door", cam.config["name"])
        assertEquals("BackNet", cam.config["ssid"])
        assertEquals("back-door-1", cam.config["wirelessPassword"])
    }

    /** The stand-in doorbell [model] reads the QR code on screen and joins the site; the flow runs on to the congrats step. */
    private fun doorbellReadsTheCode(add: AddCameraActivity, model: String = "SCD2R0-29"): CameraPush.Cam {
        val code = DoorbellSteps.qrCode(add)
        // The QR step reads from its title ("Point QR code to your ...") to what to do, then the code.
        assertTrue(CameraSetup.inOrder(add, R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description, R.id.qr_code_image_view))
        val cam = LoggedIn.stub.cameras.scanQrCode(model, code)!!
        added = cam
        DoorbellSteps.firmwareStepSeesTheUpdate(add)
        LoggedIn.waitFor(120_000) { DoorbellSteps.current(add) is AddDoorbellCongratsFragment }
        assertEquals("It saves its clips and snapshots. Find them under its recordings in this app.", DoorbellSteps.current(add)!!
            .requireView().findViewById<TextView>(R.id.onboard_fragment_header_description).text.toString())
        // The done step: "Your doorbell is added", its description and picture, then the bar's Finish under them.
        assertTrue(CameraSetup.inOrder(add, R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description,
            R.id.onboard_fragment_header_image, R.id.nav_forward))
        return cam
    }

    /** The name step: a name a camera of the site has, or with other characters, is refused; left empty, the hint is taken. */
    @Test
    fun nameStepRefusesANameInUseOrWithOtherCharactersAndTakesTheHintWhenEmpty() {
        CameraSetup.dashboardWith("OC810") { it.config["name"] = "Porch" }
        val add = DoorbellSteps.openAddDoorbell(EquipmentType.DOORBELL_V2_SCD2R0_29)
        DoorbellSteps.next(add)
        val name = add.findViewById<EditText>(R.id.doorbell_name_edit_text)

        name.setText("Porch")
        DoorbellSteps.next(add)
        assertEquals(listOf(add.getString(R.string.please_choose_a_unique_name)), DoorbellSteps.lastErrors(add))
        assertTrue(DoorbellSteps.current(add) is AddDoorbellNameFragment)

        name.setText("Porch!")
        DoorbellSteps.next(add)
        assertEquals(listOf(add.getString(R.string.invalid_name)), DoorbellSteps.lastErrors(add))
        assertTrue(DoorbellSteps.current(add) is AddDoorbellNameFragment)

        name.setText("  ")
        DoorbellSteps.next(add)
        val step = DoorbellSteps.current(add)
        assertTrue(step is AddDoorbellScd2r029ExistingFragment)
        // The name handed on to the later steps (QR code title, saved name) is the hint shown.
        assertEquals(add.getString(R.string.front_doorbell), step!!.arguments?.getString("name"))
    }
}
