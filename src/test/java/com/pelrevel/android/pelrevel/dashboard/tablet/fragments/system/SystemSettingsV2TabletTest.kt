package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** System settings on a tablet, whose settings screen is SettingsActivity (a JVM of its own: the app reads its screen size once). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw720dp-land")
class SystemSettingsV2TabletTest {

    /**
     * On a tablet the navigation bar has no Save for this page: its own Save sends the exit delay picked and
     * closes the page, which shows the new delay when opened again; its Cancel closes it and sends nothing.
     */
    @Test
    fun tabletSaveSendsTheExitDelayAndCancelLeavesWithoutSaving() {
        val saved = LoggedIn.stub.settings.systemSettings
        val site = LoggedIn.stub.push.site(LoggedIn.ian)
        val before = site.exitDelay
        fun open(): Pair<SettingsActivity, android.widget.Spinner> {
            val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings), LoggedIn.dashboard(),
                R.array.base_system_master_byod_list, SettingsActivity::class.java)
            val screen = (settings.detailFragment as SystemSettingsV2Fragment).requireView()
            return settings to screen.findViewById<View>(R.id.exit_delay_spinner).findViewById(R.id.settings_spinner)
        }
        try {
            var (settings, spinner) = open()
            LoggedIn.waitFor(120_000) { spinner.selectedItem == "$before seconds" }
            SettingsScreens.pick(spinner, "45 seconds")
            settings.findViewById<View>(R.id.cancel_button).performClick()
            LoggedIn.waitFor(120_000) { settings.detailFragment == null }
            open().also { settings = it.first; spinner = it.second }
            LoggedIn.waitFor(120_000) { spinner.selectedItem == "$before seconds" }
            org.junit.Assert.assertNull(saved[LoggedIn.ian])
            SettingsScreens.pick(spinner, "90 seconds")
            val save = settings.findViewById<View>(R.id.save_button)
            org.junit.Assert.assertTrue(save.isShown)
            SettingsScreens.screenshot(settings.window.decorView, "system-settings-tablet")
            save.performClick()
            LoggedIn.waitFor(120_000) { saved[LoggedIn.ian]?.path("exitDelay")?.asInt() == 90 }
            LoggedIn.waitFor(120_000) { settings.detailFragment == null }
            open().also { spinner = it.second }
            LoggedIn.waitFor(120_000) { spinner.selectedItem == "90 seconds" }
        } finally {
            saved.remove(LoggedIn.ian)
            site.exitDelay = before
        }
    }
}
