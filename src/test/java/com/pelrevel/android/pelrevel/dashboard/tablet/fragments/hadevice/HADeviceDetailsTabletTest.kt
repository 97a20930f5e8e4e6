package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice

import android.os.Looper
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cards.HaCards
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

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
        LoggedIn.idle()
        top.saveButton.performClick()
        // Settled before the tap, the main thread then takes each message as it lands, as a device's does: the page gives
        // way to the list on the base's answer, and its wait ends on the base's new config only if that came first.
        val end = System.currentTimeMillis() + 120_000
        while (detail.isAdded && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        DeviceScreens.closes(settings, detail)
        LoggedIn.waitFor(120_000) { HaCards.device(PORCH).name == "Front Porch" }
        // The list shows the new name; "Please wait…" has ended and the bar's back arrow shows again.
        LoggedIn.waitFor(120_000) { HaCards.find(settings.masterFragment!!.requireView()) { it is TextView && it.isShown && it.text.toString() == "Front Porch" } != null }
        fun waitUp() = ShadowDialog.getShownDialogs().any { it is BlueProgressDialog && it.isShowing }
        runCatching { LoggedIn.waitFor(30_000) { !waitUp() && settings.binding.navBar.backButton!!.isShown } }
        assertFalse("\"Please wait…\" still up after Save", waitUp())
        assertTrue("the bar's back arrow hidden after Save", settings.binding.navBar.backButton!!.isShown)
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
