package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.DeviceScreens.assignTo
import com.pelrevel.android.pelrevel.DeviceScreens.finishes
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddModel
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserFormFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.KeychainUserListFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.keychain.SystemSetupKeychainEditUserFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.DevicesPush

/**
 * The guided setup of a door/window sensor on a V4 base (AddV4DeviceActivity's steps: setup or remove,
 * door or window, name, instructions with the pairing dialog, placement, ready): addDevice (regType 15),
 * the sensor's button pressed (DevicesPush.press), addSensorConfig with the typed name, then the
 * placement (window) sent with POST subscriber/{ian}/sensor/{id}. The motion and flood/temperature
 * sensors' setups end the same way: Finish on their Ready screen opens the device list. The keychain
 * remote's setup gives the remote to a new user (the user's type, then the user form) or to an existing
 * one (the users list, then the form), on a phone.
 */
@RunWith(RobolectricTestRunner::class)
class AddV4DeviceActivityTest {

    private var id = -1
    private var fob: Int? = null

    @After
    fun backToV3() {
        val site = DeviceScreens.site
        site.hppVersion = 3
        fob?.let { DeviceScreens.uninstall(DevicesPush.FOBS, it) }
        if (id > 0) {
            site.sensors.remove(id)
            site.sensorConfig.remove(id)
            LoggedIn.stub.push.configChanged(site)
        }
    }

    /** Settings -> Devices -> add -> Sensors -> the sensor [label] on a V4 base: its guided setup. */
    private fun guided(label: String): AddV4DeviceActivity {
        LoggedIn.dashboard()
        DeviceScreens.site.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = DeviceScreens.start<SettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        settings.binding.navBar.rightNavImage!!.performClick()
        val equipment = DeviceScreens.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SENSORS }
        val select = DeviceScreens.start<AddSensorSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(select.findViewById(R.id.listView)) { (it as SensorAddModel).label == label }
        return DeviceScreens.start(shadowOf(LoggedIn.app).nextStartedActivity)
    }

    /** The guided setup of [label] past its set-up, about (headed, its Next a button) and name steps, named [name]. */
    private fun named(label: String, name: String, title: String): AddV4DeviceActivity = guided(label).apply {
        press(R.id.primary_action_button)      // set up
        headed()
        assertNotNull(step().requireView().findViewById<View>(R.id.primary_action_button).background)
        press(R.id.primary_action_button)      // about
        name(name, title)
        press(R.id.primary_action_button)      // the name
    }

    /** A step reads from its heading down: its title above its description, and a tip's "Tip for you" above the tip. */
    private fun AddV4DeviceActivity.headed() = step().requireView().run {
        fun top(id: Int) = findViewById<View>(id)?.let { IntArray(2).also(it::getLocationInWindow)[1] }
        assertTrue(top(R.id.onboard_fragment_header_title)!! < top(R.id.onboard_fragment_header_description)!!)
        if (findViewById<View>(R.id.info_title) != null) assertTrue(top(R.id.info_title)!! < top(R.id.info_description)!!)
    }

    /** The name step: [title] heads it, its field says what it takes, and [name] is typed into it. */
    private fun AddV4DeviceActivity.name(name: String, title: String) {
        headed()
        assertEquals(title, step().requireView().findViewById<TextView>(R.id.onboard_fragment_header_title).text.toString())
        val field = step().requireView().findViewById<EditText>(R.id.device_name_edit_text)
        assertEquals("Device name", field.hint.toString())
        DeviceScreens.type(field, name)
    }

    /** A choice step reads in words, and its two choices are buttons (a button's background behind their words), as [name]'s screenshot shows. */
    private fun AddV4DeviceActivity.choices(name: String) {
        assertEquals(listOf<String>(), NewSite.namesRespelled(step().requireView()))
        for (choice in intArrayOf(R.id.primary_action_button, R.id.secondary_action_button)) {
            assertNotNull(DeviceScreens.reach(step().requireView().findViewById(choice)).background)
        }
        DeviceScreens.screenshot(window.decorView, name)
    }

    private fun AddV4DeviceActivity.step() = supportFragmentManager.findFragmentByTag("add.device.step.fragment.v4")!!

    /** The step on screen shows each of [texts]. */
    private fun AddV4DeviceActivity.shows(vararg texts: String) = texts.forEach { text ->
        assertNotNull(text, com.pelrevel.android.pelrevel.cards.HaCards.find(step().requireView()) { it is TextView && it.isShown && it.text.toString() == text })
    }

    private fun AddV4DeviceActivity.press(button: Int) {
        step().requireView().findViewById<View>(button).performClick()
        LoggedIn.idleFor(300)
    }

    /** The sensor's button pressed while the pairing dialog listens; the dialog's OK goes on. */
    private fun AddV4DeviceActivity.pair(serial: Long, next: Int = R.id.nextBtn) {
        val before = DeviceScreens.site.sensors.keys.toSet()
        val instructions = step()
        press(next)
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == LoggedIn.ian } }
        val pairing = (instructions.childFragmentManager.fragments + supportFragmentManager.fragments)
            .filterIsInstance<SystemSetupPairDialogFragment>().single()
        val tip = pairing.requireView()        // its tip's heading above the tip
        fun top(id: Int) = IntArray(2).also(tip.findViewById<View>(id)::getLocationInWindow)[1]
        assertTrue(top(R.id.info_title) < top(R.id.info_description))
        assertTrue(DeviceScreens.devices.press(LoggedIn.ian, serial))
        LoggedIn.waitFor(120_000) { (DeviceScreens.site.sensors.keys - before).isNotEmpty().also { if (it) id = (DeviceScreens.site.sensors.keys - before).first() } }
        LoggedIn.waitFor(120_000) { pairing.binding.okButton.isShown }
        pairing.binding.okButton.performClick()
        LoggedIn.idleFor(300)
    }

    /** Motion sensor: setup, about, name, pairing, placing (sends the name), mount, ready. */
    @Test
    fun guidedMotionSensorIsPairedAndFinished() {
        val add = named("Blue Motion Sensor", "Hall Motion", "Name your motion sensor")
        // The bar's Help opens the phone's page of the support site.
        val help = ArrayList<View>().also { add.window.decorView.findViewsWithText(it, add.getString(R.string.help), View.FIND_VIEWS_WITH_TEXT) }
        SignIn.tap(help.single { it.isShown })
        assertEquals("https://support.vendor-two.example/s/", shadowOf(add).nextStartedActivity.getStringExtra("url"))
        // Each step says in words what to do (not "Motion sensor placing body: step 1").
        add.shows("Set up your motion sensor", "Take the motion sensor out of its box and bring it near the base.")
        add.pair(7_402, R.id.next_btn)
        LoggedIn.waitFor(120_000) { DeviceScreens.site.sensors[id] == "Hall Motion" }
        add.shows("Pick a corner of the room that looks over the way people walk in.")
        add.press(R.id.nextBtn)                    // placing
        add.shows("Hold the sensor about 2 m (7 ft) above the floor, in the spot you chose.")
        add.press(R.id.nextBtn)                    // mount
        DeviceScreens.screenshot(add.window.decorView, "guided-motion-ready")
        add.finishes()
    }

    /** Flood/temperature sensor: setup, about, name, pairing, on the ground, placement, ready. */
    @Test
    fun guidedFloodSensorIsPairedAndFinished() {
        val add = named("Blue Flood/Temperature Sensor", "Basement Flood", "Name your sensor")
        add.pair(7_403)
        add.choices("guided-flood-ground-or-wall")
        add.press(R.id.primary_action_button)      // on the ground
        val rows = add.step().requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.instructionsRecyclerView)
        assertEquals("Put the sensor flat on the floor where water could collect, such as by a water heater, washing machine or sink.",
            (rows.adapter as com.pelrevel.android.pelrevel.adapters.InstructionStepAdapter).instructions.first())
        LoggedIn.waitFor(120_000) { DeviceScreens.site.sensors[id] == "Basement Flood" }
        assertEquals(3, rows.childCount)           // the floor placement's three instructions are drawn
        DeviceScreens.screenshot(add.window.decorView, "guided-flood-floor")
        add.press(R.id.nextBtn)                    // placement
        add.finishes()
    }

    /** The first step's Remove device asks first: No stays on the step; Yes removes the step's device (a new one: none at the base yet) and closes the setup. */
    @Test
    fun guidedRemoveAsksFirstAndYesClosesTheSetup() {
        val add = guided("Blue Door/Window Sensor")
        val first = add.step()
        fun asked() = (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
        DeviceScreens.touch(first.requireView().findViewById(R.id.remove_device_btn))
        assertEquals(add.getString(R.string.remove_device_dialog_body), asked().findViewById<TextView>(android.R.id.message)!!.text.toString())
        DeviceScreens.screenshot(asked().window!!.decorView, "guided-remove-asked")
        DeviceScreens.touch(asked().getButton(DialogInterface.BUTTON_NEGATIVE))
        assertSame(first, add.step())
        assertFalse(add.isFinishing)
        DeviceScreens.touch(first.requireView().findViewById(R.id.remove_device_btn))
        DeviceScreens.touch(asked().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(add.isFinishing)
    }

    /** The V4 keypad's first step names it in words, and its Remove asks about the keypad by name. */
    @Test
    fun guidedKeypadAsksToRemoveTheKeypadByName() {
        DeviceScreens.ownersSite.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = DeviceScreens.start<SettingsActivity>(DeviceScreens.startedSettings())
        SignIn.tap(settings.binding.navBar.rightNavImage!!)
        val equipment = DeviceScreens.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SECURITY_DEVICES }
        val select = DeviceScreens.start<AddDeviceSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(select.findViewById(R.id.list_view)) { (it as HADeviceType).rootName == "Blue Keypad" }
        val add = DeviceScreens.start<AddV4DeviceActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        val step = add.step().requireView()
        assertEquals("Set up or remove your Keypad", step.findViewById<TextView>(R.id.onboard_fragment_header_title).text.toString())
        DeviceScreens.screenshot(add.window.decorView, "guided-keypad-first")
        DeviceScreens.touch(step.findViewById(R.id.remove_device_btn))
        assertEquals("Remove Keypad from your system?", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun guidedWindowSensorIsPairedNamedAndPlaced() {
        val add = guided("Blue Door/Window Sensor")
        val site = DeviceScreens.site
        val ian = LoggedIn.ian
        fun step() = add.step()
        fun press(button: Int) = add.press(button)
        add.headed()
        press(R.id.primary_action_button)      // set up (not remove)
        add.choices("guided-door-or-window")
        press(R.id.secondary_action_button)    // on a window
        // A name another sensor holds is refused: the user stays on the name step.
        val nameStep = step()
        add.name(site.sensors.values.first(), "Name your Window Sensor")
        press(R.id.primary_action_button)
        assertSame(nameStep, step())
        add.name("Bedroom Window", "Name your Window Sensor")
        DeviceScreens.screenshot(add.window.decorView, "guided-name")
        press(R.id.primary_action_button)      // the name
        // The guided steps read in words, not their names respelled ("Setup your door sensor two step 1").
        fun reads() = assertEquals(listOf<String>(), NewSite.namesRespelled(step().requireView()))
        reads()
        press(R.id.nextBtn)
        val instructions = step()
        reads()
        press(R.id.nextBtn)                    // pairing starts
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == ian } }
        assertEquals(15, DeviceScreens.devices.pending.single { it.ian == ian }.regType)

        val before = site.sensors.keys.toSet()
        assertTrue(DeviceScreens.devices.press(ian, 7_301))
        LoggedIn.waitFor(120_000) { (site.sensors.keys - before).isNotEmpty().also { if (it) id = (site.sensors.keys - before).first() } }
        val pairing = instructions.childFragmentManager.fragments.filterIsInstance<SystemSetupPairDialogFragment>().single()
        LoggedIn.waitFor(120_000) { pairing.binding.okButton.isShown }
        DeviceScreens.screenshot(pairing.requireView().rootView, "guided-paired")
        pairing.binding.okButton.performClick()
        LoggedIn.idleFor(300)

        // The placement step sends the name and the window placement.
        LoggedIn.waitFor(120_000) { site.sensorConfig[id]?.get("placement") == 1 }
        assertEquals("Bedroom Window", site.sensors[id])
        assertEquals(15, site.sensorConfig[id]?.get("sensorType"))
        reads()
        // Each step's title names the sensor once, in words ("Place your door sensor: Window Sensor" before).
        fun title(id: Int) = step().requireView().findViewById<TextView>(id).text.toString()
        assertEquals("Place your Window Sensor", title(R.id.titleTextView))
        press(R.id.nextBtn)
        reads()
        assertEquals("Align your Window Sensor", title(R.id.titleTextView))
        press(R.id.nextBtn)
        assertEquals("Your Window Sensor is ready", title(R.id.onboard_fragment_header_title))
        add.finishes()
    }

    /**
     * Keychain remote for a new user: assign to a new user, the user's type (admin, the form's longest: its
     * e-mail invite), the user form (names, code, e-mail, Invite: POST subscriber/{ian}/user), Add keychain and
     * the remote paired to that user, then the form's Next, how to use the remote, and the ready step's Finish.
     * What is typed or tapped is scrolled to in the window.
     */
    @Test
    fun keychainIsAssignedToANewUser() {
        val add = DeviceScreens.keychainSetup()
        add.assignTo(R.id.primary_action_button, "Assign to a new user")
        DeviceScreens.screenshot(add.window.decorView, "keychain-new-user-type")
        SignIn.tap(add.step().requireView().findViewById(R.id.keychain_new_user_admin))
        val form = (add.step() as SystemSetupKeychainEditUserFragment).childFragmentManager
            .findFragmentByTag(add.getString(R.string.tag_keychain_edit_user_form)) as KeychainUserFormFragment
        assertFalse(form.binding.nextButton.isShown)
        DeviceScreens.newKeychainUser(form, R.string.admin, "Robin", "Keyes", "4821", "robin.keyes@example.com")
        fob = DeviceScreens.pairKeychain(form, 6_101)
        SignIn.tap(form.binding.panicModeSwitch)        // the keychain's panic button turned on: the base says so
        LoggedIn.waitFor(120_000) { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text == "The keychain's panic setting is saved." }
        DeviceScreens.screenshot(add.window.decorView, "keychain-new-user-paired")
        SignIn.tap(form.binding.nextButton)
        SignIn.tap(add.step().requireView().findViewById(R.id.next_btn))      // how to use it
        add.finishes()
    }

    /**
     * Keychain remote for an existing user on a phone: assign to an existing user, the user picked from the
     * list step, the user form (read only) with Add keychain, the remote paired, Next, how to use, ready.
     */
    @Test
    fun keychainIsAssignedToAnExistingUser() {
        val add = DeviceScreens.keychainSetup()
        add.assignTo(R.id.secondary_action_button, "Assign to an existing user")
        val list = (add.step() as KeychainUserListFragment).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.user_list)
        SignIn.tap(SettingsScreens.row(list, 0))
        val form = add.step() as KeychainUserFormFragment
        assertEquals("Homeowner", form.binding.firstNameField.text.toString())
        fob = DeviceScreens.pairKeychain(form, 6_102)
        SignIn.tap(form.binding.nextButton)
        SignIn.tap(add.step().requireView().findViewById(R.id.next_btn))
        add.finishes()
    }
}
