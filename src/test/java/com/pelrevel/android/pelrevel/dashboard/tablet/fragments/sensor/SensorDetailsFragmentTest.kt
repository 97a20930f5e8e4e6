package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.sensor

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * A sensor's settings (SensorDetailsFragment, SensorUpdateViewModel, SensorDeleteViewModel), opened from
 * the dashboard as the program opens a device: the edits go to the base with POST/DELETE
 * subscriber/{ian}/sensor/{id} (stand-in DevicesHandler), and come back in its hppConfig.
 */
@RunWith(RobolectricTestRunner::class)
class SensorDetailsFragmentTest {

    @Test
    fun renamedSensorIsSavedAtTheBaseAndComesBack() {
        val dashboard = LoggedIn.dashboard()
        val site = DeviceScreens.site
        val before = site.sensors.getValue(2)
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.sensorProvider.getSensorById(2) != null }
        val activity = DeviceScreens.openDevice(2, DeviceType.SENSOR, dashboard)
        val fragment = DeviceScreens.detail<SensorDetailsFragment>(activity)
        DeviceScreens.screenshot(activity.window.decorView, "sensor-details")
        fragment.requireView().findViewById<EditText>(R.id.sensor_name_text).setText("Hall Motion")
        try {
            DeviceScreens.save(activity)

            LoggedIn.waitFor(120_000) { fragment.sensorProvider.getSensorById(2)?.name == "Hall Motion" }
            assertEquals("Hall Motion", site.sensors[2])
            assertEquals(true, site.sensorConfig[2]?.get("uiConfigured"))
            assertEquals("Hall Motion", fragment.sensorProvider.getSensorById(2)?.name)
        } finally {
            site.sensors[2] = before
            site.sensorConfig.remove(2)
            LoggedIn.stub.push.configChanged(site)
        }
    }

    @Test
    fun deletedSensorLeavesTheBaseAfterTheUserConfirms() {
        val dashboard = LoggedIn.dashboard()
        val site = DeviceScreens.site
        val id = site.sensors.keys.maxOrNull()!! + 1
        site.sensors[id] = "Garage Door"
        LoggedIn.stub.push.configChanged(site)
        try {
            LoggedIn.waitFor(120_000) { DeviceScreens.providers.sensorProvider.getSensorById(id.toLong()) != null }
            val activity = DeviceScreens.fromList(dashboard, id.toLong(), DeviceType.SENSOR)
            val fragment = DeviceScreens.detail<SensorDetailsFragment>(activity)
            SignIn.tap(fragment.requireView().findViewById(R.id.delete_button))
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("This device will be removed from your system.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            SignIn.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))

            LoggedIn.waitFor(120_000) { fragment.sensorProvider.getSensorById(id.toLong()) == null }
            assertFalse(site.sensors.containsKey(id))
            assertNull(fragment.sensorProvider.getSensorById(id.toLong()))
            DeviceScreens.closes(activity, fragment) // the deleted sensor's page gives way to the list
        } finally {
            if (site.sensors.remove(id) != null) LoggedIn.stub.push.configChanged(site)
        }
    }

    @Test
    fun anEmptyNameIsNotSentAndUnchangedSettingsAreNotSent() {
        val dashboard = LoggedIn.dashboard()
        val site = DeviceScreens.site
        LoggedIn.waitFor(120_000) { DeviceScreens.providers.sensorProvider.getSensorById(1) != null }
        val activity = DeviceScreens.openDevice(1, DeviceType.SENSOR, dashboard)
        val fragment = DeviceScreens.detail<SensorDetailsFragment>(activity)
        val configs = site.configTimestamp
        // The placement's words end in a link: a finger on it opens the help on door and window sensors.
        SignIn.tapText(fragment.requireView().findViewById(R.id.text_sensor_placement_description),
            activity.getString(R.string.learn_more_about_window_door_sensors))
        assertEquals(activity.getString(R.string.general_help_url_byod),
            generateSequence { org.robolectric.Shadows.shadowOf(LoggedIn.app).nextStartedActivity }.firstOrNull { it.action == android.content.Intent.ACTION_VIEW }?.dataString)

        DeviceScreens.save(activity)
        fragment.requireView().findViewById<EditText>(R.id.sensor_name_text).setText("  ")
        DeviceScreens.save(activity)
        LoggedIn.idleFor(1_000)

        assertEquals(configs, site.configTimestamp)
        assertEquals("Front Door", site.sensors[1])
        assertTrue(fragment.isDataModified())
    }
}
