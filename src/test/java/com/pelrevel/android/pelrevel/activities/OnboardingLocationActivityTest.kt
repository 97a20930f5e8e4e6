package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Set the monitored address: the location step (opened from system setup's first step, back), its
 * address, city, state, zip and cross street go to the stand-in (monitoring location and dispatch
 * info); the setup stage becomes LOCATION_V2 and system setup follows.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingLocationActivityTest {

    @After
    fun leaveTheAppAsFound() = NewSite.leave()

    @Test
    fun typedAddressBecomesTheMonitoredAddressAndSetupGoesOn() {
        val site = NewSite.login(stage = 15)
        val screen = location()
        // Address, City and ZIP look as the Address 2 field does: an edit line with its hint while empty.
        val fields = listOf(R.id.address1, R.id.address2, R.id.city, R.id.zip, R.id.cross_street).map { screen.findViewById<TextView>(it) }
        NewSite.screenshot(screen, "location-empty")
        assertEquals(listOf<String>(), NewSite.namesRespelled(screen.window.decorView))
        assertEquals(listOf<String>(), fields.filter { it.hint.isNullOrEmpty() || it.height <= 0 ||
                it.background?.javaClass != fields[1].background?.javaClass }.map { screen.resources.getResourceEntryName(it.id) })
        fill(screen, zip = "10001")
        NewSite.screenshot(screen, "location")
        screen.findViewById<View>(R.id.nav_forward).performClick()

        val setup = LoggedIn.stub.onboarding.setup(site.ian)
        LoggedIn.waitFor(120_000) { setup.monitoringLocation != null && setup.dispatchInfo != null }
        NewSite.started(SystemSetupActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val address = setup.monitoringLocation!!["monitoringAddressConfig"] as Map<String, Any?>
        assertEquals(listOf("12 Elm Row", "Springfield", "Alabama", "10001"),
                listOf(address["addr1"], address["city"], address["state"], address["zip"]))
        assertEquals("Oak Ave", setup.dispatchInfo!!["crossStreet"])
        LoggedIn.waitFor(120_000) { site.systemSetupStage == 25 }
    }

    @Test
    fun aShortZipAndNoStateAreRefusedOnTheScreen() {
        val site = NewSite.login(stage = 15)
        val screen = location()
        // The state spinner first asks for a state: none chosen is refused, with its message.
        assertEquals(0, screen.findViewById<Spinner>(R.id.state).selectedItemPosition)
        fill(screen, zip = "100", state = null)
        SignIn.tap(screen.findViewById(R.id.nav_forward))
        LoggedIn.waitFor(120_000) { org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        assertEquals(listOf(screen.getString(R.string.onboarding_step_monitoring_address_csz_state_label) + " " + screen.getString(R.string.isRequired),
                screen.getString(R.string.onboarding_step_monitoring_address_csz_zip_invalid)), message.trim().split("\n\n"))
        LoggedIn.idleFor(1_000)
        assertNull(LoggedIn.stub.onboarding.setup(site.ian).monitoringLocation)
        org.junit.Assert.assertFalse(screen.isFinishing)
    }

    private fun location(): OnboardingLocationActivity {
        val screen = Robolectric.buildActivity(OnboardingLocationActivity::class.java,
                Intent(LoggedIn.app, OnboardingLocationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get()
        // The screen first loads the saved address and dispatch notes (empty for a new site), and a location update
        // that their answers bring may fill the form again: every REST answer asked for is in and handled.
        val rest = com.pelrevel.android.pelrevel.PelreVelApplication.getInstance().restHelper
        LoggedIn.waitFor(120_000) { synchronized(rest) { rest.proxies.isEmpty() } && shadowOf(Looper.getMainLooper()).isIdle }
        return screen
    }

    /** Types the address into its fields through the keyboard's connection, as a user does, and picks the state. */
    private fun fill(screen: OnboardingLocationActivity, zip: String, state: String? = "Alabama") {
        mapOf(R.id.address1 to "12 Elm Row", R.id.city to "Springfield", R.id.zip to zip, R.id.cross_street to "Oak Ave")
            .forEach { (id, text) -> screen.findViewById<View>(id).onCreateInputConnection(EditorInfo())!!.commitText(text, 1) }
        val spinner = screen.findViewById<Spinner>(R.id.state)
        if (state != null) spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == state }, false)
    }
}
