package com.pelrevel.android.pelrevel.cards

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.views.DimmerControlView
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Lights: a tap on the porch light's cell of the LightsCard turns it on (push turnOn: the dimmer goes to 99)
 * and, once on, off (turnOff); its corner opens the dimmer (DimmerControlView), whose step down asks for the
 * level 5 below (push setLevel). The stand-in (HaPush) keeps the level each request gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class LightsCardTest {

    @After
    fun switchOff() = HaCards.giveBack(PORCH, 0)

    @Test
    fun lightIsTurnedOnDimmedAndTurnedOff() {
        val (_, card) = HaCards.open<LightsCard>("LightsCard")
        HaCards.awaitStatus(card, PORCH, 0)
        HaCards.tap(card, PORCH, 99)

        CameraSetup.touch(HaCards.cell(card, PORCH).findViewById(R.id.cornerView))
        LoggedIn.waitFor(120_000) { card.dimmerPopup != null }
        val dimmer = card.dimmerPopup!!.contentView as DimmerControlView
        LoggedIn.idleFor(300)
        com.pelrevel.android.pelrevel.activities.SettingsScreens.screenshot(dimmer, "areaH-dimmer")
        CameraSetup.touch(dimmer.findViewById(R.id.dimmerDecreaseButton))
        LoggedIn.waitFor(120_000) { HaCards.device(PORCH).basicStatus == 99 - 5 }
        HaCards.awaitStatus(card, PORCH, 99 - 5)

        HaCards.tap(card, PORCH, 0)
    }

    private companion object {
        const val PORCH = 11L
    }
}
