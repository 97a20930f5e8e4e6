package com.pelrevel.android.pelrevel.activities

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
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
 * stand-in and signs in with it; the new site's setup then starts with the security question.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingCreateAccountActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    private val stub = LoggedIn.stub
    private val email = "new.owner.${System.nanoTime()}@example.com"

    @Test
    fun signUpMakesTheAccountWithTheTypedNamesAndPasswordAndStartsItsSetup() {
        val validation = submitForm(signUpForm(), "Robin", "Newhouse", " $email ")
        val code = stub.outbox.getValue(email).filter { it.isDigit() }
        NewSite.screenshot(validation, "email-validation")
        validation.findViewById<EditText>(R.id.email_validation_code_edit_text).setText(code)
        validation.findViewById<View>(R.id.email_validation_button).performClick()

        val password = Robolectric.buildActivity(ChangePasswordActivity::class.java,
                NewSite.started(ChangePasswordActivity::class.java)).setup().get()
        password.findViewById<EditText>(R.id.password).setText(PASSWORD)
        password.findViewById<EditText>(R.id.verify_password).setText(PASSWORD)
        NewSite.screenshot(password, "change-password")
        password.findViewById<View>(R.id.setup_account_next_button).performClick()

        // The stand-in made the account from what was typed; the app signed in with it and recorded
        // the first setup stage (SET_PASSWORD) on the new site before asking the security question.
        NewSite.started(OnboardingSecurityQuestionActivity::class.java, 60_000)
        val account = stub.account(email)!!
        assertEquals(listOf("Robin", "Newhouse", PASSWORD), listOf(account.firstName, account.lastName, account.password))
        val ian = stub.rest.subscribers.getValue(email).ians[0]
        assertEquals(ian, LoggedIn.ian)
        assertEquals(5, stub.push.site(ian).systemSetupStage)
        assertFalse(stub.push.site(ian).registered)
    }

    @Test
    fun wrongMailedCodeOrMismatchedPasswordsMakeNoAccount() {
        val validation = submitForm(signUpForm(), "Robin", "Newhouse", email)
        val code = stub.outbox.getValue(email).filter { it.isDigit() }
        val wrong = code.map { '0' + ('9' - it) }.joinToString("")
        val button = validation.findViewById<View>(R.id.email_validation_button)
        validation.findViewById<EditText>(R.id.email_validation_code_edit_text).setText(wrong)
        button.performClick()
        LoggedIn.waitFor(20_000) { button.isEnabled }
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
        LoggedIn.waitFor(20_000) { button.isEnabled }
        LoggedIn.idleFor(500)
        assertNull(shadowOf(LoggedIn.app).nextStartedActivity)
        assertTrue(stub.onboarding.joins.values.none { it.email == LoggedIn.USERNAME })
    }

    /** The login screen of a signed-out user and its sign-up button. */
    private fun signUpForm(): OnboardingCreateAccountActivity {
        val login = LoggedIn.loginScreen()
        login.findViewById<View>(R.id.create_account_button).performClick()
        return Robolectric.buildActivity(OnboardingCreateAccountActivity::class.java,
                NewSite.started(OnboardingCreateAccountActivity::class.java)).setup().get()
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
