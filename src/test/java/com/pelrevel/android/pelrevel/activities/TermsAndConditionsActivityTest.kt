package com.pelrevel.android.pelrevel.activities

import android.app.Activity
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        val screen = signIn(email, NewSite.PASSWORD, TermsAndConditionsActivity::class.java)
        // The header's "<" does not show (the terms have no step before them); its "?" opens the help, as on the other sign-in screens.
        assertTrue(ArrayList<View>().apply { screen.findViewById<View>(R.id.onboard_header).findViewsWithText(this, screen.getString(R.string.back), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.none { it.isShown })
        SignIn.tap(screen.findViewById(R.id.onboard_info_button))
        assertEquals(KnowledgeBaseActivity::class.java.name, shadowOf(LoggedIn.app).nextStartedActivity?.component?.className)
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

    /** The stand-in's retail owner, whose terms are signed, signs in for the first time: the setup opens once, the terms never. */
    @Test
    fun aSignedAccountGoesStraightOnToItsSetup() {
        val setup = signIn(OnboardingHandler.RETAIL, SignIn.PASSWORD, SystemSetupActivity::class.java)
        NewSite.screenshot(setup, "retail-setup")
    }

    companion object {
        /**
         * Signs in from the launcher and opens [screen], the one screen the app starts: the sign-in's later answers (its
         * users, the site's second subscriber info) land while the login screen is still up, as [screen] takes a moment
         * to open; then it opens over the login screen, which pauses and stops.
         */
        fun <T : Activity> signIn(email: String, password: String, screen: Class<T>): T {
            val login = LoggedIn.loginScreen()
            LoggedIn.submit(login, email, password)
            val seen = mutableListOf<String>()
            val intent = NewSite.started(screen, seen = seen)
            LoggedIn.waitFor(120_000) { LoggedIn.state.isFullyInitialized() }
            generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }.mapTo(seen) { it.component?.className.orEmpty() }
            assertEquals(listOf(screen.name), seen)
            return LoggedIn.open(screen, intent, login)
        }
    }
}
