package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.fragments.mfa.common.PasswordPromptDialog
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Manage MFA methods (Account > Verified methods): a method of the sign-in account is listed and removed, once the
 * password prompt (cancelled first, then answered in its window) has the account password.
 */
@RunWith(RobolectricTestRunner::class)
class MFAEditMethodFragmentTest {

    @Test
    fun verifiedMethodIsListedAndRemoved() {
        val account = LoggedIn.stub.account(LoggedIn.USERNAME)!!
        account.mfaOptions["email2"] = account.email
        account.mfaOptions["phone2"] = account.phone
        try {
            val settings = SettingsScreens.open("Account")
            settings.findViewById<View>(R.id.mfa_layout).performClick()
            LoggedIn.idleFor(500)
            val list = (settings.detailFragment as VerifiedMethodsEntityFragment).binding.entityList
            LoggedIn.waitFor(120_000) { (list.adapter?.itemCount ?: 0) >= 2 }
            val fragment = settings.detailFragment as VerifiedMethodsEntityFragment
            val phone = fragment.verifiedMethodsAdapter.options.indexOfFirst { it.id == "phone2" }
            SettingsScreens.row(list, phone).performClick()
            LoggedIn.idleFor(500)
            SettingsScreens.screenshot(settings.window.decorView, "mfa-method")
            fun remove() {
                (settings.detailFragment as MFAEditMethodFragment).requireView().findViewById<View>(R.id.remove_method_button).performClick()
                LoggedIn.idleFor(500)
                val dialog = settings.supportFragmentManager.findFragmentByTag("RemoveMFADialog") as androidx.fragment.app.DialogFragment
                // Its title, then its question, in words.
                val title = dialog.requireView().findViewById<android.widget.TextView>(R.id.remove_base_title)
                val question = dialog.requireView().findViewById<android.widget.TextView>(R.id.remove_base_message)
                assertEquals("Remove verification method", title.text.toString())
                assertEquals("Are you sure you want to remove this verification method?", question.text.toString())
                assertTrue(title.bottom <= question.top)
                dialog.requireView().findViewById<View>(R.id.base_dialog_success_button).performClick()
            }
            // The password prompt shows in its own window; its Cancel closes it, leaves no prompt behind and removes nothing.
            remove()
            val prompt = SettingsScreens.passwordPrompt(settings)
            SignIn.screenshot(prompt, "password-prompt")
            val window = prompt.dialog as android.app.AlertDialog
            SignIn.assertOnScreen(window.findViewById(R.id.password_field))
            val cancel = window.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)
            assertEquals("Cancel", cancel.text.toString())
            SignIn.tap(cancel)
            LoggedIn.waitFor(120_000) { !window.isShowing && settings.supportFragmentManager.fragments.none { it is PasswordPromptDialog } }
            assertTrue("phone2" in account.mfaOptions)
            remove()
            SettingsScreens.answerPasswordPrompt(settings, LoggedIn.PASSWORD)
            LoggedIn.waitFor(120_000) { "phone2" !in account.mfaOptions }
            LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.none { it is PasswordPromptDialog } }
            LoggedIn.waitFor(120_000) { settings.detailFragment is VerifiedMethodsEntityFragment }
        } finally {
            account.mfaOptions.clear()
            account.mfaEnabled = false
        }
    }
}
