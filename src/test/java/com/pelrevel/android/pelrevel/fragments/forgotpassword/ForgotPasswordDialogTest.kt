package com.pelrevel.android.pelrevel.fragments.forgotpassword

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.PLAIN
import com.pelrevel.android.pelrevel.activities.SignIn.click
import com.pelrevel.android.pelrevel.activities.SignIn.dialog
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.activities.SignIn.type
import com.pelrevel.android.pelrevel.activities.SignIn.waitFor
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Base64

/**
 * Forgot password: the login screen's link asks the sign-in service to mail a reset link; opening
 * that link (a deep link into the launcher) brings the login screen back with the new-password
 * dialog, whose password the service then keeps, and the app signs in with it.
 */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordDialogTest {

    @Before
    fun setUp() = SignIn.setUpHost()

    @After
    fun tearDown() {
        SignIn.logOut()
        stub.account(PLAIN).password = PASSWORD // the other tests sign in with the seeded password
    }

    @Test
    fun mailedLinkOpensTheNewPasswordDialogAndSignsInWithTheNewPassword() {
        val before = SignIn.restTokens()
        val login = SignIn.loginScreen()
        login.findViewById<View>(R.id.forgot_password_text_view).performClick()
        val forgot = dialog<ForgotPasswordDialog>(login)
        // An e-mail field that says so, and no error line before an error.
        val email = forgot.requireView().findViewById<EditText>(R.id.password_recovery_email_edit_text)
        assertEquals("Email", email.hint.toString())
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, email.inputType)
        assertEquals(View.GONE, forgot.requireView().findViewById<View>(R.id.error_message).visibility)
        // Submit, disabled while the field is empty, is drawn apart from the enabled Submit.
        val submit = forgot.requireView().findViewById<TextView>(R.id.base_dialog_success_button)
        val disabledColour = submit.currentTextColor
        type(forgot, R.id.password_recovery_email_edit_text, PLAIN)
        assertTrue(submit.isEnabled && submit.currentTextColor != disabledColour)
        SignIn.screenshot(forgot, "forgot-password")
        click(forgot, R.id.base_dialog_success_button)
        waitFor(120_000) { stub.outbox[PLAIN].orEmpty().contains("/reset-password?requestid=") }
        waitFor(120_000) { !forgot.isAdded } // dismissed once the mail is requested

        val link = Regex("https://\\S+").find(stub.outbox.getValue(PLAIN))!!.value
        val reset = SignIn.loginScreen(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val create = dialog<CreateNewPasswordDialog>(reset)
        type(create, R.id.new_password_edit_text, "Brand-new-2")
        type(create, R.id.confirm_new_password_edit_text, "Brand-new-3")
        click(create, R.id.base_dialog_success_button)
        // After the mismatch the dialog is longer than a small phone's window: its message is scrolled to, and
        // Cancel and Create new password stay whole in the window.
        SignIn.scrollTo(create.requireView().findViewById(R.id.password_not_matching_text_view))
        SignIn.assertOnScreen(create.requireView().findViewById(R.id.password_not_matching_text_view))
        SignIn.assertOnScreen(create.requireView().findViewById(R.id.base_dialog_other_button))
        SignIn.assertOnScreen(create.requireView().findViewById(R.id.base_dialog_success_button))
        SignIn.screenshot(create, "new-password")
        type(create, R.id.confirm_new_password_edit_text, "Brand-new-2")
        click(create, R.id.base_dialog_success_button)

        SignIn.waitForRestLogin(PLAIN, before)
        assertEquals("Brand-new-2", stub.account(PLAIN).password)
        assertTrue(ApplicationStateManager.sharedInstance.isLoggedIn())
    }

    @Test
    fun invalidEmailAndMismatchedPasswordsAreMarkedAndNothingIsSent() {
        val login = SignIn.loginScreen()
        login.findViewById<View>(R.id.forgot_password_text_view).performClick()
        val forgot = dialog<ForgotPasswordDialog>(login)
        type(forgot, R.id.password_recovery_email_edit_text, "homeowner-at-example")
        click(forgot, R.id.base_dialog_success_button)
        val error = forgot.requireView().findViewById<TextView>(R.id.error_message)
        assertEquals(login.getString(R.string.please_enter_a_valid_email), error.text.toString())
        assertTrue(forgot.isAdded)

        val requestId = Base64.getEncoder().encodeToString("BLUE:$PLAIN:unused".toByteArray())
        val reset = SignIn.loginScreen(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.service.example/reset-password?requestid=$requestId")))
        val create = dialog<CreateNewPasswordDialog>(reset)
        // The new password comes first, then its confirmation: each labelled, with its hint, typed hidden.
        val view = create.requireView()
        val fields = listOf(R.id.new_password_edit_text, R.id.confirm_new_password_edit_text).map { view.findViewById<EditText>(it) }
        assertTrue(fields.map { IntArray(2).apply(it::getLocationOnScreen)[1] }.zipWithNext().all { (a, b) -> a < b })
        for ((field, label) in fields.zip(listOf(R.string.new_password_label, R.string.confirm_new_password_label))) {
            assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.inputType)
            assertTrue(field.hint.isNotEmpty())
            // The whole hint shows in the field (one line).
            assertTrue("${field.hint}", field.paint.measureText(field.hint.toString()) <= field.width - field.totalPaddingLeft - field.totalPaddingRight)
            assertTrue(ArrayList<View>().apply { view.findViewsWithText(this, reset.getString(label), View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty())
        }
        assertTrue(view.findViewById<TextView>(R.id.new_password_instructions_message).text
            .contains(reset.getString(R.string.at_least_8_characters_in_length)))
        // A symbol the rules do not allow is refused: the rule line that names the allowed ones is marked red, and it
        // does not name the refused one.
        type(create, R.id.new_password_edit_text, "brand(new)x")
        type(create, R.id.confirm_new_password_edit_text, "brand(new)x")
        click(create, R.id.base_dialog_success_button)
        val rules = view.findViewById<TextView>(R.id.new_password_instructions_message).text as Spanned
        val allowed = reset.getString(R.string.not_in_allowed_special_chars)
        val line = rules.indexOf(allowed)
        assertTrue(line >= 0 && rules.getSpans(line, line + 1, ForegroundColorSpan::class.java).isNotEmpty())
        assertTrue('(' !in allowed)
        type(create, R.id.new_password_edit_text, "Brand-new-2")
        type(create, R.id.confirm_new_password_edit_text, "Brand-new-3")
        click(create, R.id.base_dialog_success_button)
        val mismatch = view.findViewById<TextView>(R.id.password_not_matching_text_view)
        assertTrue(mismatch.isShown)
        assertEquals(reset.getString(R.string.new_passwords_do_not_match), mismatch.text.toString())
        SignIn.screenshot(create, "new-password-mismatch")
        SignIn.idleFor(500)
        assertEquals(PASSWORD, stub.account(PLAIN).password)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStub() {
            SignIn.stub
        }
    }
}
