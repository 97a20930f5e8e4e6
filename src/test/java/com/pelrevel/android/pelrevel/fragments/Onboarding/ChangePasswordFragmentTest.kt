package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Change my password (Account > Change password): the sign-in service keeps the new password typed. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFragmentTest {

    @Test
    fun newPasswordIsSetAtTheSignInService() {
        val settings = SettingsScreens.open("Account")
        settings.findViewById<View>(R.id.change_pwd_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as ChangePasswordFragment).requireView()
        SettingsScreens.screenshot(settings.window.decorView, "change-password")
        val account = LoggedIn.stub.account(LoggedIn.USERNAME)!!
        try {
            // Each field says what it takes and hides its text at rest; no second bar stands between them.
            for ((id, text) in listOf(R.id.current_password to LoggedIn.PASSWORD, R.id.password to "Sunrise#Walk42", R.id.verify_password to "Sunrise#Walk42")) {
                val field = screen.findViewById<EditText>(id)
                assertTrue(!field.hint.isNullOrEmpty() && field.transformationMethod is android.text.method.PasswordTransformationMethod)
                com.pelrevel.android.pelrevel.DeviceScreens.type(field, text)
            }
            assertFalse(screen.findViewById<View>(R.id.nav_bar).isShown)
            // The bar's Save, enabled by the typing, looks enabled (not dimmed) and is touched.
            val save = settings.binding.navBar.rightNavText!!
            assertTrue(save.isEnabled && save.alpha == 1f)
            com.pelrevel.android.pelrevel.activities.NewSite.touch(save)
            LoggedIn.waitFor(120_000) { account.password == "Sunrise#Walk42" }
        } finally {
            account.password = LoggedIn.PASSWORD
        }
    }

    @Test
    fun mismatchedConfirmationIsRefusedAndNothingSent() {
        val settings = SettingsScreens.open("Account")
        settings.findViewById<View>(R.id.change_pwd_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as ChangePasswordFragment).requireView()
        screen.findViewById<EditText>(R.id.current_password).setText(LoggedIn.PASSWORD)
        screen.findViewById<EditText>(R.id.password).setText("Sunrise#Walk42")
        screen.findViewById<EditText>(R.id.verify_password).setText("Sunrise#Walk43")
        settings.binding.navBar.rightNavText!!.performClick()
        LoggedIn.idleFor(1_000)
        val message = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<android.widget.TextView>(android.R.id.message).text.toString()
        assertEquals(settings.getString(R.string.onboarding_password_verification_failed), message.trim())
        assertEquals(LoggedIn.PASSWORD, LoggedIn.stub.account(LoggedIn.USERNAME)!!.password)
    }
}
