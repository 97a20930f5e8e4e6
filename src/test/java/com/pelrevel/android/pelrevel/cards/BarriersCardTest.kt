package com.pelrevel.android.pelrevel.cards

import com.pelrevel.android.pelrevel.LoggedIn
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Garage door: a tap on the door's cell of the BarriersCard opens a closed door (push unlock) and closes it (push lock). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-land")
class BarriersCardTest {

    private val door get() = LoggedIn.stub.ha.device(LoggedIn.ian, 14)

    @After
    fun close() {
        door.basicStatus = 0
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    @Test
    fun garageDoorIsOpenedAndClosed() {
        val (_, card) = HaCards.open<BarriersCard>("BarriersCard")
        HaCards.awaitStatus(card, 14, 0)

        HaCards.cell(card, 14).performClick()
        LoggedIn.waitFor(10_000) { door.basicStatus == 255 }
        HaCards.awaitStatus(card, 14, 255)

        HaCards.cell(card, 14).performClick()
        LoggedIn.waitFor(10_000) { door.basicStatus == 0 }
    }
}
