package com.pelrevel.android.pelrevel.fragments.mfa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Manage MFA methods (Account > Verified methods): a method of the sign-in account is listed and removed. */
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
            (settings.detailFragment as MFAEditMethodFragment).requireView().findViewById<View>(R.id.remove_method_button).performClick()
            LoggedIn.idleFor(500)
            val dialog = settings.supportFragmentManager.findFragmentByTag("RemoveMFADialog") as androidx.fragment.app.DialogFragment
            dialog.requireView().findViewById<View>(R.id.base_dialog_success_button).performClick()
            SettingsScreens.answerPasswordPrompt(settings, LoggedIn.PASSWORD)
            LoggedIn.waitFor(120_000) { "phone2" !in account.mfaOptions }
            LoggedIn.waitFor(120_000) { settings.detailFragment is VerifiedMethodsEntityFragment }
        } finally {
            account.mfaOptions.clear()
            account.mfaEnabled = false
        }
    }
}
