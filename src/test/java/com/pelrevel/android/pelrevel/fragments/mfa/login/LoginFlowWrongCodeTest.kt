package com.pelrevel.android.pelrevel.fragments.mfa.login

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.activities.SignIn.MFA
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.click
import com.pelrevel.android.pelrevel.activities.SignIn.dialog
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.activities.SignIn.type
import com.pelrevel.android.pelrevel.fragments.mfa.common.CodeVerificationDialog
import com.pelrevel.android.pelrevel.fragments.mfa.setup.VerificationSuccessDialog
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The MFA challenge's error path: a wrong one-time code is marked and blocks submit while it stands;
 * the right one still signs in, and "require verification" leaves the device untrusted. (One test a class.)
 */
@RunWith(RobolectricTestRunner::class)
class LoginFlowWrongCodeTest {

    @Test
    fun wrongCodeIsMarkedAndARightOneStillSignsInWithoutTrustingTheDevice() {
        stub.account(MFA).trustedDevices.clear()
        val before = SignIn.restTokens()
        val login = SignIn.loginScreen()
        SignIn.submit(login, MFA, PASSWORD)
        val methods = dialog<LoginMethodSelectionDialog>(login)
        click(methods, R.id.smsButton)
        // The chosen method's mark is drawn unlike the other's.
        assertNotEquals(mark(methods.requireView().findViewById(R.id.smsButton)), mark(methods.requireView().findViewById(R.id.emailButton)))
        SignIn.screenshot(methods, "mfa-methods")
        click(methods, R.id.base_dialog_success_button)
        val code = dialog<CodeVerificationDialog>(login)
        val sent = SignIn.code(stub.account(MFA).phone)

        type(code, R.id.request_code_view, if (sent == "000000") "111111" else "000000")
        click(code, R.id.base_dialog_success_button)
        val error = code.requireView().findViewById<TextView>(R.id.error_text)
        SignIn.waitFor(120_000) { error.visibility == View.VISIBLE }
        assertEquals(login.getString(R.string.mfa_code_incorrect), error.text.toString())
        SignIn.screenshot(code, "mfa-code-wrong")
        assertFalse(code.requireView().findViewById<View>(R.id.base_dialog_success_button).isEnabled)

        type(code, R.id.request_code_view, "") // the mark stays while six digits stand
        type(code, R.id.request_code_view, sent)
        click(code, R.id.base_dialog_success_button)
        val trust = dialog<VerificationSuccessDialog>(login)
        click(trust, R.id.require_verification_check_box)
        assertFalse(trust.requireView().findViewById<CompoundButton>(R.id.always_trust_device_check_box).isChecked)
        click(trust, R.id.base_dialog_success_button)

        SignIn.waitForRestLogin(MFA, before)
        assertTrue(stub.account(MFA).trustedDevices.isEmpty())
    }

    /** The colour at the middle of the radio mark [button] shows now. */
    private fun mark(button: RadioButton) = (button.buttonDrawable!!.current as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
}
