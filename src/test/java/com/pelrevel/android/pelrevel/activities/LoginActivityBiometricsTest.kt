package com.pelrevel.android.pelrevel.activities

import android.view.View
import com.pelrevel.android.ADTBiometric
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.click
import com.pelrevel.android.pelrevel.activities.SignIn.dialog
import com.pelrevel.android.pelrevel.activities.SignIn.type
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.common.SimpleADTDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.BiometricSetupDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.MethodSelectionDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Enable biometrics (the offer during MFA setup, confirmed at the device's prompt), then log in with
 * them: the login screen offers the stored user's biometric login, and the prompt alone signs in.
 * The prompt is Robolectric's (ShadowBiometricManager, ShadowBiometricPrompt). (One test a class.)
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityBiometricsTest {

    @Test
    fun enabledDuringSetupThenTheLoginScreenSignsInWithoutThePassword() {
        SignIn.deviceHasBiometrics()
        var before = SignIn.restTokens()
        val login = SignIn.loginScreen()
        SignIn.submit(login, NEW, PASSWORD)
        click(dialog<SimpleADTDialog>(login), R.id.base_dialog_success_button)
        click(dialog<MethodSelectionDialog>(login), R.id.base_dialog_success_button) // e-mail, the username
        val code = dialog<CodeVerificationDialog>(login)
        type(code, R.id.request_code_view, SignIn.code(NEW))
        click(code, R.id.base_dialog_success_button)
        val success = dialog<VerificationSuccessDialog>(login)
        click(success, R.id.require_verification_check_box)
        click(success, R.id.base_dialog_success_button)

        val offer = dialog<BiometricSetupDialog>(login)
        SignIn.screenshot(offer, "biometrics-offer")
        click(offer, R.id.base_dialog_success_button)
        SignIn.answerBiometricPrompt()
        SignIn.waitForRestLogin(NEW, before)
        SignIn.waitFor(120_000) { ADTBiometric.isEnabled() } // kept once the device's prompt confirmed it
        // The page about biometrics follows the offer: it says what they do, above its Close.
        val about = org.robolectric.Robolectric.buildActivity(MobileSettingsActivity::class.java, NewSite.started(MobileSettingsActivity::class.java)).setup().get()
        SignIn.waitFor(120_000) { about.findViewById<View>(R.id.biometric_about_page_close_button)?.isShown == true }
        SignIn.screenshot(about.window.decorView, "about-biometrics")
        assertEquals(listOf<Int>(), listOf(R.string.biometrics_about_page_title, R.string.onb_about_biometrics_body).filter { id ->
            ArrayList<View>().apply { about.window.decorView.findViewsWithText(this, about.getString(id), View.FIND_VIEWS_WITH_TEXT) }.none { it.isShown } })
        SignIn.tap(about.findViewById(R.id.biometric_about_page_close_button))

        SignIn.logOut()
        before = SignIn.restTokens()
        val again = SignIn.loginScreen()
        val button = again.findViewById<View>(R.id.biometric_login_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(again.getString(R.string.biometric_login_button_text), (button as android.widget.TextView).text.toString())
        assertEquals(NEW, again.findViewById<android.widget.EditText>(R.id.email_edit_text).text.toString())
        // With the biometric button shown, the form scrolls down to Create account, which opens the sign-up.
        SignIn.tap(again.findViewById(R.id.create_account_button))
        assertEquals(OnboardingCreateAccountActivity::class.java.name, SignIn.startedActivity(120_000).component?.className)
        SignIn.screenshot(again.window.decorView, "login-biometrics-create-account")
        SignIn.tap(button)
        SignIn.answerBiometricPrompt()
        SignIn.waitForRestLogin(NEW, before)
    }

    private companion object {
        const val NEW = "new.owner@example.com"
    }
}
