package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.models.ha.BaseHADevice
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.HaPush

/**
 * A smart-home device's settings (HADeviceDetailsFragment), opened as the program opens a device from
 * the dashboard: a new name and an icon from the device type's gallery go to the base with push
 * updateHaDevice (stand-in HaPush), which sends the changed haDeviceConfig back. A dimmer is listed in Settings ->
 * Devices with the lights and opens as a light (DeviceInfoFragmentFactory: HADeviceTypeEnum.DIMMER).
 */
@RunWith(RobolectricTestRunner::class)
class HADeviceDetailsFragmentTest {

    private val ha get() = LoggedIn.stub.ha

    @After
    fun removeTheLamp() {
        HaCards.device(11).energy = -1.0
        val devices = ha.devices(LoggedIn.ian)
        synchronized(devices) { devices.remove(LAMP) }
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(500)
    }

    @Test
    fun deviceIsRenamedAndGetsTheIconPicked() {
        val dash = LoggedIn.dashboard()
        val devices = ha.devices(LoggedIn.ian)
        synchronized(devices) { devices[LAMP] = HaPush.Device(LAMP, "Desk Lamp", HaPush.UNKNOWN, 5199) }
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.waitFor(120_000) { lamp() != null }

        SettingsEventHandler(dash, null, null, null)
            .startSettingsActivity(HaPush.UNKNOWN, "Devices", LAMP, DeviceType.HADEVICE.deviceType)
        val settings = Robolectric.buildActivity(MobileSettingsActivity::class.java,
            SettingsScreens.started(MobileSettingsActivity::class.java)).setup().get()
        LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.any { it is HADeviceDetailsFragment } }
        val detail = settings.supportFragmentManager.fragments.filterIsInstance<HADeviceDetailsFragment>().first()
        LoggedIn.waitFor(120_000) { detail.view != null && detail.binding.haDeviceSettings.deviceNameEditText.text.toString() == "Desk Lamp" }

        val top = detail.binding.haDeviceSettings
        assertEquals("Desk Lamp", top.deviceNameEditText.text.toString())
        top.deviceNameEditText.setText("FH Reading Lamp")
        val grid = top.iconGalleryGridView
        val outlet = (0 until grid.adapter.count).first { grid.adapter.getItem(it) == 5103 }
        grid.performItemClick(grid.adapter.getView(outlet, null, grid), outlet, grid.adapter.getItemId(outlet))
        SettingsScreens.screenshot(settings.window.decorView, "areaH-ha-device-details")
        DeviceScreens.save(settings)

        LoggedIn.waitFor(120_000) { ha.device(LoggedIn.ian, LAMP).name == "FH Reading Lamp" }
        assertEquals(5103, ha.device(LoggedIn.ian, LAMP).iconId)
        LoggedIn.waitFor(120_000) { lamp()?.iconId == 5103 }
    }

    /**
     * A dimmer (the porch light, HADeviceTypeEnum.DIMMER) is listed with the site's lights and opens as a light;
     * its energy line reads its meter; its advanced group starts closed, and its label opens it with Replace
     * device and Delete, which the page scrolls to whole; Remove failed device there says why it does not apply.
     */
    @Test
    fun dimmerIsListedAndOpensAsALight() {
        val (settings, detail) = HaCards.details(11, HALightDeviceDetailsFragment::class.java)
        val top = detail.binding.haDeviceSettings
        assertEquals("Porch Light", top.deviceNameEditText.text.toString())
        // A name cleared and done with comes back.
        top.deviceNameEditText.setText("")
        top.deviceNameEditText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertEquals("Porch Light", top.deviceNameEditText.text.toString())
        HaCards.device(11).energy = 1.25
        ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.waitFor(120_000) { top.energyUsageTextView.text.toString() == "1.25 kWh" }
        assertFalse(top.advancedSettingsGroup.isShown)
        assertEquals(settings.getString(R.string.advanced_settings), top.advancedSettingsLabel.text.toString())
        top.advancedSettingsLabel.performClick()
        LoggedIn.idleFor(300)
        DeviceScreens.screenshot(settings.window.decorView, "ha-device-advanced")
        assertTrue(top.advancedSettingsGroup.isShown)
        assertTrue(top.replaceDeviceButton.height > 0 && top.advancedSettingsIndicator.width > 0)
        assertTrue(HaCards.scrolledToWhole(top.deleteButton) && top.deleteButton.height >= top.replaceDeviceButton.height)
        DeviceScreens.screenshot(settings.window.decorView, "ha-device-advanced-scrolled")
        // Remove failed device on a device that is online says in words why it does not apply.
        top.removeFailedDeviceButton.performClick()
        assertEquals("This device is online, so it has not failed. To remove it, use Delete.",
            detail.activeDialog!!.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
    }

    /** Settings -> Devices scrolled into the sensors: the section header that stays on top hides the row scrolled under it. */
    @Test
    fun devicesListHeaderHidesTheRowUnderIt() {
        val settings = HaCards.devices()
        val list = settings.masterFragment as com.pelrevel.android.pelrevel.cellular.fragments.BaseDeviceListFragment
        LoggedIn.waitFor(120_000) { list.deviceAdapter.devices.any { it.deviceType == DeviceType.SENSOR } }
        val sensors = list.deviceAdapter.devices.indexOfFirst { it.deviceType == DeviceType.SENSOR }
        list.stickyHeaderListView.setSelectionFromTop(sensors, 20)
        LoggedIn.idleFor(300)
        DeviceScreens.screenshot(settings.window.decorView, "devices-list-scrolled")
        val header = HaCards.find(list.stickyHeaderListView) { it.parent === list.stickyHeaderListView && it !is android.widget.ListView }!!
        assertEquals(0xFF, ((header.background as android.graphics.drawable.ColorDrawable).color ushr 24))
    }

    private fun lamp() = DeviceScreens.providers.unknownProvider.findById(LAMP) as BaseHADevice?

    private companion object {
        const val LAMP = 15L
    }
}
