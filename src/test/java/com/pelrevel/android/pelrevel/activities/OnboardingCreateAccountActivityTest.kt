package com.pelrevel.android.pelrevel.activities

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.text.InputType
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseIntroFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBasePlanInstallationFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseReadyFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupLightBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPlaceBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPowerBaseFragment
import com.pelrevel.android.pelrevel.fragments.WebViewDialog
import com.pelrevel.android.pelrevel.fragments.Onboarding.SecondaryEmergencyContactFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.SetNotificationsFragment
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Create an account, from the login screen's sign-up button: names and e-mail (join request, a code
 * mailed to that address), the mailed code, then the password, which makes the account at the
 * stand-in and signs in with it; the new site's setup then starts with the security question and goes on
 * to the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingCreateAccountActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    private val stub = LoggedIn.stub
    private val email = "new.owner.${System.nanoTime()}@example.com"

    /**
     * Sign-up to the dashboard as a new user goes: the account, the security question, then the terms (which
     * register the new system), the system setup's base card, the S30 base and its setup from its first step
     * over Ethernet (configure, then ready: the camera stage), the onboarding steps it hands on to (two emergency
     * contacts; the users step skipped by touch) and the thanks screen. The terms come once, before the onboarding steps, however soon the welcome's Next is tapped; the setup
     * hub is opened once, after the terms, and over none of the screens that lead on themselves.
     */
    @Test
    fun signUpMakesTheAccountAndLeadsThroughTheTermsAndTheBaseSetupToTheDashboard() {
        val seen = mutableListOf<String>()
        fun <T : Activity> open(cls: Class<T>, millis: Long = 120_000): T =
            Robolectric.buildActivity(cls, NewSite.started(cls, millis, seen)).setup().get()

        val validation = submitForm(signUpForm(), "Robin", "Newhouse", " $email ")
        val code = stub.outbox.getValue(email).filter { it.isDigit() }
        NewSite.screenshot(validation, "email-validation")
        // What the sign-up screens show reads as words, not as their strings' names.
        assertEquals(listOf<String>(), NewSite.namesRespelled(validation.window.decorView))
        validation.findViewById<EditText>(R.id.email_validation_code_edit_text).setText(code)
        validation.findViewById<View>(R.id.email_validation_button).performClick()

        val password = open(ChangePasswordActivity::class.java)
        // The rules stand above the two fields; each field says what it takes, hides what is typed and takes typing.
        assertTrue(password.findViewById<TextView>(R.id.onboard_fragment_header_description).text.contains(password.getString(R.string.at_least_8_characters_in_length)))
        for ((field, hint) in listOf(R.id.password to R.string.onb_password_hint, R.id.verify_password to R.string.onb_verify_password_hint)) {
            SignIn.scrollTo(password.findViewById(field))
            SignIn.assertOnScreen(password.findViewById(field))
            assertEquals(password.getString(hint), password.findViewById<EditText>(field).hint.toString())
            assertTrue(password.findViewById<EditText>(field).transformationMethod is android.text.method.PasswordTransformationMethod)
        }
        type(password, R.id.password to PASSWORD, R.id.verify_password to PASSWORD)
        LoggedIn.idleFor(300)
        NewSite.screenshot(password, "change-password")
        NewSite.touch(password.findViewById(R.id.setup_account_next_button))

        // The stand-in made the account from what was typed; the app signed in with it and recorded
        // the first setup stage (SET_PASSWORD) on the new site before asking the security question.
        val question = open(OnboardingSecurityQuestionActivity::class.java, 120_000)
        val account = stub.account(email)!!
        assertEquals(listOf("Robin", "Newhouse", PASSWORD), listOf(account.firstName, account.lastName, account.password))
        val ian = stub.rest.subscribers.getValue(email).ians[0]
        val site = stub.push.site(ian)
        assertEquals(ian, LoggedIn.ian)
        assertEquals(5, site.systemSetupStage)
        assertFalse(site.registered)
        val spinner = question.findViewById<Spinner>(R.id.security_question)
        LoggedIn.waitFor(120_000) { spinner.adapter != null && spinner.adapter.count > 2 }
        assertEquals(listOf<String>(), NewSite.namesRespelled(question.window.decorView,
                *(0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }.toTypedArray()))
        spinner.setSelection(2)
        question.findViewById<EditText>(R.id.security_answer).setText("Maple Street")
        question.findViewById<View>(R.id.nav_forward).performClick()

        // The welcome screen follows, and as it opens the unregistered system is asked over it to accept the terms
        // (which registers it), before its Next, tapped at once, can lead on.
        val welcome = open(OnboardingWelcomeActivity::class.java)
        assertEquals(welcome.getString(R.string.next), welcome.findViewById<TextView>(R.id.nav_forward).text.toString())
        NewSite.screenshot(welcome, "welcome")
        assertEquals(listOf<String>(), NewSite.namesRespelled(welcome.window.decorView))
        val asked = shadowOf(LoggedIn.app).nextStartedActivity?.also { seen += it.component?.className.orEmpty() }
        welcome.findViewById<View>(R.id.nav_forward).performClick()
        assertEquals("$seen", TermsAndConditionsActivity::class.java.name, asked?.component?.className)
        val terms = Robolectric.buildActivity(TermsAndConditionsActivity::class.java, asked).setup().get()
        // The tick box has its words beside it, and the link beside them opens the terms.
        val row = terms.findViewById<View>(R.id.tos_image_view).parent as ViewGroup
        assertEquals(listOf(terms.getString(R.string.onb_tos_agree), terms.getString(R.string.terms_of_service)),
                (0 until row.childCount).map(row::getChildAt).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() })
        NewSite.screenshot(terms, "terms")
        terms.findViewById<View>(R.id.tos_link2_text_view).performClick()
        LoggedIn.idleFor(300)
        val read = terms.supportFragmentManager.findFragmentByTag("webViewDialog") as WebViewDialog
        assertTrue(shadowOf(read.requireView().findViewById<WebView>(R.id.web_view)).lastLoadDataWithBaseURL.data.contains("Terms of Service"))
        read.dismiss()
        terms.findViewById<View>(R.id.tos_image_view).performClick()
        terms.findViewById<View>(R.id.nav_forward).performClick()
        val hub = open(SystemSetupActivity::class.java)
        assertTrue(site.registered)

        assertEquals(listOf(R.string.security_system, R.string.doorbell_camera).map(hub::getString),
                listOf(R.id.base_card, R.id.doorbell_card).map { hub.findViewById<TextView>(it).text.toString() })
        hub.findViewById<View>(R.id.base_card).performClick()
        open(SelectSecuritySystemTypeActivity::class.java).findViewById<View>(R.id.s30_system_image_view).performClick()
        val base = open(SystemSetupBaseActivity::class.java)
        NewSite.next(base, SystemSetupBasePlanInstallationFragment::class.java, R.string.get_started)
        NewSite.next(base, SystemSetupBaseIntroFragment::class.java, R.string.get_started)
        // The stand-in's base is activated already: its code is not asked.
        NewSite.next(base, SystemSetupPlaceBaseFragment::class.java)
        NewSite.next(base, SystemSetupPowerBaseFragment::class.java)
        LoggedIn.waitFor(120_000) { NewSite.step(base) is SystemSetupBaseChooseConnectionFragment && NewSite.step(base)?.view != null }
        base.findViewById<View>(R.id.secondary_action_button).performClick() // connect with Ethernet
        NewSite.next(base, BaseSystemSetupEthernetFirstInstructionFragment::class.java, R.string.next)
        LoggedIn.waitFor(120_000) { NewSite.step(base) is SystemSetupLightBaseFragment && NewSite.step(base)?.view != null }
        NewSite.next(base, SystemSetupLightBaseFragment::class.java, R.string.the_light_is_on, R.string.im_not_sure)
        LoggedIn.waitFor(120_000) { NewSite.step(base) is SystemSetupConfigureBaseFragment && NewSite.step(base)?.view != null }
        NewSite.screenshot(base, "base-configure")
        NewSite.next(base, SystemSetupConfigureBaseFragment::class.java)
        NewSite.next(base, SystemSetupBaseReadyFragment::class.java, R.string.system_ready_start_account_setup)

        // The base is in (the camera stage); the onboarding steps follow, then the thanks screen and the dashboard.
        val steps = open(OnboardingActivity::class.java)
        assertEquals(45, site.systemSetupStage)
        val next = steps.findViewById<View>(R.id.nav_forward)
        // The setup screens load the tutorial video urls from the stand-in's videos.json.
        LoggedIn.waitFor(120_000) {
            ApiManager.instance.tutorialVideoUrlProvider.getString("baseSetup", "").endsWith("/videos/baseSetup.mp4")
        }
        // Master code: the code of the site's master user, as the base reports it.
        LoggedIn.waitFor(120_000) { steps.findViewById<TextView>(R.id.master_code_text_view)?.text?.isNotEmpty() == true }
        assertEquals(site.users.getValue(1)[1], steps.findViewById<TextView>(R.id.master_code_text_view).text.toString())
        next.performClick()
        LoggedIn.waitFor(120_000) { steps.findViewById<View>(R.id.passcode) != null }
        steps.findViewById<EditText>(R.id.passcode).setText("bluebird")
        steps.findViewById<EditText>(R.id.verify_passcode).setText("bluebird")
        next.performClick()
        LoggedIn.waitFor(120_000) { steps.findViewById<View>(R.id.confirm_contact) != null }
        assertEquals("bluebird", stub.onboarding.account(ian).passCode)
        assertEquals(65, site.systemSetupStage)
        LoggedIn.idleFor(300)
        NewSite.screenshot(steps, "emergency-contact")
        assertEquals(listOf<String>(), NewSite.namesRespelled(steps.window.decorView))
        val contactViews = listOf(R.id.firstName, R.id.lastName, R.id.phone, R.id.email, R.id.add_secondary_contact, R.id.confirm_contact)
        assertEquals(listOf<Int>(), contactViews.filter { steps.findViewById<View>(it).height <= 0 })
        assertEquals(steps.getString(R.string.onb_confirm_contact), steps.findViewById<TextView>(R.id.confirm_contact).text.toString())
        // Each field looks as the Phone field does and takes what is typed into it (through the keyboard's connection).
        val phone = steps.findViewById<View>(R.id.phone).background.javaClass
        assertEquals(listOf<Int>(), contactViews.take(4).filter { steps.findViewById<View>(it).background?.javaClass != phone })
        // The phone field takes a phone's keys.
        assertEquals(InputType.TYPE_CLASS_PHONE, steps.findViewById<EditText>(R.id.phone).inputType and InputType.TYPE_MASK_CLASS)
        type(steps, R.id.firstName to "Alex", R.id.lastName to "Neighbor", R.id.phone to "2125550199", R.id.email to "alex@example.com")
        // A second contact: its step's names and phone take typing as the first's do.
        NewSite.touch(steps.findViewById(R.id.add_secondary_contact))
        LoggedIn.waitFor(120_000) { steps.supportFragmentManager.findFragmentById(R.id.fragment_container) is SecondaryEmergencyContactFragment }
        LoggedIn.idleFor(300)
        NewSite.screenshot(steps, "secondary-contact")
        assertEquals(InputType.TYPE_CLASS_PHONE, steps.findViewById<EditText>(R.id.phone).inputType and InputType.TYPE_MASK_CLASS)
        type(steps, R.id.firstName to "Jamie", R.id.lastName to "Porter", R.id.phone to "2125550142")
        NewSite.touch(next)
        LoggedIn.waitFor(120_000) { stub.settings.monitoring(ian).emergencyContact.path("secondaryContactConfig").path("phone").asText() == "2125550142" }
        val contact = stub.settings.monitoring(ian).emergencyContact
        assertEquals(listOf("Alex", "Neighbor", "2125550199", "alex@example.com", "Jamie", "Porter"),
                listOf("firstName", "lastName", "phone", "email").map { contact.path("monitoringContactConfig").path(it).asText() } +
                listOf("firstName", "lastName").map { contact.path("secondaryContactConfig").path(it).asText() })
        LoggedIn.waitFor(120_000) { steps.supportFragmentManager.findFragmentById(R.id.fragment_container) is SetNotificationsFragment }
        LoggedIn.idleFor(300)
        NewSite.screenshot(steps, "notifications")
        // The heading, its description and the list's title stand above the list, in that order; both rows show whole.
        val heads = listOf(R.id.onboard_fragment_header_title, R.id.onboard_fragment_header_description, R.id.list_view_title, R.id.listView).map { steps.findViewById<View>(it) }
        assertTrue(heads.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        val rows = steps.findViewById<android.widget.ListView>(R.id.listView)
        assertEquals(2, rows.childCount)
        (0 until 2).forEach { SignIn.assertOnScreen(rows.getChildAt(it)) }
        next.performClick() // notifications
        LoggedIn.idleFor(500)
        // The notification methods step says, under its picture, what it is about.
        assertEquals(listOf<Int>(), listOf(R.string.onb_notification_methods_title, R.string.onb_notification_methods_desc).filter { id ->
            ArrayList<View>().apply { steps.window.decorView.findViewsWithText(this, steps.getString(id), View.FIND_VIEWS_WITH_TEXT) }.none { it.isShown } })
        NewSite.screenshot(steps, "notification-methods")
        next.performClick() // notification methods
        LoggedIn.waitFor(120_000) { steps.findViewById<View>(R.id.do_it_later_button) != null && site.systemSetupStage == 80 }
        // Each user type's name stands above its description, which reads as words.
        val types = steps.findViewById<android.widget.ListView>(R.id.user_type_list_view)
        LoggedIn.waitFor(120_000) { types.childCount > 0 }
        assertEquals(listOf<String>(), NewSite.namesRespelled(types))
        assertTrue((0 until types.childCount).map(types::getChildAt).all { it.findViewById<View>(R.id.titleTextView).bottom <= it.findViewById<View>(R.id.descriptionTextView).top })
        NewSite.screenshot(steps, "users")
        NewSite.touch(steps.findViewById(R.id.do_it_later_button))
        open(OnboardingThanksActivity::class.java).findViewById<View>(R.id.primary_action_button).performClick()
        open(DashboardActivity::class.java)
        LoggedIn.waitFor(120_000) { site.systemSetupStage == 100 }
        LoggedIn.idleFor(1_000)
        generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }.forEach { seen += it.component?.className.orEmpty() }
        assertEquals("$seen", 1, seen.count { it == TermsAndConditionsActivity::class.java.name })
        assertTrue("$seen", seen.indexOf(TermsAndConditionsActivity::class.java.name) < seen.indexOf(SystemSetupActivity::class.java.name))
        assertEquals("$seen", 1, seen.count { it == SystemSetupActivity::class.java.name })
    }

    @Test
    fun wrongMailedCodeOrMismatchedPasswordsMakeNoAccount() {
        val validation = submitForm(signUpForm(), "Robin", "Newhouse", email)
        val code = stub.outbox.getValue(email).filter { it.isDigit() }
        val wrong = code.map { '0' + ('9' - it) }.joinToString("")
        val button = validation.findViewById<View>(R.id.email_validation_button)
        validation.findViewById<EditText>(R.id.email_validation_code_edit_text).setText(wrong)
        button.performClick()
        LoggedIn.waitFor(120_000) { button.isEnabled }
        LoggedIn.idleFor(500)
        assertNull(shadowOf(LoggedIn.app).nextStartedActivity)
        assertFalse(stub.onboarding.joins.values.single { it.email == email }.validated)

        validation.findViewById<EditText>(R.id.email_validation_code_edit_text).setText(code)
        button.performClick()
        val password = Robolectric.buildActivity(ChangePasswordActivity::class.java,
                NewSite.started(ChangePasswordActivity::class.java)).setup().get()
        password.findViewById<EditText>(R.id.password).setText(PASSWORD)
        password.findViewById<EditText>(R.id.verify_password).setText("$PASSWORD-2")
        password.findViewById<View>(R.id.setup_account_next_button).performClick()
        LoggedIn.idleFor(1_000)
        assertNull(stub.account(email))
        assertNull(shadowOf(LoggedIn.app).nextStartedActivity)
    }

    @Test
    fun anAddressThatIsAlreadyAnAccountIsRefused() {
        val form = signUpForm()
        form.findViewById<EditText>(R.id.first_name_edit_text).setText("Pat")
        form.findViewById<EditText>(R.id.last_name_edit_text).setText("Owner")
        form.findViewById<EditText>(R.id.email_edit_text).setText(LoggedIn.USERNAME)
        val button = form.findViewById<View>(R.id.create_account_button)
        button.performClick()
        LoggedIn.waitFor(120_000) { button.isEnabled }
        LoggedIn.idleFor(500)
        assertNull(shadowOf(LoggedIn.app).nextStartedActivity)
        assertTrue(stub.onboarding.joins.values.none { it.email == LoggedIn.USERNAME })
    }

    /** Types each text into its field of [screen] through the keyboard's connection, as a user does. */
    private fun type(screen: Activity, vararg texts: Pair<Int, String>) = texts.forEach { (id, text) ->
        screen.findViewById<View>(id).onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
    }

    /** The login screen of a signed-out user and its sign-up button. */
    private fun signUpForm(): OnboardingCreateAccountActivity {
        val login = LoggedIn.loginScreen()
        login.findViewById<View>(R.id.create_account_button).performClick()
        return Robolectric.buildActivity(OnboardingCreateAccountActivity::class.java,
                NewSite.started(OnboardingCreateAccountActivity::class.java)).setup().get()
            .also { assertEquals(listOf<String>(), NewSite.namesRespelled(it.window.decorView)) }
    }

    private fun submitForm(form: Activity, first: String, last: String, address: String): OnboardingEmailValidationActivity {
        form.findViewById<EditText>(R.id.first_name_edit_text).setText(first)
        form.findViewById<EditText>(R.id.last_name_edit_text).setText(last)
        form.findViewById<EditText>(R.id.email_edit_text).setText(address)
        form.findViewById<View>(R.id.create_account_button).performClick()
        return Robolectric.buildActivity(OnboardingEmailValidationActivity::class.java,
                NewSite.started(OnboardingEmailValidationActivity::class.java)).setup().get()
    }

    companion object {
        private const val PASSWORD = NewSite.PASSWORD
    }
}
