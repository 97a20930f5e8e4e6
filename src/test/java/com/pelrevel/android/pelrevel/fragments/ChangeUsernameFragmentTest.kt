package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * Change my username (Account > Username, offered while the username is not an e-mail address):
 * a fresh account's username becomes the e-mail address typed, at the sign-in service.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeUsernameFragmentTest {

    @Test
    fun usernameBecomesTheTypedEmailAddress() {
        val fresh = StubServer.Account().apply {
            username = "porchlight"; password = LoggedIn.PASSWORD
            firstName = "Porch"; lastName = "Light"; email = "porch@example.com"; phone = "2125550143"
        }
        LoggedIn.stub.accounts[fresh.username] = fresh
        try {
            val dashboard = LoggedIn.dashboard(fresh.username, fresh.password)
            SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(0, "Account", 0L, null)
            val settings = Robolectric.buildActivity(MobileSettingsActivity::class.java, SettingsScreens.started(MobileSettingsActivity::class.java)).setup().get()
            LoggedIn.idleFor(500)
            val row = settings.findViewById<View>(R.id.change_username_layout)
            org.junit.Assert.assertTrue("row reached", com.pelrevel.android.pelrevel.cards.HaCards.scrolledToWhole(row))
            row.performClick()
            LoggedIn.idleFor(500)
            val screen = (settings.detailFragment as ChangeUsernameFragment).requireView()
            val username = screen.findViewById<EditText>(R.id.username_input)
            val password = screen.findViewById<EditText>(R.id.password_input)
            fun says(id: Int) = screen.findViewById<android.widget.TextView>(id).let { it.isShown && it.text.isNotBlank() }
            // Each field says what it takes; the words shown before and after the username field takes focus read as words.
            assertTrue(!username.hint.isNullOrBlank() && !password.hint.isNullOrBlank() && says(R.id.hidden_on_focus_view) && says(R.id.username_hint))
            username.requestFocus()
            assertTrue(says(R.id.shown_on_focus_view))
            username.setText("porch.light@example.com")
            val save = screen.findViewById<android.widget.TextView>(R.id.save_button)
            assertEquals(LoggedIn.app.getString(R.string.save), save.text.toString())
            // A wrong password: the service refuses, the username stays and a line says so.
            password.setText("not-the-password")
            save.performClick()
            LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.username_error).isShown }
            assertTrue(says(R.id.username_error))
            assertEquals("porchlight", fresh.username)
            SettingsScreens.screenshot(settings.window.decorView, "change-username")
            password.setText(LoggedIn.PASSWORD)
            save.performClick()
            LoggedIn.waitFor(120_000) { fresh.username == "porch.light@example.com" }
            assertEquals(fresh, LoggedIn.stub.account("porch.light@example.com"))
        } finally {
            LoggedIn.stub.accounts.values.remove(fresh)
        }
    }
}
