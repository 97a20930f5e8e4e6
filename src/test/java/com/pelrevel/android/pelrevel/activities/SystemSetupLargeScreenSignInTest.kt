package com.pelrevel.android.pelrevel.activities

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.OnboardingHandler

/** The retail owner's first sign-in on the 1280x800 screen: the setup opens once, over the login screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class SystemSetupLargeScreenSignInTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun aSignedAccountGoesStraightOnToItsSetupOnce() {
        val setup = TermsAndConditionsActivityTest.signIn(OnboardingHandler.RETAIL, SignIn.PASSWORD, SystemSetupActivity::class.java)
        NewSite.screenshot(setup, "retail-setup-1280")
    }
}
