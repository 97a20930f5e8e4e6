package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.system

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.activities.NewSite
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A console (ConsoleApplication) signed in at home: Settings > Console settings (only a console lists it) >
 * a tap at 70% of the brightness bar: the app keeps brightness 0.7 ("brightness" preference) and gives it to the window;
 * the screen saver's switch greys its idle time or not at once; the chime's sound chooser, confirmed as it opens, keeps the chime.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi")
class ConsoleSettingsFragmentTest {

    @Test
    fun brightnessBarSetsTheScreensBrightness() {
        val dashboard = Console.dashboard()
        assertTrue(LoggedIn.state.isTablet)
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.console_settings_title), dashboard,
            R.array.base_system_master_console_list, SettingsActivity::class.java)
        val screen = settings.detailFragment as ConsoleSettingsFragment
        SettingsScreens.layOut(settings.window.decorView)
        val bar = screen.binding.brightnessSeekBar
        assertTrue(bar.isShown && bar.width > 0)
        SettingsScreens.screenshot(settings.window.decorView, "console-settings")
        // The idle time's spinner has its label above it.
        val idle = screen.binding.screenIdleTimeSpinner!!
        val label = (idle.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(idle) - 1) as android.widget.TextView }
        assertTrue(label.isShown && label.text.isNotEmpty() && label.bottom <= idle.top)

        val x = bar.paddingLeft + 0.7f * (bar.width - bar.paddingLeft - bar.paddingRight)
        val y = bar.height / 2f
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        LoggedIn.waitFor(120_000) { Math.abs(settings.window.attributes.screenBrightness - 0.7f) < 0.001f }

        assertEquals(7, bar.progress)
        assertEquals(0.7f, screen.appPreferenceProvider.getFloat("brightness", -1f), 0.001f)
        assertEquals(0.7f, settings.window.attributes.screenBrightness, 0.001f)

        // The screen saver's switch (on by default on a console) turns its idle time's spinner off and on at once.
        val switch = screen.binding.screenSaverEnabledSwitch!!.settingsSwitch
        assertTrue(switch.isChecked && idle.isEnabled)
        NewSite.touch(switch)
        assertTrue(!switch.isChecked && !idle.isEnabled)
        NewSite.touch(switch)
        assertTrue(switch.isChecked && idle.isEnabled)

        // The chime's sound chooser, confirmed as it opens (no sound of its list marked), closes and keeps the chime.
        shadowOf(LoggedIn.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val chime = screen.binding.chimeSoundChooser.binding.soundName.text.toString()
        NewSite.touch(screen.binding.chimeSoundChooser.binding.root)
        val chooser = settings.supportFragmentManager.findFragmentByTag("soundChooser") as SoundChooserView.SoundChooserDialog
        NewSite.touch((chooser.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        LoggedIn.waitFor(120_000) { !chooser.isAdded }
        assertEquals(chime, screen.binding.chimeSoundChooser.binding.soundName.text.toString())

        // Opened again, the bar stands at 70%: a finger lifted where its thumb is keeps that brightness.
        val again = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.console_settings_title), dashboard,
            R.array.base_system_master_console_list, SettingsActivity::class.java)
        SettingsScreens.layOut(again.window.decorView)
        val bar2 = (again.detailFragment as ConsoleSettingsFragment).binding.brightnessSeekBar
        assertEquals(7, bar2.progress)
        bar2.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        bar2.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        assertEquals(0.7f, again.window.attributes.screenBrightness, 0.001f)
    }
}
