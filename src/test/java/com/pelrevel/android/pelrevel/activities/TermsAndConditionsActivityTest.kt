package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Accept the terms and register the system: the terms step signs the terms (tos/forceSign) and then
 * registers the site; without the agreement toggled nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class TermsAndConditionsActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun agreeingSignsTheTermsAndRegistersTheSite() {
        val site = NewSite.login(stage = 10)
        val screen = Robolectric.buildActivity(TermsAndConditionsActivity::class.java,
                Intent(LoggedIn.app, TermsAndConditionsActivity::class.java)).setup().get()
        screen.findViewById<View>(R.id.nav_forward).performClick()
        LoggedIn.idleFor(1_000)
        assertFalse(LoggedIn.stub.onboarding.account(site.ian).tosSigned)

        screen.findViewById<View>(R.id.tos_image_view).performClick()
        NewSite.screenshot(screen, "terms")
        screen.findViewById<View>(R.id.nav_forward).performClick()
        LoggedIn.waitFor(120_000) { screen.isFinishing }
        assertTrue(LoggedIn.stub.onboarding.account(site.ian).tosSigned)
        assertTrue(site.registered)
        LoggedIn.waitFor(120_000) { site.systemSetupStage == 15 }
    }
}
