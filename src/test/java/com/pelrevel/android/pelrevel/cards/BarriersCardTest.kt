package com.pelrevel.android.pelrevel.cards

import android.view.View
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.HABarrierDeviceDetailsFragment
import com.pelrevel.android.pelrevel.models.ha.BarrierSignal
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Garage door: a tap on the door's cell of the BarriersCard opens a closed door (push unlock) and closes it (push lock);
 * its settings (HABarrierDeviceDetailsFragment) switch its light.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class BarriersCardTest {

    @After
    fun close() {
        HaCards.device(14).signals.replaceAll { _, _ -> 0 }
        HaCards.giveBack(14, 0)
    }

    @Test
    fun garageDoorIsOpenedAndClosed() {
        val (_, card) = HaCards.open<BarriersCard>("BarriersCard")
        HaCards.awaitStatus(card, 14, 0)

        HaCards.tap(card, 14, 255)
        HaCards.tap(card, 14, 0)
    }

    /** The garage door's settings show its light and siren rows; the light switched on and saved goes out as setBarrierSignal. */
    @Test
    fun garageDoorLightIsSwitchedOnFromItsSettings() {
        val (settings, detail) = HaCards.details(14, HABarrierDeviceDetailsFragment::class.java)
        val view = detail.requireView()
        assertTrue(view.findViewById<View>(R.id.siren_layout).isShown)
        val light = view.findViewById<CompoundButton>(R.id.light_switch)
        assertTrue(light.isShown)
        assertFalse(light.isChecked)
        light.performClick()
        DeviceScreens.screenshot(settings.window.decorView, "barrier-details")
        detail.binding.haDeviceSettings.saveButton.performClick()
        LoggedIn.waitFor(120_000) { HaCards.device(14).signals[BarrierSignal.TYPE_VISUAL] == 255 }
        assertEquals(0, HaCards.device(14).signals[BarrierSignal.TYPE_AUDIBLE])
    }
}
