package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Finish: the thanks screen that ends onboarding marks the setup COMPLETE at the stand-in and opens
 * the dashboard. The setup screens load the tutorial video urls (videos.json) on the way.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingThanksActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun goToDashboardCompletesTheSetup() {
        val site = NewSite.login(stage = 85)
        val screen = Robolectric.buildActivity(OnboardingThanksActivity::class.java,
                Intent(LoggedIn.app, OnboardingThanksActivity::class.java)).setup().get()
        NewSite.screenshot(screen, "thanks")
        assertEquals(listOf<String>(), NewSite.namesRespelled(screen.window.decorView))
        screen.findViewById<View>(R.id.primary_action_button).performClick()
        NewSite.started(DashboardActivity::class.java)
        // The stage is sent as the dashboard opens; the stand-in and the app's status both end COMPLETE.
        LoggedIn.waitFor(120_000) {
            site.systemSetupStage == 100 && LoggedIn.state.systemStatusProvider.find().systemSetupStage == 100
        }
    }
}
