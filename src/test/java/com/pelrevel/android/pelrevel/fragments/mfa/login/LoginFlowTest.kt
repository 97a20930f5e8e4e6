package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.net.Uri
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.activities.SignIn.MFA
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.click
import com.pelrevel.android.pelrevel.activities.SignIn.dialog
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.activities.SignIn.type
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Answer an MFA challenge: a user with MFA on signs in on a device it doesn't trust; the login
 * dialogs (LoginFlow) ask for a method, the one-time code the stand-in sent there, and whether to
 * trust this device. (One test a class: the class runs in a JVM of its own.)
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    @Test
    fun codeSentToTheChosenMethodSignsInAndTrustsTheNamedDevice() {
        stub.account(MFA).trustedDevices.clear() // a device the account doesn't trust
        val before = SignIn.restTokens()
        val login = SignIn.loginScreen()
        SignIn.submit(login, MFA, PASSWORD)

        val methods = dialog<LoginMethodSelectionDialog>(login)
        SignIn.screenshot(methods, "mfa-methods")
        // Below the methods, the two links read what they do.
        val links = listOf(R.id.login_method_have_code_text, R.id.login_method_unavailable_text)
            .map { methods.requireView().findViewById<android.widget.TextView>(it).text.toString() }
        assertEquals(listOf("I already have a code", "Can't use any of these?"), links)
        // Titles, choices and the code's line read as words, with the masked address in place.
        fun text(dialog: androidx.fragment.app.DialogFragment, id: Int) = dialog.requireView().findViewById<android.widget.TextView>(id).text.toString()
        assertEquals("Choose how to get your code", text(methods, R.id.base_dialog_title_text_view))
        assertTrue(text(methods, R.id.emailButton), text(methods, R.id.emailButton).matches(Regex("Email to \\S+@\\S+")))
        click(methods, R.id.emailButton)
        click(methods, R.id.base_dialog_success_button)
        val code = dialog<CodeVerificationDialog>(login)
        SignIn.screenshot(code, "mfa-code")
        assertEquals("Enter your code", text(code, R.id.base_dialog_title_text_view))
        assertTrue(text(code, R.id.body_text_view), text(code, R.id.body_text_view).matches(Regex("Enter the code we sent to \\S+@\\S+\\.")))
        type(code, R.id.request_code_view, SignIn.code(MFA)) // the code mailed to the account's e-mail
        click(code, R.id.base_dialog_success_button)

        val trust = dialog<VerificationSuccessDialog>(login)
        click(trust, R.id.always_trust_device_check_box)
        assertEquals("Name of this device", trust.requireView().findViewById<android.widget.EditText>(R.id.device_name).hint.toString())
        type(trust, R.id.device_name, "  Hall phone ")
        click(trust, R.id.base_dialog_success_button)

        SignIn.waitForRestLogin(MFA, before)
        // The name crosses the wire URL-encoded (the client's DecodeFromJsonStringAdapter), as the service keeps it.
        assertEquals(listOf("Hall phone"), stub.account(MFA).trustedDevices.values.map { Uri.decode(it["name"]) })
        assertTrue(ApplicationStateManager.sharedInstance.isLoggedIn())
    }
}
