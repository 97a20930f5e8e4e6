package com.pelrevel.android.pelrevel.fragments

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.phone.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Check the outbound ports: each group of the endpoint config's port checks connects (to the stand-in) and passes. */
@RunWith(RobolectricTestRunner::class)
class PortCheckerFragmentTest {

    @Test
    fun recheckConnectsEveryGroupsEndpointsAndShowsPassed() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.network_connections))
        val screen = (settings.detailFragment as PortCheckerFragment).requireView()
        // "Test" is drawn as a button, of a finger's size, where the user reaches it.
        val test = screen.findViewById<android.view.View>(R.id.repeat_button)
        SignIn.scrollTo(test)
        assertTrue(test.background != null && test.height >= 48 * test.resources.displayMetrics.density)
        SignIn.tap(test)
        val passed = settings.getString(R.string.passed)
        val icons = listOf(R.id.passedFailedPorts_Application, R.id.passedFailedPorts_Camera, R.id.passedFailedPorts_Base)
            .map { screen.findViewById<ImageView>(it) }
        LoggedIn.waitFor(120_000) { icons.all { it.contentDescription == passed } }
        // "Passed" is drawn green (failed is red, a check still running grey).
        icons.forEach { icon ->
            val centre = (icon.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 2) }
            assertTrue(Color.green(centre) > 2 * Color.red(centre) && Color.green(centre) > 2 * Color.blue(centre))
        }
        SettingsScreens.screenshot(settings.window.decorView, "ports")
    }
}
