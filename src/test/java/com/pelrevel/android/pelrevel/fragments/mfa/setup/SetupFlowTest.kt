package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.click
import com.pelrevel.android.pelrevel.activities.SignIn.dialog
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.activities.SignIn.type
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.SimpleADTDialog
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Set up MFA on first login: an account that must use MFA signs in; the setup dialogs (SetupFlow) take
 * a method (SMS, chosen on the method switches), its code, the trust question, the biometric offer
 * (skipped) and a backup method (e-mail), and the sign-in service keeps both. (One test a class.)
 */
@RunWith(RobolectricTestRunner::class)
class SetupFlowTest {

    @Test
    fun firstLoginSetsUpAMethodAndABackupThenSignsIn() {
        SignIn.deviceHasBiometrics()
        val before = SignIn.restTokens()
        val login = SignIn.loginScreen()
        SignIn.submit(login, NEW, PASSWORD)

        val prompt = dialog<SimpleADTDialog>(login)
        SignIn.screenshot(prompt, "setup-prompt")
        fun word(dialog: androidx.fragment.app.DialogFragment, id: Int) = dialog.requireView().findViewById<android.widget.TextView>(id).text.toString()
        assertEquals("Continue", word(prompt, R.id.base_dialog_success_button))
        assertEquals("Set up verification", word(prompt, R.id.base_dialog_title_text_view))
        click(prompt, R.id.base_dialog_success_button)

        val methods = dialog<MethodSelectionDialog>(login)
        assertEquals("Choose a verification method", word(methods, R.id.base_dialog_title_text_view))
        assertEquals(listOf("Email", "Text message"), listOf(word(methods, R.id.emailButton), word(methods, R.id.smsButton)))
        click(methods, R.id.smsButton) // the e-mail switch (preselected with the username) turns off
        val sms = methods.requireView().findViewById<android.widget.EditText>(R.id.sms_edit_text)
        assertEquals(View.VISIBLE, sms.visibility)
        assertEquals("Mobile phone number", sms.hint.toString())
        assertEquals(android.text.InputType.TYPE_CLASS_PHONE, sms.inputType)
        type(methods, R.id.sms_edit_text, "212555")
        assertFalse(methods.requireView().findViewById<View>(R.id.base_dialog_success_button).isEnabled) // not a phone number
        type(methods, R.id.sms_edit_text, PHONE)
        SignIn.screenshot(methods, "setup-methods")
        click(methods, R.id.base_dialog_success_button)
        var code = dialog<CodeVerificationDialog>(login)
        type(code, R.id.request_code_view, SignIn.code(PHONE))
        click(code, R.id.base_dialog_success_button)

        val success = dialog<VerificationSuccessDialog>(login)
        assertEquals("Continue", word(success, R.id.base_dialog_success_button))
        click(success, R.id.require_verification_check_box)
        click(success, R.id.base_dialog_success_button)
        val biometrics = dialog<BiometricSetupDialog>(login)
        click(biometrics, R.id.base_dialog_other_button) // skip for now

        val backup = dialog<SimpleADTDialog>(login, not = prompt)
        click(backup, R.id.base_dialog_success_button)
        val backupMethods = dialog<MethodSelectionDialog>(login, not = methods)
        assertEquals(View.GONE, backupMethods.requireView().findViewById<View>(R.id.smsButton).visibility)
        click(backupMethods, R.id.base_dialog_success_button) // e-mail, prefilled with the username
        val old = code
        code = dialog<CodeVerificationDialog>(login, not = old)
        type(code, R.id.request_code_view, SignIn.code(NEW))
        SignIn.waitForRestLogin(NEW, before) // the login went on before the setup (the dialogs show over it)
        // While the setup is up the login waits on it: no dashboard yet, whatever the sign-in's later answers.
        val started = generateSequence { shadowOf(login.application).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse("$started", DashboardActivity::class.java.name in started)
        click(code, R.id.base_dialog_success_button)

        // The setup's end hands on to the dashboard, once; it opens over the login screen.
        val next = SignIn.startedActivity(120_000)
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        LoggedIn.open(DashboardActivity::class.java, next, login)
        LoggedIn.handedOnOnce()
        val account = stub.account(NEW)
        SignIn.waitFor(120_000) { account.mfaOptions.size == 2 } // the backup is saved once its code is verified
        assertEquals(mapOf("phone2" to PHONE, "email2" to NEW), account.mfaOptions.toMap())
        assertTrue(account.mfaEnabled)
    }

    private companion object {
        const val NEW = "new.owner@example.com"
        const val PHONE = "2125550102"
    }
}
