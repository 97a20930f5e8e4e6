package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The onboarding steps' passcode: one whose verification differs is refused on the screen, and nothing
 * is sent. (The steps themselves run in OnboardingCreateAccountActivityTest's sign-up, from the launcher.)
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun mismatchedPasscodesAreRefusedAndNothingIsSaved() {
        val site = NewSite.login(stage = 55)
        val steps = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(LoggedIn.app, OnboardingActivity::class.java)
                .putExtra("current_step", "MONITORING_PASSCODE")).setup().get()
        LoggedIn.waitFor(120_000) { steps.findViewById<View>(R.id.passcode) != null }
        steps.findViewById<EditText>(R.id.passcode).setText("bluebird")
        steps.findViewById<EditText>(R.id.verify_passcode).setText("bluejay")
        steps.findViewById<View>(R.id.nav_forward).performClick()
        LoggedIn.waitFor(120_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        assertEquals(steps.getString(R.string.onboarding_passcode_verification_failed) + "\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(listOf<String>(), NewSite.namesRespelled(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView))
        LoggedIn.idleFor(500)
        assertEquals("", LoggedIn.stub.onboarding.account(site.ian).passCode)
        assertEquals(55, site.systemSetupStage)
    }
}
