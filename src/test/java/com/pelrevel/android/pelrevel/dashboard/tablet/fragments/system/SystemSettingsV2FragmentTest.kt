package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.view.View
import android.widget.CompoundButton
import androidx.core.view.children
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings > System settings: turning "auto stay" over sends the system's settings with the new value, which the page reads back. */
@RunWith(RobolectricTestRunner::class)
class SystemSettingsV2FragmentTest {

    @Test
    fun autoStayTurnedOverIsSaved() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings))
        val screen = (settings.detailFragment as SystemSettingsV2Fragment).requireView()
        SettingsScreens.screenshot(settings.window.decorView, "system-settings")
        val autoStay = screen.findViewById<View>(R.id.auto_stay_switch).findViewById<CompoundButton>(R.id.settings_switch)
        // Each switch sits in one row with its own label, to the label's right (not between two labels).
        for (row in listOf(R.id.one_touch_switch, R.id.remote_arming_switch, R.id.auto_stay_switch, R.id.no_phone_line_switch, R.id.swinger_bypass_switch)) {
            val switch = screen.findViewById<View>(row).findViewById<View>(R.id.settings_switch)
            val label = screen.findViewById<View>(row).findViewById<android.widget.TextView>(R.id.switch_label)
            org.junit.Assert.assertSame(label.parent, switch.parent)
            org.junit.Assert.assertTrue(label.text.isNotEmpty() && label.height > 0 && label.right <= switch.left)
        }
        // The switches' and the delays' words say what each does, not their names respelled ("Exit delay description").
        org.junit.Assert.assertEquals(listOf<String>(), com.pelrevel.android.pelrevel.activities.NewSite.namesRespelled(screen,
            *listOf(R.id.one_touch_switch, R.id.remote_arming_switch, R.id.auto_stay_switch, R.id.swinger_bypass_switch)
                .map { screen.findViewById<View>(it).findViewById<View>(R.id.settings_switch).contentDescription.toString() }.toTypedArray()))
        val wanted = !autoStay.isChecked
        val saved = LoggedIn.stub.settings.systemSettings
        try {
            // A finger's tap: the switch is pressed while it turns over (the app ignores changes made in code).
            autoStay.isPressed = true
            autoStay.performClick()
            autoStay.isPressed = false
            LoggedIn.waitFor(120_000) { saved[LoggedIn.ian]?.path("autoArmedStay")?.asBoolean() == wanted }
            // Opened again, the page reads the setting back from the base's config.
            val again = (SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings)).detailFragment as SystemSettingsV2Fragment).requireView()
            LoggedIn.waitFor(120_000) { again.findViewById<View>(R.id.auto_stay_switch).findViewById<CompoundButton>(R.id.settings_switch).isChecked == wanted }
            // The page shows the stand-in's abort window (30 seconds); the shortest (15 seconds) is asked about first, in words.
            val abort = again.findViewById<View>(R.id.abort_window).findViewById<android.widget.Spinner>(R.id.settings_spinner)
            org.junit.Assert.assertEquals("30 seconds", abort.selectedItem)
            SettingsScreens.pick(abort, "15 seconds")
            val ask = com.pelrevel.android.pelrevel.activities.SignIn.dialog<com.pelrevel.android.pelrevel.fragments.GeneralDialog>(
                androidx.fragment.app.FragmentManager.findFragment<SystemSettingsV2Fragment>(again).requireActivity())
            org.junit.Assert.assertEquals("Set the abort window to 15 seconds, its shortest? After an alarm you will have less time to disarm " +
                "before the monitoring center is told.", ask.messageView.text.toString())
            // The dialog is wide enough to read: its question in a few lines, not a letter or two a line.
            org.junit.Assert.assertTrue(ask.messageView.lineCount <= 4)
            ask.cancelView.performClick()
        } finally {
            saved.remove(LoggedIn.ian)
        }
    }

    /**
     * On a phone the settings scroll, the screen's own Save and Cancel are hidden, the spinner shows the exit delay,
     * and the one picked in it goes out with the navigation bar's Save, with Celsius picked as the temperature units.
     */
    @Test
    fun pickedExitDelayIsSavedWithSave() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings))
        val screen = (settings.detailFragment as SystemSettingsV2Fragment).requireView()
        val spinner = screen.findViewById<View>(R.id.exit_delay_spinner).findViewById<android.widget.Spinner>(R.id.settings_spinner)
        org.junit.Assert.assertTrue(generateSequence(spinner.parent) { it.parent }.contains(screen.findViewById(R.id.scroll_view)))
        org.junit.Assert.assertFalse(screen.findViewById<View>(R.id.save_button).isShown || screen.findViewById<View>(R.id.cancel_button).isShown)
        val saved = LoggedIn.stub.settings.systemSettings
        val site = LoggedIn.stub.push.site(LoggedIn.ian)
        val before = site.exitDelay
        try {
            // The spinner shows the base's own exit delay, one of the delays it offers.
            LoggedIn.waitFor(120_000) { spinner.selectedItem == "$before seconds" }
            // A finger on the spinner, then the 120 seconds entry of its list; Celsius in the units' spinner the same way.
            val units = screen.findViewById<View>(R.id.is_celsius_spinner).findViewById<android.widget.Spinner>(R.id.settings_spinner)
            SettingsScreens.pick(spinner, "120 seconds")
            SettingsScreens.pick(units, "Celsius")
            val save = settings.binding.navBar.rightNavText!!
            org.junit.Assert.assertEquals(View.VISIBLE, save.visibility)
            save.performClick()
            LoggedIn.waitFor(120_000) { saved[LoggedIn.ian]?.path("exitDelay")?.asInt() == 120 }
            org.junit.Assert.assertTrue(saved[LoggedIn.ian]!!.path("celsius").asBoolean())
            val again = (SettingsScreens.openSetting(LoggedIn.app.getString(R.string.system_settings)).detailFragment as SystemSettingsV2Fragment).requireView()
            LoggedIn.waitFor(120_000) { again.findViewById<View>(R.id.is_celsius_spinner).findViewById<android.widget.Spinner>(R.id.settings_spinner).selectedItem == "Celsius" }
            // Another delay picked, then "<": the question says the changes are not saved, and Continue leaves them.
            val reopened = SettingsScreens.controller.get()
            SettingsScreens.pick(again.findViewById<View>(R.id.exit_delay_spinner).findViewById(R.id.settings_spinner), "45 seconds")
            com.pelrevel.android.pelrevel.activities.SignIn.tap(reopened.binding.navigationBar.backButton!!)
            val question = com.pelrevel.android.pelrevel.activities.SignIn.dialog<com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.UnsavedChangesDialogFragment>(reopened)
            org.junit.Assert.assertTrue((question.requireView() as android.view.ViewGroup).children
                .any { it.isShown && it is android.widget.TextView && it !is android.widget.Button && it.text.isNotBlank() })
            com.pelrevel.android.pelrevel.activities.SignIn.screenshot(question, "unsaved-changes")
            com.pelrevel.android.pelrevel.activities.SignIn.click(question, R.id.continue_button)
            LoggedIn.waitFor(120_000) { !again.isShown }
            org.junit.Assert.assertEquals(120, saved[LoggedIn.ian]!!.path("exitDelay").asInt())
        } finally {
            saved.remove(LoggedIn.ian)
            site.exitDelay = before
        }
    }
}
