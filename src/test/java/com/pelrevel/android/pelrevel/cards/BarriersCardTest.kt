package com.pelrevel.android.pelrevel.cards

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Garage door: a tap on the door's cell of the BarriersCard opens a closed door (push unlock) and closes it (push lock). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-land")
class BarriersCardTest {

    @After
    fun close() = HaCards.giveBack(14, 0)

    @Test
    fun garageDoorIsOpenedAndClosed() {
        val (_, card) = HaCards.open<BarriersCard>("BarriersCard")
        HaCards.awaitStatus(card, 14, 0)

        HaCards.tap(card, 14, 255)
        HaCards.tap(card, 14, 0)
    }
}
