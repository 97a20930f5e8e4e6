package com.pelrevel.android.pelrevel.activities

import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.activities.SignIn.PLAIN
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.fragments.forgotpassword.ForgotPasswordDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login screen's rules: what an incomplete form gets, and what repeated failures lead to. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityRulesTest {

    @Before
    fun setUp() = SignIn.setUpHost()

    @After
    fun tearDown() = SignIn.logOut()

    @Test
    fun emptyFieldsAreMarkedAndNoSignInIsAsked() {
        val login = SignIn.loginScreen()
        val sessions = stub.sessions.size
        SignIn.submit(login, "  ", "")
        val email = login.findViewById<EditText>(R.id.email_edit_text)
        val password = login.findViewById<EditText>(R.id.password_edit_text)
        assertEquals(login.getString(R.string.user_name_required), email.error.toString())
        assertEquals(login.getString(R.string.user_password_required), password.error.toString())

        SignIn.submit(login, PLAIN, "")
        assertNull(email.error)
        assertEquals(login.getString(R.string.user_password_required), password.error.toString())
        SignIn.idleFor(500)
        assertEquals(sessions, stub.sessions.size)
        assertTrue(login.findViewById<View>(R.id.login_button).isEnabled)
    }

    @Test
    fun thirdFailedAttemptOffersToResetThePassword() {
        val login = SignIn.loginScreen()
        repeat(3) { SignIn.submit(login, PLAIN, "") }
        SignIn.dialog<ForgotPasswordDialog>(login, 120_000)
        assertEquals(0, login.failedLoginCount)
    }

    /** A locked account (five wrong passwords at the sign-in service): its dialog says in words how long; Close closes it. */
    @Test
    fun lockedAccountSaysHowLongItStaysLocked() {
        stub.account(PLAIN).lockedUntil = stubs.server.StubServer.now() + 15 * 60_000L
        try {
            val login = SignIn.loginScreen()
            SignIn.submit(login, PLAIN, SignIn.PASSWORD)
            val locked = SignIn.dialog<com.pelrevel.android.pelrevel.fragments.mfa.common.AccountLockedDialog>(login)
            SignIn.screenshot(locked, "account-locked")
            val view = locked.requireView()
            assertEquals("Account locked", view.findViewById<android.widget.TextView>(R.id.base_dialog_title_text_view).text.toString())
            val message = view.findViewById<android.widget.TextView>(R.id.message).text.toString()
            assertTrue(message, message.matches(Regex("Your account is locked\\. Try again in 1[45] minutes\\.")))
            SignIn.click(locked, R.id.base_dialog_success_button)
            SignIn.waitFor(120_000) { !locked.isAdded }
        } finally {
            stub.account(PLAIN).lockedUntil = 0
        }
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStub() {
            SignIn.stub
        }
    }
}
