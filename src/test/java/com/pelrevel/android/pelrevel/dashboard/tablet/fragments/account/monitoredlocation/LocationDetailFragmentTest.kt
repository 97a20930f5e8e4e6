package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.account.monitoredlocation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Rename a location (Settings > Location): a name of spaces is refused and said so; the location's name typed is
 * then saved as the system's name, which the Locations list then shows. The form is editable only before monitoring
 * starts, so the stand-in's site reports its monitoring account as ready (4) rather than monitored (7).
 */
@RunWith(RobolectricTestRunner::class)
class LocationDetailFragmentTest {

    @Test
    fun typedNameBecomesTheLocationsName() {
        val dashboard = LoggedIn.dashboard()
        val site = LoggedIn.stub.push.site(LoggedIn.ian)
        val account = LoggedIn.stub.account.accounts.getValue(LoggedIn.ian)
        val before = account.systemName
        try {
            site.monitoringState = 4
            LoggedIn.stub.push.statusChanged(site)
            LoggedIn.waitFor(120_000) { LoggedIn.state.systemStatusProvider.find().monitoringState == 4 }
            val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.location), dashboard)
            val screen = (settings.detailFragment as LocationDetailFragment).requireView()
            val save = screen.findViewById<View>(R.id.save_location)
            assertEquals(View.VISIBLE, save.visibility)
            // On a phone the name and each address field take room, and the form shows the site's state.
            for (field in listOf(R.id.location_name_edit_text, R.id.monitored_location_address_text, R.id.monitored_location_city,
                    R.id.monitored_location_states, R.id.monitored_location_zip, R.id.save_location)) {
                assertTrue(screen.findViewById<View>(field).height > 0)
            }
            assertEquals("Illinois", screen.findViewById<android.widget.Spinner>(R.id.monitored_location_states).selectedItem)
            // A name of spaces is refused: the save says it failed, and Save answers the next touch at once.
            val name = screen.findViewById<EditText>(R.id.location_name_edit_text)
            DeviceScreens.type(name, "   ")
            DeviceScreens.touch(save)
            LoggedIn.waitFor(120_000) { toast() == LoggedIn.app.getString(R.string.failed_to_update_location) }
            val spinner = screen.findViewById<View>(R.id.blue_progress_bar)
            assertFalse(spinner.isShown)
            // Save tapped again: the spinner, shown again while the answer is awaited, turns.
            save.performClick()
            assertTrue(spinner.isShown && spinner.animation?.hasEnded() == false)
            LoggedIn.waitFor(120_000) { !spinner.isShown }
            DeviceScreens.type(name, "  Lake House ")
            SettingsScreens.screenshot(settings.window.decorView, "location")
            DeviceScreens.touch(save)
            LoggedIn.waitFor(120_000) { account.systemName == "Lake House" }
            // The name is saved with the location's address, which the form shows as the site's: the save goes through.
            LoggedIn.waitFor(120_000) { toast() == LoggedIn.app.getString(R.string.settings_updated) }
            // Renaming keeps the location's state.
            assertEquals("Illinois", account.state)
            // The Locations list (the drawer's header opens it) shows the new name.
            val drawer = dashboard.findViewById<android.widget.ListView>(R.id.navigation_list_view)
            drawer.adapter.getView(0, null, drawer).findViewById<View>(R.id.headerTextLayout).performClick()
            val locations = org.robolectric.Robolectric.buildActivity(com.pelrevel.android.pelrevel.activities.LocationListActivity::class.java,
                SettingsScreens.started(com.pelrevel.android.pelrevel.activities.LocationListActivity::class.java)).setup().get()
            LoggedIn.waitFor(120_000) {
                val list = locations.currentFragment.view?.findViewById<android.widget.ListView>(android.R.id.list)
                list != null && (0 until list.adapter.count).any {
                    list.adapter.getView(it, null, list).findViewById<TextView>(R.id.location_name_text_view).text.toString() == "Lake House"
                }
            }
        } finally {
            account.systemName = before
            site.monitoringState = 7
            LoggedIn.stub.push.statusChanged(site)
        }
    }

    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()
}
