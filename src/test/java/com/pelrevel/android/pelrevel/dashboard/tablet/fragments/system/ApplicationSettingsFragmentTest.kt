package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings > Application settings: turning text-to-speech over is kept in the app's preferences. */
@RunWith(RobolectricTestRunner::class)
class ApplicationSettingsFragmentTest {

    @Test
    fun speechTurnedOverIsStored() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.application_settings_title))
        val screen = settings.detailFragment as ApplicationSettingsFragment
        SettingsScreens.screenshot(settings.window.decorView, "application-settings")
        // A phone shows neither the console's brightness bar nor its Wi-Fi and time zone rows.
        assertFalse(screen.binding.brightnessSeekBar.isShown || screen.binding.wifiButton.isShown || screen.binding.timezoneButton.isShown)
        // The idle time's spinner has its label above it; the push switch, greyed without Play services, says why.
        val idle = screen.binding.screenIdleTimeSpinner!!
        val label = (idle.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(idle) - 1) as android.widget.TextView }
        assertTrue(label.isShown && label.text.isNotEmpty() && label.bottom <= idle.top)
        val reason = screen.binding.pushNotificationUnsupportedLayout.getChildAt(0) as android.widget.TextView
        assertTrue(!screen.binding.pushNotificationEnabledSwitch.settingsSwitch.isEnabled && reason.isShown && reason.text.isNotEmpty())
        val speech = screen.binding.speechEnabledSwitch.settingsSwitch
        val wanted = !speech.isChecked
        speech.performClick()
        LoggedIn.waitFor(120_000) { screen.appPreferenceProvider.getBoolean("console_speech_enabled", !wanted) == wanted }
        assertEquals(wanted, screen.appPreferenceProvider.getBoolean("console_speech_enabled", !wanted))
        speech.performClick()
        LoggedIn.waitFor(120_000) { screen.appPreferenceProvider.getBoolean("console_speech_enabled", wanted) == !wanted }
        assertEquals(!wanted, screen.appPreferenceProvider.getBoolean("console_speech_enabled", wanted))
    }
}
