package com.pelrevel.android.pelrevel.fragments

import android.view.View
import android.widget.EditText
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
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
            screen.findViewById<EditText>(R.id.username_input).setText("porch.light@example.com")
            screen.findViewById<EditText>(R.id.password_input).setText(LoggedIn.PASSWORD)
            val save = screen.findViewById<android.widget.TextView>(R.id.save_button)
            assertEquals(LoggedIn.app.getString(R.string.save), save.text.toString())
            SettingsScreens.screenshot(settings.window.decorView, "change-username")
            save.performClick()
            LoggedIn.waitFor(120_000) { fresh.username == "porch.light@example.com" }
            assertEquals(fresh, LoggedIn.stub.account("porch.light@example.com"))
        } finally {
            LoggedIn.stub.accounts.values.remove(fresh)
        }
    }
}
