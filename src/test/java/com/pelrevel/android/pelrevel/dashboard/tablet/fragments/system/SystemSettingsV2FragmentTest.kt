package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.view.View
import android.widget.CompoundButton
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings > System settings: turning "auto stay" over sends the system's settings with the new value. */
@RunWith(RobolectricTestRunner::class)
class SystemSettingsV2FragmentTest {

    @Test
    fun autoStayTurnedOverIsSaved() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings))
        val screen = (settings.detailFragment as SystemSettingsV2Fragment).requireView()
        SettingsScreens.screenshot(settings.window.decorView, "system-settings")
        val autoStay = screen.findViewById<View>(R.id.auto_stay_switch).findViewById<CompoundButton>(R.id.settings_switch)
        val wanted = !autoStay.isChecked
        val saved = LoggedIn.stub.settings.systemSettings
        try {
            // A finger's tap: the switch is pressed while it turns over (the app ignores changes made in code).
            autoStay.isPressed = true
            autoStay.performClick()
            autoStay.isPressed = false
            LoggedIn.waitFor(10_000) { saved[LoggedIn.ian]?.path("isAutoArmedStay")?.asBoolean() == wanted }
        } finally {
            saved.remove(LoggedIn.ian)
        }
    }
}
