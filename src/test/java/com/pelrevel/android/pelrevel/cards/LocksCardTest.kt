package com.pelrevel.android.pelrevel.cards

import com.pelrevel.android.pelrevel.LoggedIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Locks: a tap on the lock's cell of the LocksCard unlocks a locked lock (push unlock) and locks it again (push lock). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-land")
class LocksCardTest {

    private val lock get() = LoggedIn.stub.ha.device(LoggedIn.ian, 12)

    @After
    fun lockAgain() {
        lock.basicStatus = 255
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    @Test
    fun lockIsUnlockedAndLockedAgain() {
        val (dash, card) = HaCards.open<LocksCard>("LocksCard")
        HaCards.awaitStatus(card, 12, 255)
        com.pelrevel.android.pelrevel.activities.SettingsScreens.screenshot(dash.window.decorView, "areaH-dashboard-cards")

        HaCards.cell(card, 12).performClick()
        LoggedIn.waitFor(10_000) { lock.basicStatus == 0 }
        HaCards.awaitStatus(card, 12, 0)

        HaCards.cell(card, 12).performClick()
        LoggedIn.waitFor(10_000) { lock.basicStatus == 255 }
    }
}
