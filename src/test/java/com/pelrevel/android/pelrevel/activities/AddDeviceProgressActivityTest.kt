package com.pelrevel.android.pelrevel.activities

import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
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

/**
 * Adding a keypad, from the device list's add button: AddEquipmentSelectionActivity (Security devices),
 * AddDeviceSelectActivity (devices.json), AddDeviceProgressActivity. The base (stand-in DevicesPush)
 * waits in learn mode until the keypad's button is pressed (DevicesPush.press), then the app names it
 * (addKeypadConfig) and the base holds it.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceProgressActivityTest {

    @Test
    fun heardKeypadIsNamedAndHeldByTheBase() {
        val dashboard = LoggedIn.dashboard()
        val ian = LoggedIn.ian
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(-1, "Devices", -1, null)
        val settings = DeviceScreens.start<SettingsActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        SignIn.tap(settings.binding.navBar.rightNavImage!!)

        val equipment = DeviceScreens.start<AddEquipmentSelectionActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.click(equipment.findViewById(R.id.listView)) { it == AddEquipmentSelectionActivity.EquipmentType.SECURITY_DEVICES }
        val select = DeviceScreens.start<AddDeviceSelectActivity>(shadowOf(LoggedIn.app).nextStartedActivity)
        DeviceScreens.screenshot(select.window.decorView, "add-device-select")
        DeviceScreens.click(select.findViewById(R.id.list_view)) { (it as HADeviceType).rootName == "Keypad" }

        val progress = Robolectric.buildActivity(AddDeviceProgressActivity::class.java,
                shadowOf(LoggedIn.app).nextStartedActivity).setup()
        LoggedIn.waitFor(120_000) { DeviceScreens.devices.pending.any { it.ian == ian } }
        DeviceScreens.screenshot(progress.get().window.decorView, "add-device-progress")
        // It says what to do with the keypad.
        assertEquals("Keep the keypad near the base, then press and hold one of its buttons until the base hears it.",
            (DeviceScreens.reach(progress.get().findViewById(R.id.instructions2TextView)) as TextView).text.toString())
        // The regType is the Keypad's deviceTypeId in devices.json (AddDeviceProgressActivity sends it), which
        // shares its number space with the smart-home classes (HADeviceTypeEnum: 2 is a switch).
        assertEquals(13, DeviceScreens.devices.pending.single { it.ian == ian }.regType)

        val keypads = DeviceScreens.devices.list(ian, DevicesPush.KEYPADS)
        val before = keypads.keys.toSet()
        var id = -1
        try {
            assertTrue(DeviceScreens.devices.press(ian, 8_201))
            LoggedIn.waitFor(120_000) { (keypads.keys - before).isNotEmpty().also { if (it) id = (keypads.keys - before).first() } }
            LoggedIn.waitFor(120_000) { progress.get().isFinishing }

            assertEquals("Keypad 1", keypads[id]?.get("name"))
            assertEquals(8_201L, (keypads[id]?.get("serialNo") as Number).toLong())
            LoggedIn.waitFor(120_000) { DeviceScreens.providers.keypadProvider.findById(id.toLong()) != null }
        } finally {
            if (id > 0) DeviceScreens.uninstall(DevicesPush.KEYPADS, id)
        }
    }
}
