package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.database.DeviceType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A smart-home device's settings on a tablet: the navigation bar has no Save for it (showOnTablet is
 * false), the details' own Save button sends the new name (push updateHaDevice, stand-in HaPush).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class HADeviceDetailsTabletTest {

    @After
    fun nameBack() {
        HaCards.device(PORCH).name = "Porch Light"
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    @Test
    fun deviceIsRenamedWithTheDetailsSaveButton() {
        val (settings, detail) = HaCards.details(PORCH, HALightDeviceDetailsFragment::class.java)
        val top = detail.binding.haDeviceSettings
        assertTrue(top.saveButton.isShown)
        top.deviceNameEditText.setText("Front Porch")
        DeviceScreens.screenshot(settings.window.decorView, "ha-device-details-tablet")
        top.saveButton.performClick()
        LoggedIn.waitFor(120_000) { HaCards.device(PORCH).name == "Front Porch" }
    }

    /** A switch removed at the base while the app was left (its settings stopped): back on its page, the page closes. */
    @Test
    fun pageOfADeviceRemovedMeanwhileCloses() {
        val dashboard = LoggedIn.dashboard()
        val devices = LoggedIn.stub.ha.devices(LoggedIn.ian)
        synchronized(devices) { devices[SPARE] = stubs.server.HaPush.Device(SPARE, "Spare Switch", stubs.server.HaPush.SWITCH, 5101) }
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        val settings = DeviceScreens.fromList(dashboard, SPARE, DeviceType.HADEVICE)
        val page = settings.detailFragment as HADeviceDetailsFragment
        val away = DeviceScreens.controller.pause().stop()
        synchronized(devices) { devices.remove(SPARE) }
        LoggedIn.stub.push.configChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.waitFor(120_000) { page.haDeviceProvider.findDeviceById(SPARE) == null }
        away.restart().resume()
        DeviceScreens.closes(settings, page)
    }

    private companion object {
        const val PORCH = 11L
        const val SPARE = 31L
    }
}
