package com.pelrevel.android.pelrevel.cards

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Locks: a tap on the lock's cell of the LocksCard unlocks a locked lock (push unlock) and locks it again (push lock). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class LocksCardTest {

    @After
    fun lockAgain() = HaCards.giveBack(12, 255)

    @Test
    fun lockIsUnlockedAndLockedAgain() {
        val (dash, card) = HaCards.open<LocksCard>("LocksCard")
        HaCards.awaitStatus(card, 12, 255)
        com.pelrevel.android.pelrevel.activities.SettingsScreens.screenshot(dash.window.decorView, "areaH-dashboard-cards")
        // The lock's battery cell shows its percentage beside the level's image.
        val battery = HaCards.cell(card, 12).findViewById<android.widget.TextView>(com.pelrevel.phone.R.id.batteryTextView)
        com.pelrevel.android.pelrevel.DeviceScreens.screenshot(HaCards.cell(card, 12), "lock-cell")
        assertEquals("80%", battery.text.toString())
        assertTrue(battery.isShown && battery.width > 0)
        // The card's header switch (on locks every lock, off unlocks them) says so.
        assertEquals("Lock all", card.viewCardBinding.headerSwitch.text.toString())
        // The card's title and switch head it: above its cells.
        val top = IntArray(2).also { HaCards.cell(card, 12).getLocationInWindow(it) }[1]
        for (v in listOf(card.viewCardBinding.titleTextView, card.viewCardBinding.headerSwitch)) {
            assertTrue(v.isShown && IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height <= top)
        }

        HaCards.tap(card, 12, 0)
        HaCards.tap(card, 12, 255)
    }
}
