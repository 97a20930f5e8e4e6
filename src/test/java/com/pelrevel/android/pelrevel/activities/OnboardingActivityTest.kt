package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.model.api.ApiManager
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
 * The onboarding steps, from the welcome screen that follows the security question: the master code
 * (the site's master user), the monitoring passcode and the emergency contact (kept by the stand-in,
 * setup stage PASSCODE_V2), the notification steps (SET_NOTIFICATIONS_1), then users, left for later,
 * which ends on the thanks screen. On the way the setup video urls (videos.json) are loaded. A passcode
 * whose verification differs is refused on the screen, and nothing is sent.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun stepsSaveThePasscodeAndContactAndEndOnTheThanksScreen() {
        val site = NewSite.login(stage = 10)
        val welcome = Robolectric.buildActivity(OnboardingWelcomeActivity::class.java,
                Intent(LoggedIn.app, OnboardingWelcomeActivity::class.java)).setup().get()
        welcome.findViewById<View>(R.id.nav_forward).performClick()
        val steps = Robolectric.buildActivity(OnboardingActivity::class.java,
                NewSite.started(OnboardingActivity::class.java)).setup().get()
        val next = steps.findViewById<View>(R.id.nav_forward)
        // The setup screens load the tutorial video urls from the stand-in's videos.json.
        LoggedIn.waitFor(10_000) {
            ApiManager.instance.tutorialVideoUrlProvider.getString("baseSetup", "").endsWith("/videos/baseSetup.mp4")
        }

        // Master code: the code of the site's master user, as the base reports it.
        LoggedIn.waitFor(10_000) { steps.findViewById<TextView>(R.id.master_code_text_view)?.text?.isNotEmpty() == true }
        assertEquals(site.users.getValue(1)[1], steps.findViewById<TextView>(R.id.master_code_text_view).text.toString())
        next.performClick()

        LoggedIn.waitFor(10_000) { steps.findViewById<View>(R.id.passcode) != null }
        steps.findViewById<EditText>(R.id.passcode).setText("bluebird")
        steps.findViewById<EditText>(R.id.verify_passcode).setText("bluebird")
        next.performClick()
        LoggedIn.waitFor(20_000) { steps.findViewById<View>(R.id.confirm_contact) != null }
        assertEquals("bluebird", LoggedIn.stub.onboarding.account(site.ian).passCode)
        assertEquals(65, site.systemSetupStage)

        steps.findViewById<TextView>(R.id.firstName).setText("Alex")
        steps.findViewById<TextView>(R.id.lastName).setText("Neighbor")
        steps.findViewById<TextView>(R.id.phone).setText("2125550199")
        steps.findViewById<TextView>(R.id.email).setText("alex@example.com")
        NewSite.screenshot(steps, "onboarding-contact")
        steps.findViewById<View>(R.id.confirm_contact).performClick()
        LoggedIn.waitFor(20_000) { steps.findViewById<View>(R.id.confirm_contact) == null }
        val contact = LoggedIn.stub.settings.monitoring(site.ian).emergencyContact.path("monitoringContactConfig")
        assertEquals(listOf("Alex", "Neighbor", "2125550199"),
                listOf("firstName", "lastName", "phone").map { contact.path(it).asText() })

        next.performClick() // notifications
        LoggedIn.idleFor(500)
        next.performClick() // notification methods
        LoggedIn.waitFor(20_000) { steps.findViewById<View>(R.id.do_it_later_button) != null && site.systemSetupStage == 80 }
        steps.findViewById<View>(R.id.do_it_later_button).performClick()
        NewSite.started(OnboardingThanksActivity::class.java)
    }

    @Test
    fun mismatchedPasscodesAreRefusedAndNothingIsSaved() {
        val site = NewSite.login(stage = 55)
        val steps = Robolectric.buildActivity(OnboardingActivity::class.java, Intent(LoggedIn.app, OnboardingActivity::class.java)
                .putExtra("current_step", "MONITORING_PASSCODE")).setup().get()
        LoggedIn.waitFor(10_000) { steps.findViewById<View>(R.id.passcode) != null }
        steps.findViewById<EditText>(R.id.passcode).setText("bluebird")
        steps.findViewById<EditText>(R.id.verify_passcode).setText("bluejay")
        steps.findViewById<View>(R.id.nav_forward).performClick()
        LoggedIn.waitFor(5_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }

        assertEquals(steps.getString(R.string.onboarding_passcode_verification_failed) + "\n\n",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        LoggedIn.idleFor(500)
        assertEquals("", LoggedIn.stub.onboarding.account(site.ian).passCode)
        assertEquals(55, site.systemSetupStage)
    }
}
