package com.pelrevel.android.pelrevel.models

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.activities.SignIn.PASSWORD
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pick a location after login: a user whose subscriber holds two locations signs in without naming
 * one; the push login answers "no ian selected", the login screen lists the locations (REST
 * user/{uid}/locations) and the one picked becomes the current account (switchUserRequest); Cancel resets the session.
 */
@RunWith(RobolectricTestRunner::class)
class LoginLocationSelectorViewModelTest {

    @Test
    fun userWithTwoLocationsPicksTheSecondAndGoesOnWithIt() {
        val ians = stub.rest.subscribers.getValue(TWO).ians
        val picker = picker(SignIn.loginScreen())
        val list = picker.listView
        SignIn.screenshot(picker.window!!.decorView, "location-picker")
        val second = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SiteProfile).ian == ians[1] }
        list.performItemClick(list.adapter.getView(second, null, list), second, list.adapter.getItemId(second))
        // The chosen location's row is drawn unlike the other's.
        val icons = (0 until list.adapter.count).map { row ->
            (list.adapter.getView(row, null, list).findViewById<ImageView>(R.id.location_icon).drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
        }
        assertNotEquals(icons[second], icons[1 - second])
        SignIn.idle()
        SignIn.screenshot(picker.window!!.decorView, "location-picker-chosen")
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The dashboard follows the switch (and no system setup, though the REST login came before any system status).
        assertEquals(DashboardActivity::class.java.name, LoggedIn.waitForStartedActivity(120_000).component?.className)
        assertEquals(ians[1], ApplicationStateManager.sharedInstance.accountNumber)
    }

    /** Cancel on the picker resets the session (systemReset): the login screen stays, ready for a new sign-in. */
    @Test
    fun cancellingThePickerResetsToTheLoginScreen() {
        val login = SignIn.loginScreen()
        picker(login).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        val state = ApplicationStateManager.sharedInstance
        val button = login.findViewById<View>(R.id.login_button)
        SignIn.waitFor(120_000) { !state.isUserLoggedIn() && !state.systemResetting }
        SignIn.waitFor(120_000) { button.isEnabled }
        assertTrue("the login screen takes input again", button.isEnabled)
        assertEquals("", CredentialManager.instance.username)
        assertEquals(-1L, state.accountNumber)
    }

    /** Signs in as the two-location user on [login] and waits for the location picker. */
    private fun picker(login: LoginActivity): AlertDialog = SignIn.locationPicker(login, TWO)

    private companion object {
        const val TWO = "two.owner@example.com"
    }
}
