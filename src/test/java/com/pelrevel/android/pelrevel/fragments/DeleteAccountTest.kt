package com.pelrevel.android.pelrevel.fragments

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.manager.PushNotifications
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.PlayServicesStandIn
import stubs.server.StubServer

/**
 * Delete my account (Account > Delete account, offered to the account's owner): the sign-in service marks the
 * account inactive and the app logs out. Deleting first unregisters the phone from push notifications, which
 * asks Google Play services (a device service) whether it is there: PlayServicesStandIn answers from the
 * packages the test installs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesStandIn::class], instrumentedPackages = ["com.google.android.gms.common"])
class DeleteAccountTest {

    @Test
    fun ownerDeletesTheirAccount() {
        val leaving = StubServer.Account().apply {
            username = "leaving.owner@example.com"; password = LoggedIn.PASSWORD
            firstName = "Lee"; lastName = "Leaving"; email = username; phone = "2125550142"
        }
        LoggedIn.stub.accounts[leaving.username] = leaving
        PushNotifications.installPlayServices()
        try {
            val dashboard = LoggedIn.dashboard(leaving.username, leaving.password)
            SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(0, "Account", 0L, null)
            val settings = Robolectric.buildActivity(MobileSettingsActivity::class.java, SettingsScreens.started(MobileSettingsActivity::class.java)).setup().get()
            val delete = settings.findViewById<View>(R.id.delete_account_button)
            LoggedIn.waitFor(120_000) { delete.visibility == View.VISIBLE }
            delete.performClick()
            SettingsScreens.confirm()
            LoggedIn.waitFor(120_000) { leaving.status != "ACTIVE" }
            assertEquals("INACTIVE", leaving.status)
            LoggedIn.waitFor(120_000) { !LoggedIn.state.isUserLoggedIn() }
        } finally {
            LoggedIn.stub.accounts.values.remove(leaving)
        }
    }
}
