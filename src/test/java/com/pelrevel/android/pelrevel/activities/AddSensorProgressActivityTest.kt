package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.widget.ListView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor.add.SensorAddModel
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Adding a sensor, from the device list's add button: AddEquipmentSelectionActivity (Sensors),
 * AddSensorSelectActivity (sensorRegTypes.json), AddSensorProgressActivity. The base (stand-in
 * DevicesPush) waits in learn mode until a device's button is pressed (DevicesPush.press, the stand-in
 * for the radio device), then the app configures and names the new sensor.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AddSensorProgressActivityTest {

    private val ian get() = LoggedIn.ian

    /** From the dashboard to the progress screen of a door/window sensor add. */
    private fun startDoorWindowAdd(): ActivityController<AddSensorProgressActivity> {
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = DeviceScreens.start<SettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        settings.binding.navBar.rightNavImage!!.performClick()

        val equipment = DeviceScreens.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SENSORS }
        val select = DeviceScreens.start<AddSensorSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.screenshot(select.window.decorView, "add-sensor-select")
        DeviceScreens.click(select.findViewById(R.id.listView)) { (it as SensorAddModel).label == "Door/Window Sensor" }

        val progress: Intent = shadowOf(LoggedIn.app).nextStartedActivity
        assertEquals(AddSensorProgressActivity::class.java.name, progress.component?.className)
        val controller = Robolectric.buildActivity(AddSensorProgressActivity::class.java, progress).setup()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == ian } }
        return controller
    }

    @Test
    fun heardSensorIsConfiguredNamedAndOpened() {
        val controller = startDoorWindowAdd()
        val site = DeviceScreens.site
        DeviceScreens.screenshot(controller.get().window.decorView, "add-sensor-progress")
        assertTrue(DeviceScreens.devices.pending.single { it.ian == ian }.regType == 1)
        var id = -1
        try {
            assertTrue(DeviceScreens.devices.press(ian, 7_001))
            LoggedIn.waitFor(120_000) { site.sensors.keys.any { it > 2 }.also { if (it) id = site.sensors.keys.max() } }
            LoggedIn.waitFor(120_000) { controller.get().isFinishing }

            assertEquals(1, site.sensorConfig[id]?.get("sensorType"))
            assertEquals(7_001L, (site.sensorConfig[id]?.get("serialNo") as Number).toLong())
            assertEquals("Door/Window Sensor $id", site.sensors[id])
            // Then the new sensor's settings open.
            val next = shadowOf(LoggedIn.app).nextStartedActivity
            assertEquals(id.toLong(), next.getLongExtra("id", -1))
            assertEquals(DeviceType.SENSOR.deviceType, next.getStringExtra("deviceType"))
        } finally {
            if (id > 0) {
                site.sensors.remove(id)
                site.sensorConfig.remove(id)
                LoggedIn.stub.push.configChanged(site)
            }
        }
    }

    @Test
    fun cancelEndsTheLearnModeWithoutADevice() {
        val controller = startDoorWindowAdd()
        val site = DeviceScreens.site
        val sensors = site.sensors.keys.toSet()
        val requestId = DeviceScreens.devices.pending.single { it.ian == ian }.requestId

        controller.get().findViewById<android.view.View>(R.id.cancelBtn).performClick()
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        LoggedIn.waitFor(120_000) { requestId in DeviceScreens.devices.cancelled }

        assertFalse(DeviceScreens.devices.pending.any { it.ian == ian })
        assertFalse(DeviceScreens.devices.press(ian, 7_002))
        assertEquals(sensors, site.sensors.keys.toSet())
    }

    @Test
    fun aDeviceTheBaseAlreadyHoldsIsRefused() {
        val controller = startDoorWindowAdd()
        val site = DeviceScreens.site
        val sensors = site.sensors.keys.toSet()

        // Sensor 1's serial: the stand-in's default sensors have serial 5000 + id.
        assertTrue(DeviceScreens.devices.press(ian, 5_001))
        LoggedIn.waitFor(120_000) { controller.get().findViewById<android.view.View>(R.id.okBtn).isShown }

        assertEquals(sensors, site.sensors.keys.toSet())
        controller.pause().stop().destroy()
    }
}
