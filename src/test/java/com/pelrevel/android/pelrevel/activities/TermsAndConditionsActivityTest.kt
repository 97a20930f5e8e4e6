package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.OnboardingHandler

/**
 * Accept the terms and register the system: an account that has not signed them is asked on signing in; the terms
 * step signs the terms (tos/forceSign) and then registers the site; without the agreement toggled nothing is sent.
 * An account that signed them goes straight on to its setup.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the signed account's first, as the app's first sign-in, before any terms are stored
class TermsAndConditionsActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun agreeingSignsTheTermsAndRegistersTheSite() {
        val email = "terms.${System.nanoTime()}@example.com"
        val site = LoggedIn.stub.push.site(LoggedIn.stub.onboarding.newAccount(email, NewSite.PASSWORD, "Sam", "Setup").ians[0])
        site.systemSetupStage = 10
        val screen = Robolectric.buildActivity(TermsAndConditionsActivity::class.java,
                signIn(email, NewSite.PASSWORD, TermsAndConditionsActivity::class.java)).setup().get()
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

    /** The stand-in's retail owner, whose terms are signed, signs in for the first time: the setup opens, the terms never. */
    @Test
    fun aSignedAccountGoesStraightOnToItsSetup() {
        val seen = mutableListOf<String>()
        signIn(OnboardingHandler.RETAIL, SignIn.PASSWORD, SystemSetupActivity::class.java, seen)
        assertFalse("$seen", TermsAndConditionsActivity::class.java.name in seen)
    }

    /** Signs in from the launcher; the app's start of [screen] (those it starts before go to [seen]). */
    private fun signIn(email: String, password: String, screen: Class<*>, seen: MutableList<String>? = null): Intent {
        LoggedIn.submit(LoggedIn.loginScreen(), email, password)
        return NewSite.started(screen, seen = seen)
    }
}
