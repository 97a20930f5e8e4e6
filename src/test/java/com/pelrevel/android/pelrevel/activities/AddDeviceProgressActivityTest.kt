package com.pelrevel.android.pelrevel.activities

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.SensorDetailsFragment
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth
import com.pelrevel.android.pelrevel.models.ha.HADeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.DevicesPush
import java.time.Duration

/**
 * Adding a keypad, from the device list's add button: AddEquipmentSelectionActivity (Security devices),
 * AddDeviceSelectActivity (devices.json), AddDeviceProgressActivity. The base (stand-in DevicesPush)
 * waits in learn mode until the keypad's button is pressed (DevicesPush.press), then the app names it
 * (addKeypadConfig) and the base holds it. A sensor (the list's Sensor) the base names itself; its page opens.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceProgressActivityTest {

    private lateinit var settings: SettingsActivity

    /** Devices -> + -> Security devices -> [rootName]: the add's progress screen, the base in learn mode. */
    private fun adding(rootName: String): AddDeviceProgressActivity {
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        settings = DeviceScreens.start(shadowOf(LoggedIn.app).nextStartedActivity)
        SignIn.tap(settings.binding.navBar.rightNavImage!!)

        val equipment = DeviceScreens.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        // Its title stands at the top beside the back button, above the list.
        fun top(id: Int) = IntArray(2).also(equipment.findViewById<View>(id)::getLocationInWindow)[1]
        assertTrue(top(R.id.nav_title) < top(R.id.listView))
        DeviceScreens.screenshot(equipment.window.decorView, "add-equipment")
        DeviceScreens.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SECURITY_DEVICES }
        val select = DeviceScreens.start<AddDeviceSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.screenshot(select.window.decorView, "add-device-select")
        DeviceScreens.click(select.findViewById(R.id.list_view)) { (it as HADeviceType).rootName == rootName }

        val progress = Robolectric.buildActivity(AddDeviceProgressActivity::class.java,
                shadowOf(LoggedIn.app).nextStartedActivity).setup()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == LoggedIn.ian } }
        return progress.get()
    }

    @Test
    fun heardKeypadIsNamedAndHeldByTheBase() {
        val progress = adding("Keypad")
        val ian = LoggedIn.ian
        DeviceScreens.screenshot(progress.window.decorView, "add-device-progress")
        // It says what to do with the keypad.
        assertEquals("Keep the keypad near the base, then press and hold one of its buttons until the base hears it.",
            (DeviceScreens.reach(progress.findViewById(R.id.instructions2TextView)) as TextView).text.toString())
        // The regType is the Keypad's deviceTypeId in devices.json (AddDeviceProgressActivity sends it), which
        // shares its number space with the smart-home classes (HADeviceTypeEnum: 2 is a switch).
        assertEquals(13, DeviceScreens.devices.pending.single { it.ian == ian }.regType)

        val keypads = DeviceScreens.devices.list(ian, DevicesPush.KEYPADS)
        val before = keypads.keys.toSet()
        var id = -1
        try {
            assertTrue(DeviceScreens.devices.press(ian, 8_201))
            LoggedIn.waitFor(120_000) { (keypads.keys - before).isNotEmpty().also { if (it) id = (keypads.keys - before).first() } }
            LoggedIn.waitFor(120_000) { progress.isFinishing }

            assertEquals("Keypad 1", keypads[id]?.get("name"))
            assertEquals(8_201L, (keypads[id]?.get("serialNo") as Number).toLong())
            LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) != null }
        } finally {
            if (id > 0) DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
        }
    }

    /** A sensor (a motion sensor: type 4) heard by the base, which names it: the screen closes on its page, and the list holds it. */
    @Test
    fun heardSensorOpensOnItsPageAndIsListed() {
        val progress = adding("Sensor")
        val site = DeviceScreens.site
        val before = site.sensors.keys.toSet()
        var id = -1
        try {
            assertTrue(DeviceScreens.devices.press(LoggedIn.ian, 8_301, 4))
            LoggedIn.waitFor(120_000) { (site.sensors.keys - before).isNotEmpty().also { if (it) id = (site.sensors.keys - before).first() } }
            LoggedIn.waitFor(120_000) { progress.isFinishing }
            // The screen asks for the device's page 500 ms after it closes; the paused clock moves only with drawn frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            LoggedIn.waitFor(120_000) { (settings.detailFragment as? SensorDetailsFragment)?.view != null }
            assertEquals(id.toLong(), settings.detailFragment!!.requireArguments().getLong("id"))
            // The page is titled with the sensor's type.
            assertEquals("Motion Sensor", settings.binding.navigationBar.titleTextView.text.toString())
            DeviceScreens.screenshot(settings.window.decorView, "add-sensor-page")
            val list = (settings.masterFragment as BaseDeviceListFragment).stickyHeaderListView.wrappedList
            assertTrue((0 until list.adapter.count).map { list.adapter.getItem(it) }.any {
                it is ProvidesDeviceHealth && it.id == id.toLong() && it.deviceType == DeviceType.SENSOR && it.name == "Sensor $id"
            })
        } finally {
            if (id > 0) {
                site.sensors.remove(id)
                site.sensorConfig.remove(id)
                LoggedIn.stub.push.configChanged(site)
            }
        }
    }
}
