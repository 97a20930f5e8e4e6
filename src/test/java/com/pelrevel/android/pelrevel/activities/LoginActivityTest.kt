package com.pelrevel.android.pelrevel.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Log in with username and password, from the program's start: the launcher leads a logged-out user
 * to LoginActivity; the e-mail and password typed there go through ApplicationStateManager.loginWithPassword,
 * BackendMFAManager and the sign-in service, then the REST and push logins (stand-ins in stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val stub = LoggedIn.stub

    @Test
    fun rightPasswordOpensThisUsersSessionsAndTheDashboard() {
        SignIn.deviceHasBiometrics()
        val dashboard = LoggedIn.dashboard(" ${LoggedIn.USERNAME} ")

        // The app logged in to REST (RestHelper) and push (loginWithJWT) with the JWT the sign-in
        // service issued for the typed user; push reported that user's site.
        val state = LoggedIn.state
        assertTrue(state.isLoggedIn() && state.isFullyInitialized())
        val ian = state.accountNumber
        assertTrue(ian in stub.rest.subscribers.getValue(LoggedIn.USERNAME).ians)
        assertTrue(stub.rest.sessions.values.any { it.username == LoggedIn.USERNAME && it.ian == ian })
        assertTrue(stub.push.sites.containsKey(ian))
        assertEquals(ConnectionInfoProvider.ConnectionType.IBP, state.connectionInfoProvider.connectionType)
        assertFalse(dashboard.isFinishing)

        // The MFA setup this user may skip was never shown, so the dashboard offers biometrics.
        val offer = ShadowDialog.getShownDialogs().single { it.isShowing && it.findViewById<View>(R.id.biometricDialogTitle) != null }
        assertEquals(dashboard.getString(R.string.biometric_enable_title), offer.findViewById<TextView>(R.id.biometricDialogTitle).text.toString())
        assertEquals(dashboard.getString(R.string.biometric_enable_message), offer.findViewById<TextView>(R.id.biometricDialogMessage).text.toString())
        SignIn.screenshot(offer.window!!.decorView, "dashboard-biometrics-offer")
    }

    @Test
    fun wrongPasswordShowsTheLoginErrorAndStaysOnTheLoginScreen() {
        val login = LoggedIn.loginScreen()
        val email = login.findViewById<EditText>(R.id.email_edit_text)
        // The password field has its show/hide icon in its own row.
        val password = login.findViewById<TextInputLayout>(R.id.password_layout)
        assertSame(login.findViewById<EditText>(R.id.password_edit_text), password.editText)
        val sessions = stub.rest.sessions.size
        LoggedIn.submit(login, LoggedIn.USERNAME, "${LoggedIn.PASSWORD}-wrong")

        LoggedIn.waitFor(120_000) { email.error != null }
        assertTrue(password.isEndIconVisible)
        // Its show/hide toggle draws hidden and shown apart.
        val toggle = login.findViewById<ImageView>(com.google.android.material.R.id.text_input_end_icon)
        fun look() = Bitmap.createBitmap(toggle.width, toggle.height, Bitmap.Config.ARGB_8888).also { toggle.draw(Canvas(it)) }
        val hidden = look()
        SignIn.screenshot(login.window.decorView, "login-password-hidden")
        SignIn.tap(toggle)
        assertFalse(hidden.sameAs(look()))
        SignIn.screenshot(login.window.decorView, "login-wrong-password")
        assertEquals(login.getString(R.string.verify_email_or_password), email.error.toString())
        // The inputs are given back for another try, nobody is signed in and no screen follows.
        assertTrue(login.findViewById<EditText>(R.id.password_edit_text).isEnabled)
        assertTrue(login.findViewById<android.view.View>(R.id.login_button).isEnabled)
        assertEquals(1, login.failedLoginCount)
        assertEquals(sessions, stub.rest.sessions.size)
        assertFalse(LoggedIn.state.isLoggedIn())
        LoggedIn.idleFor(1_000)
        assertNull(shadowOf(LoggedIn.app).nextStartedActivity)
        assertFalse(login.isFinishing)
    }

    /**
     * On a small phone the login form scrolls down to its disclaimer, a sentence whose two links open the terms of
     * use and the privacy policy.
     */
    @Test
    fun disclaimerReadsAsASentenceAndItsLinksOpenTheTerms() {
        val login = LoggedIn.loginScreen()
        SignIn.screenshot(login.window.decorView, "login")
        val disclaimer = login.findViewById<TextView>(R.id.disclaimer_text_view)
        assertEquals("By using this app you agree to the Terms of Use and Privacy Policy", disclaimer.text.toString())
        for ((link, url) in listOf(R.string.disclaimer_terms_and_use to R.string.tos_url, R.string.disclaimer_privacy_policy to R.string.privacy_policy_url)) {
            SignIn.tapText(disclaimer, login.getString(link))
            val opened = shadowOf(LoggedIn.app).nextStartedActivity
            assertEquals(android.content.Intent.ACTION_VIEW, opened?.action)
            assertEquals(login.getString(url), opened.dataString)
        }
        SignIn.screenshot(login.window.decorView, "login-disclaimer")
    }
}
