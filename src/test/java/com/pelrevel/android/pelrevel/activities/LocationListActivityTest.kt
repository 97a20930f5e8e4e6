package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import android.widget.ListView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Locations (the drawer's location list): add a location by name and address, which the app then
 * switches to; its congratulation's Cancel (finish later) takes the app back home, and it is stored beside home (no blank row).
 */
@RunWith(RobolectricTestRunner::class)
class LocationListActivityTest {

    @Test
    fun addedLocationIsListedAndTheAppSwitchesBackHome() {
        val dashboard = LoggedIn.dashboard()
        val home = LoggedIn.ian
        val subscriber = LoggedIn.stub.rest.subscribers.getValue(LoggedIn.USERNAME)
        val held = subscriber.ians.toList()
        val homeAddress = LoggedIn.stub.account.accounts.getValue(home).addressLine1
        // The drawer's header (the user's name and location) opens the location list.
        val drawer = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        drawer.adapter.getView(0, null, drawer).findViewById<View>(R.id.headerTextLayout).performClick()
        val screen = Robolectric.buildActivity(LocationListActivity::class.java, SettingsScreens.started(LocationListActivity::class.java)).setup().get()
        LoggedIn.idleFor(500)
        try {
            // By touch at 320x470: "+", the name and address typed, then "Add new location", whole with its words.
            NewSite.touch(screen.binding.rightNavImage)
            val form = screen.currentFragment.requireView()
            com.pelrevel.android.pelrevel.DeviceScreens.type(form.findViewById(R.id.location_name_edit_text), "Pine Cabin")
            // The address, city and ZIP take what is typed; the state is picked by name.
            com.pelrevel.android.pelrevel.DeviceScreens.type(form.findViewById(R.id.monitored_location_address_text), "9 Pine Road")
            com.pelrevel.android.pelrevel.DeviceScreens.type(form.findViewById(R.id.monitored_location_city), "Bend")
            SettingsScreens.pick(form.findViewById(R.id.monitored_location_states), "Oregon")
            com.pelrevel.android.pelrevel.DeviceScreens.type(form.findViewById(R.id.monitored_location_zip), "97701")
            val add = form.findViewById<TextView>(R.id.save_location)
            SignIn.scrollTo(add)
            SettingsScreens.screenshot(screen.window.decorView, "location-add")
            assertEquals("Add new location", add.text.toString())
            assertTrue(add.height >= add.totalPaddingTop + add.layout.height + add.totalPaddingBottom)
            NewSite.touch(add)
            LoggedIn.waitFor(120_000) { subscriber.ians.size > held.size && LoggedIn.ian != home }
            val pine = subscriber.ians.last()
            assertEquals(pine, LoggedIn.ian)
            // The stand-in holds the new location under its name with the address typed.
            val account = LoggedIn.stub.account.accounts.getValue(pine)
            assertEquals("Pine Cabin", account.systemName)
            LoggedIn.waitFor(120_000) { account.run { listOf(addressLine1, city, state, zip) } == listOf("9 Pine Road", "Bend", "Oregon", "97701") }

            // Its congratulation reads top down: title, words, Continue setup, then Cancel (finish later).
            val congrats = SignIn.dialog<com.pelrevel.android.pelrevel.fragments.AddLocationCongratsDialogFragment>(screen)
            val words = listOf(R.id.congrats_title, R.id.sub_title, R.id.continue_setup_btn, R.id.cancelBtn)
                .map { congrats.requireView().findViewById<TextView>(it) }.onEach(SignIn::assertOnScreen)
            SignIn.screenshot(congrats, "location-added")
            assertEquals(listOf("Your new location is added", "Continue setup to install its security system now, or cancel to finish it later.",
                "Continue setup", "Cancel"), words.map { it.text.toString() })
            assertEquals(words, words.sortedBy { IntArray(2).also(it::getLocationInWindow)[1] })
            // Cancel leaves the setup for later and takes the app back home.
            NewSite.touch(words.last())
            LoggedIn.waitFor(120_000) { LoggedIn.ian == home }

            LoggedIn.waitFor(120_000) { screen.currentFragment is com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment }
            ShadowAlertDialog.getLatestAlertDialog()?.dismiss()
            val list = screen.currentFragment.requireView().findViewById<ListView>(android.R.id.list)
            LoggedIn.waitFor(120_000) { (0 until list.adapter.count).any { (list.adapter.getItem(it) as SiteProfile).ian == home } }
            SettingsScreens.screenshot(screen.window.decorView, "locations")
            // The title and its hint stand above the list.
            val hint = screen.currentFragment.requireView().findViewById<TextView>(R.id.listTitleDesc)
            assertTrue(hint.isShown && hint.text.isNotEmpty() && hint.bottom <= list.top)
            // The new location is stored under its own name and address and listed beside home, which keeps its
            // own; no blank row is added.
            val stored = { screen.siteProfileProvider.findAll().map { listOf(it.ian, it.locationName, it.primaryAddress) } }
            LoggedIn.waitFor(120_000) { stored() == listOf(listOf(home, "Home", homeAddress), listOf(pine, "Pine Cabin", "9 Pine Road")) }
            val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SiteProfile).ian == home }
            val homeView = list.adapter.getView(row, null, list)
            assertEquals(homeAddress, homeView.findViewById<TextView>(R.id.address_text_view).text.toString())
        } finally {
            if (LoggedIn.ian != home) {
                ApiManager.instance.switchUserRequest(home)
                LoggedIn.waitFor(120_000) { LoggedIn.ian == home }
            }
            subscriber.ians.retainAll(held)
        }
    }

    /**
     * A user with two locations signs in through the login's location picker (Lake house): Locations then lists
     * both, and the other one's switch button takes the app to it. Lake house, where the user is not the owner, is
     * removed from its page.
     */
    @Test
    fun afterThePickerSignInBothLocationsAreListedAndSwitch() {
        val ians = LoggedIn.stub.rest.subscribers.getValue(TWO).ians
        val picker = SignIn.locationPicker(SignIn.loginScreen(), TWO)
        val choices = picker.listView
        val lake = (0 until choices.adapter.count).first { (choices.adapter.getItem(it) as SiteProfile).ian == ians[1] }
        SignIn.tapRow(choices, lake)
        SignIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        val next = LoggedIn.waitForStartedActivity(120_000)
        assertEquals(com.pelrevel.android.pelrevel.dashboard.DashboardActivity::class.java.name, next.component?.className)
        val dashboard = Robolectric.buildActivity(com.pelrevel.android.pelrevel.dashboard.DashboardActivity::class.java, next).setup().get()
        LoggedIn.waitFor(120_000) { LoggedIn.ian == ians[1] }

        val drawer = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        drawer.adapter.getView(0, null, drawer).findViewById<View>(R.id.headerTextLayout).performClick()
        val screen = Robolectric.buildActivity(LocationListActivity::class.java, SettingsScreens.started(LocationListActivity::class.java)).setup().get()
        LoggedIn.idleFor(500)
        val list = screen.currentFragment.requireView().findViewById<ListView>(android.R.id.list)
        val listed = { (0 until list.adapter.count).map { (list.adapter.getItem(it) as SiteProfile).ian }.toSet() }
        LoggedIn.waitFor(120_000) { listed() == ians.toSet() }
        SettingsScreens.screenshot(screen.window.decorView, "locations-after-picker")
        // Each switch keeps both listed, so the user can switch there and back.
        for (ian in listOf(ians[0], ians[1])) {
            val row = (0 until list.adapter.count).first { (list.adapter.getItem(it) as SiteProfile).ian == ian }
            // The row shows its switch once the list is drawn again for the location now chosen.
            val switch = { list.getChildAt(row - list.firstVisiblePosition).findViewById<View>(R.id.switch_location) }
            LoggedIn.waitFor(120_000) { switch().isShown }
            SignIn.tap(switch())
            SettingsScreens.confirm()
            LoggedIn.waitFor(120_000) { LoggedIn.ian == ian && screen.siteProfileProvider.findAll().map { it.ian }.toSet() == ians.toSet() }
            LoggedIn.waitFor(120_000) { listed() == ians.toSet() }
        }
        // At Lake house the user is not the owner. Its Remove asks first: Cancel keeps it, Remove takes the user off
        // it at the stand-in, and the app goes home.
        val shared = LoggedIn.stub.account.accounts.getValue(ians[1])
        val users = shared.users.toList()
        val me = { shared.users.any { it["uid"] == LoggedIn.stub.rest.subscribers.getValue(TWO).uid } && ians.contains(shared.ian) }
        try {
            SignIn.tapRow(list, (0 until list.adapter.count).first { (list.adapter.getItem(it) as SiteProfile).ian == ians[1] })
            LoggedIn.waitFor(120_000) { screen.currentFragment.view?.findViewById<View>(R.id.remove_location)?.isShown == true }
            SettingsScreens.screenshot(screen.window.decorView, "location-shared")
            for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
                SignIn.tap(screen.currentFragment.requireView().findViewById(R.id.remove_location))
                val ask = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
                assertEquals(LoggedIn.app.getString(R.string.remove_location_confirmation), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
                SignIn.screenshot(ask.window!!.decorView, "location-remove")
                SignIn.tap(ask.getButton(button))
                assertTrue(!ask.isShowing && (button == DialogInterface.BUTTON_POSITIVE || me()))
            }
            LoggedIn.waitFor(120_000) { !me() && LoggedIn.ian == ians[0] && screen.currentFragment is com.pelrevel.android.pelrevel.fragments.LocationsMasterFragment }
            LoggedIn.waitFor(120_000) { screen.siteProfileProvider.findAll().map { it.ian } == listOf(ians[0]) }
        } finally {
            shared.users.apply { clear(); addAll(users) }
            if (shared.ian !in ians) ians.add(shared.ian)
        }
    }

    private companion object {
        const val TWO = "two.owner@example.com"
    }
}
