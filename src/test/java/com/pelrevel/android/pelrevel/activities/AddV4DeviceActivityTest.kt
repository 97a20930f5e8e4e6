package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.pelrevel.android.pelrevel.AreaC
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddModel
import com.pelrevel.android.pelrevel.fragments.Onboarding.SystemSetupPairDialogFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The guided setup of a door/window sensor on a V4 base (AddV4DeviceActivity's steps: setup or remove,
 * door or window, name, instructions with the pairing dialog, placement, ready): addDevice (regType 15),
 * the sensor's button pressed (DevicesPush.press), addSensorConfig with the typed name, then the
 * placement (window) sent with POST subscriber/{ian}/sensor/{id}.
 */
@RunWith(RobolectricTestRunner::class)
class AddV4DeviceActivityTest {

    private var id = -1

    @After
    fun backToV3() {
        val site = AreaC.site
        site.hppVersion = 3
        if (id > 0) {
            site.sensors.remove(id)
            site.sensorConfig.remove(id)
            LoggedIn.stub.push.configChanged(site)
        }
    }

    @Test
    fun guidedWindowSensorIsPairedNamedAndPlaced() {
        LoggedIn.dashboard()
        val site = AreaC.site
        site.hppVersion = 4
        val dashboard = LoggedIn.dashboard()
        val ian = LoggedIn.ian
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = AreaC.start<SettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        settings.binding.navBar.rightNavImage!!.performClick()
        val equipment = AreaC.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        AreaC.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SENSORS }
        val select = AreaC.start<AddSensorSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        AreaC.click(select.findViewById(R.id.listView)) { (it as SensorAddModel).label == "Blue Door/Window Sensor" }
        val add = AreaC.start<AddV4DeviceActivity>(shadowOf(LoggedIn.app).nextStartedActivity)

        fun step() = add.supportFragmentManager.findFragmentByTag("add.device.step.fragment.v4")!!
        fun press(button: Int) {
            step().requireView().findViewById<View>(button).performClick()
            LoggedIn.idleFor(300)
        }
        press(R.id.primary_action_button)      // set up (not remove)
        press(R.id.secondary_action_button)    // on a window
        // A name another sensor holds is refused: the user stays on the name step.
        val nameStep = step()
        nameStep.requireView().findViewById<EditText>(R.id.device_name_edit_text).setText(site.sensors.values.first())
        press(R.id.primary_action_button)
        assertSame(nameStep, step())
        step().requireView().findViewById<EditText>(R.id.device_name_edit_text).setText("Bedroom Window")
        AreaC.screenshot(add.window.decorView, "guided-name")
        press(R.id.primary_action_button)      // the name
        press(R.id.nextBtn)
        val instructions = step()
        press(R.id.nextBtn)                    // pairing starts
        LoggedIn.waitFor(10_000) { AreaC.devices.pending.any { it.ian == ian } }
        assertEquals(15, AreaC.devices.pending.single { it.ian == ian }.regType)

        val before = site.sensors.keys.toSet()
        assertTrue(AreaC.devices.press(ian, 7_301))
        LoggedIn.waitFor(20_000) { (site.sensors.keys - before).isNotEmpty().also { if (it) id = (site.sensors.keys - before).first() } }
        val pairing = instructions.childFragmentManager.fragments.filterIsInstance<SystemSetupPairDialogFragment>().single()
        LoggedIn.waitFor(20_000) { pairing.binding.okButton.isShown }
        AreaC.screenshot(pairing.requireView().rootView, "guided-paired")
        pairing.binding.okButton.performClick()
        LoggedIn.idleFor(300)

        // The placement step sends the name and the window placement.
        LoggedIn.waitFor(15_000) { site.sensorConfig[id]?.get("placement") == 1 }
        assertEquals("Bedroom Window", site.sensors[id])
        assertEquals(15, site.sensorConfig[id]?.get("sensorType"))
        press(R.id.nextBtn)
        press(R.id.nextBtn)
        press(R.id.primary_action_button)      // Finish: the device list opens
        assertTrue(shadowOf(LoggedIn.app).nextStartedActivity.component!!.className.endsWith("SettingsActivity"))
    }
}
