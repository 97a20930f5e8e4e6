package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.baseV4

import android.widget.EditText
import com.pelrevel.android.pelrevel.DeviceScreens
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest
import com.pelrevel.android.pelrevel.activities.ZWaveLearnModeActivity
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.ResetControllerActivity
import com.pelrevel.android.pelrevel.dagger.services.SettingsEventHandler
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Base settings (Devices > the base): a new base name is saved to the base and comes back in its config. */
@RunWith(RobolectricTestRunner::class)
class BaseV4DetailsFragmentTest {

    /** The base's settings, as a device list entry opens them (SettingsEventHandler.startSettingsActivity). */
    private fun openBase(): MobileSettingsActivity {
        val dashboard = LoggedIn.dashboard()
        SettingsEventHandler(dashboard, null, null, null).startSettingsActivity(0, "Devices", 100L, "basetype")
        val settings = Robolectric.buildActivity(MobileSettingsActivity::class.java, SettingsScreens.started(MobileSettingsActivity::class.java)).setup().get()
        LoggedIn.waitFor(120_000) { (settings.detailFragment as? BaseV4DetailsFragment)?.view != null }
        return settings
    }

    @Test
    fun renamedBaseIsSavedAndPushedBack() {
        val settings = openBase()
        val screen = settings.detailFragment as BaseV4DetailsFragment
        SettingsScreens.screenshot(settings.window.decorView, "base")
        val stub = LoggedIn.stub
        try {
            screen.requireView().findViewById<EditText>(R.id.device_name).setText("Hall Base")
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { stub.settings.baseConfigs[LoggedIn.ian]?.get(100L)?.path("name")?.asText() == "Hall Base" }
            LoggedIn.waitFor(120_000) { screen.baseProvider.findById(100L)?.name == "Hall Base" }
        } finally {
            stub.settings.baseConfigs.remove(LoggedIn.ian)
            stub.push.configChanged(stub.push.site(LoggedIn.ian))
        }
    }

    /** The hub's Audio settings page opens from its row, and its Save sends a switch turned there. */
    @Test
    fun audioSwitchTurnedOverIsSaved() {
        val settings = openBase()
        val screen = settings.detailFragment as BaseV4DetailsFragment
        val stub = LoggedIn.stub
        try {
            screen.binding.audioSettings.performClick()
            LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.any { it is AudioSettingsFragment && it.dialog != null } }
            val audio = settings.supportFragmentManager.fragments.filterIsInstance<AudioSettingsFragment>().single()
            SettingsScreens.screenshot(audio.requireDialog().window!!.decorView, "hub-audio")
            // Each switch is labelled in words, not its resource name respelled.
            val root = audio.requireDialog().window!!.decorView
            assertNull(com.pelrevel.android.pelrevel.cards.HaCards.find(root) { it is android.widget.TextView && it.text.startsWith("Base audio") })
            assertTrue(com.pelrevel.android.pelrevel.cards.HaCards.find(audio.binding.chimeSwitch.root) { it is android.widget.TextView && it.text.toString() == "Chime" } != null)
            val chime = audio.binding.chimeSwitch.settingsSwitch
            val wanted = !chime.isChecked
            chime.isPressed = true
            chime.performClick()
            chime.isPressed = false
            audio.navigationBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { stub.settings.baseConfigs[LoggedIn.ian]?.get(100L)?.path("chimeEnabled")?.asBoolean() == wanted }
        } finally {
            stub.settings.baseConfigs.remove(LoggedIn.ian)
            stub.push.configChanged(stub.push.site(LoggedIn.ian))
        }
    }

    /** The hub's Advanced page, opened from its row: the row of its list titled [title]. */
    private fun advancedRow(settings: MobileSettingsActivity, title: Int): android.view.View {
        (settings.detailFragment as BaseV4DetailsFragment).binding.advancedSettings.performClick()
        LoggedIn.waitFor(120_000) { settings.supportFragmentManager.fragments.any { it is AdvancedSettingsFragment && it.view != null } }
        val list = settings.supportFragmentManager.fragments.filterIsInstance<AdvancedSettingsFragment>().single().binding.advancedSettingsItems
        val rows = (0 until list.adapter!!.itemCount).map { SettingsScreens.row(list, it) }
        SettingsScreens.screenshot(list, "hub-advanced")
        return rows.single { it.findViewById<android.widget.TextView>(R.id.advancedSettingZWave).text == settings.getString(title) }
    }

    /** The hub's Advanced page lists its Z-Wave flows, and a tapped row starts its own: General exclusion opens the exclusion screen, waiting for the base. */
    @Test
    fun advancedRowStartsItsFlow() {
        advancedRow(openBase(), R.string.general_exclusion).performClick()
        val exclusion = DeviceScreens.start<com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity>(
            SettingsScreens.started(com.pelrevel.android.pelrevel.activities.GeneralExclusionActivity::class.java))
        SettingsScreens.screenshot(exclusion.window.decorView, "general-exclusion")
        // While the request is under way only the waiting state shows: its instructions and spinner, not the found device.
        val text = { id: Int -> exclusion.findViewById<android.widget.TextView>(id).text.toString() }
        assertEquals(listOf("", exclusion.getString(R.string.remove_ha_instructions)), listOf(text(R.id.instructions1TextView), text(R.id.instructions2TextView)))
        assertFalse(exclusion.findViewById<android.view.View>(R.id.removeFailedDeviceBtn).isShown)
        assertNull(exclusion.confirmDialog)
        // No device is set to leave: the base answers with a timeout, and the screen offers Retry.
        LoggedIn.waitFor(120_000) { exclusion.confirmDialog?.isShowing == true }
        assertFalse(text(R.id.instructions2TextView) == exclusion.getString(R.string.found_device))
    }

    /** Learn mode: the screen waits while the hub is in learn mode; no controller takes the hub in, so it ends with a timeout, which the screen shows, and closes. */
    @Test
    fun learnModeShowsItsAnswerAndCloses() {
        advancedRow(openBase(), R.string.learn_mode).performClick()
        val learn = DeviceScreens.start<ZWaveLearnModeActivity>(SettingsScreens.started(ZWaveLearnModeActivity::class.java))
        assertFalse(learn.isFinishing)
        LoggedIn.waitFor(120_000) { learn.isFinishing }
        assertTrue(AddRuleActivityTest.containsText(ShadowToast.getLatestToast().view!!, learn.getString(R.string.learn_mode_failed)))
    }

    /** Reset controller: the hub forgets its devices, and the screen shows its success, then closes. */
    @Test
    fun resetControllerEndsWithSuccessAndCloses() {
        advancedRow(openBase(), R.string.reset_controller).performClick()
        val reset = Robolectric.buildActivity(ResetControllerActivity::class.java, SettingsScreens.started(ResetControllerActivity::class.java)).setup().get()
        SettingsScreens.screenshot(reset.window.decorView, "reset-controller")
        LoggedIn.waitFor(120_000) { reset.binding.instructions2TextView.text == reset.getString(R.string.reset_successful_desc) }
        SettingsScreens.screenshot(reset.window.decorView, "reset-controller-done")
        assertTrue(LoggedIn.stub.ha.devices(LoggedIn.ian).isEmpty())
        assertNull(com.pelrevel.android.pelrevel.rules.RuleConfig().haDeviceProvider.findDeviceById(11))
        assertFalse(reset.isFinishing)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(reset.isFinishing)
    }
}
