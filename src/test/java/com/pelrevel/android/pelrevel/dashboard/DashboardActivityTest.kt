package com.pelrevel.android.pelrevel.dashboard

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.MobileSettingsActivity
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProviderOrmImpl
import com.pelrevel.android.pelrevel.cards.CardContainer
import com.pelrevel.android.pelrevel.fragments.BypassSensorDialog
import com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment
import com.pelrevel.android.pelrevel.fragments.SelectArmModeFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.utils.NavigationHelper
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowToast
import stubs.server.PushHandler

/**
 * The dashboard after login: the arm control (ArmControlView) shows the state the base reports, and
 * arming and disarming go from its buttons through SelectArmModeFragment, the code keypads
 * (ExitDelay/DisarmUserVerificationFragment) and BypassSensorDialog to the push armStateChange.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DashboardActivityTest {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun login() {
        dashboard = Dash.dashboard()
    }

    @After
    fun leaveDisarmed() = Dash.leaveDisarmed()

    @Test
    fun showsTheSystemStateAndTheDeviceCardsAfterLogin() {
        val arm = Dash.armControl(dashboard)
        assertEquals(PushHandler.READY, Dash.site.armState)
        assertEquals(dashboard.getString(R.string.disarmed), Dash.status(dashboard))
        assertTrue(arm.findViewById<View>(R.id.arm_btn).isShown)
        LoggedIn.waitFor(120_000) { Dash.find(dashboard.window.decorView, CardContainer::class.java)!!.childCount > 0 }
        Dash.screenshot(dashboard.window.decorView, "dashboard")

        // A sensor opened at the base reaches the dashboard as not ready.
        LoggedIn.stub.push.setFaulted(LoggedIn.ian, 1, true)
        LoggedIn.waitFor(120_000) { dashboard.armStateInfoProvider.armState.name == "NOT_READY" }
    }

    @Test
    fun armsAwayWithTheUserCodeThroughTheExitDelayAndDisarms() {
        shortExitDelay(2)
        // The exit delay lasts 2 s: on a busy machine it may be over before a wait looks, so what the arm
        // control showed is kept as it shows it.
        val shown = mutableListOf<String>()
        Dash.armControl(dashboard).findViewById<TextView>(R.id.arm_status_text_view).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: android.text.Editable?) { shown += s.toString() }
        })
        arm(R.id.away_card)
        Dash.enterCode(dashboard, "1234")

        // The base took the arming: in its exit delay, or already past it in the state asked for.
        LoggedIn.waitFor(120_000) {
            Dash.site.futureArmState == PushHandler.ARM_AWAY && Dash.site.armState in setOf(PushHandler.EXIT_DELAY, PushHandler.ARM_AWAY)
        }
        assertEquals(PushHandler.ARM_AWAY, Dash.site.futureArmState)
        LoggedIn.waitFor(120_000) { dashboard.getString(R.string.arming) in shown }
        // The base ends the exit delay in the state asked for.
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.armed_away) }
        assertEquals(PushHandler.ARM_AWAY, Dash.site.armState)

        disarm(R.id.disarm_btn)
        assertEquals(PushHandler.READY, Dash.site.armState)
    }

    @Test
    fun armsInstantAtOnceWithoutAnExitDelay() {
        arm(R.id.instant_card)
        Dash.enterCode(dashboard, "1234")

        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.armed_night) }
        assertEquals(PushHandler.ARMED_STAY_INSTANT, Dash.site.armState)

        // Settings from the menu while armed: the code keypad says why it asks for the code.
        openSettingsFromTheMenu()
        prompts("The system is armed. Enter your code to disarm it and change settings.")
    }

    @Test
    fun settingsFromTheMenuIsLeftByItsBackArrow() {
        openSettingsFromTheMenu()
        val settings = org.robolectric.Robolectric.buildActivity(MobileSettingsActivity::class.java,
            SettingsScreens.started(MobileSettingsActivity::class.java)).setup().get()
        LoggedIn.idleFor(300)
        SignIn.tap(settings.binding.navigationBar.backButton!!)
        assertTrue("Settings stays after its back arrow", settings.isFinishing)
    }

    /** The menu's Settings, touched in the drawer that the menu button opens. */
    private fun openSettingsFromTheMenu() {
        SignIn.tap(dashboard.findViewById(R.id.settingsBtn))
        val menu = dashboard.findViewById<ListView>(R.id.navigation_list_view)
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888))
        val drawer = dashboard.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.navigation_drawer)
        // The drawer slides in as frames are drawn.
        LoggedIn.waitFor(120_000) { LoggedIn.idleFor(50); dashboard.window.decorView.draw(frame); drawer.isDrawerOpen(menu.parent as View) }
        SignIn.tapRow(menu, (0 until menu.adapter.count).first { menu.adapter.getItem(it) == NavigationHelper.NavigationMenuItem.SETTINGS })
    }

    @Test
    fun armsStayAndIsDisarmedDuringTheEntryDelay() {
        shortExitDelay(1)
        arm(R.id.stay_card)
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.armed_stay) }
        assertEquals(PushHandler.ARM_STAY, Dash.site.armState)

        // The front door opens: the base counts down its entry delay.
        LoggedIn.stub.dashboard.openWhileArmed(LoggedIn.ian, 1, 600) // longer than a busy machine takes to disarm
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.entry_delay) }
        // The screen is woken for it.
        LoggedIn.waitFor(120_000) { ShadowPowerManager.getLatestWakeLock()?.let { shadowOf(it).timesHeld > 0 } == true }
        disarm(R.id.exit_delay_countdown_textview)
        assertEquals(PushHandler.NOT_READY, Dash.site.armState) // disarmed, the door still open
    }

    @Test
    fun armingWithAnOpenSensorAsksToBypassItAndArmsWithItBypassed() {
        LoggedIn.stub.push.setFaulted(LoggedIn.ian, 1, true)
        LoggedIn.waitFor(120_000) { dashboard.armStateInfoProvider.armState.name == "NOT_READY" }
        arm(R.id.away_card)

        LoggedIn.waitFor(120_000) { Dash.fragment<BypassSensorDialog>(dashboard, "bypassSensor")?.view != null }
        val bypass = Dash.fragment<BypassSensorDialog>(dashboard, "bypassSensor")!!.requireView()
        val sensors = bypass.findViewById<ListView>(R.id.sensor_list)
        assertEquals(1, sensors.adapter.count)
        assertTrue(texts(sensors.adapter.getView(0, null, sensors)).contains("Front Door"))
        Dash.screenshot(bypass.rootView, "bypass")
        // Above the open sensors, what the dialog asks: a heading and its question.
        for (id in listOf(R.id.header_text_view, R.id.description_text_view)) {
            val words = bypass.findViewById<TextView>(id)
            SignIn.assertOnScreen(words)
            assertTrue(words.text.isNotBlank() && words.bottom <= sensors.top)
        }
        assertEquals("Cancel", bypass.findViewById<TextView>(R.id.negative_button).text.toString())
        assertEquals("Bypass and arm", bypass.findViewById<TextView>(R.id.positive_button).text.toString())
        bypass.findViewById<View>(R.id.positive_button).performClick()

        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.site.armState == PushHandler.EXIT_DELAY }
        assertEquals(setOf(1), Dash.site.bypassed)
    }

    @Test
    fun theCodeKeypadShowsItsDigitsInFourRowsOfThreeAndItsBackspaceTakesADigitBack() {
        arm(R.id.away_card)
        LoggedIn.waitFor(120_000) { Dash.fragment<UsercodeVerificationFragment>(dashboard, "keypad")?.view != null }
        val fragment = Dash.fragment<UsercodeVerificationFragment>(dashboard, "keypad")!!
        val keypad = fragment.requireView()
        Dash.screenshot(keypad.rootView, "keypad")
        val rows = listOf(listOf(R.id.keypad_one, R.id.keypad_two, R.id.keypad_three),
            listOf(R.id.keypad_four, R.id.keypad_five, R.id.keypad_six),
            listOf(R.id.keypad_seven, R.id.keypad_eight, R.id.keypad_nine),
            listOf(R.id.bottom_left_cell, R.id.keypad_zero, R.id.keypad_backspace))
        val shown = rows.map { row -> row.map { texts(keypad.findViewById(it)) } }
        assertEquals(listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"),
            listOf(dashboard.getString(R.string.cancel), "0", dashboard.getString(R.string.delete))), shown)
        // Each row's keys stand side by side, left to right, and each row below the one before.
        val at = rows.map { row -> row.map { IntArray(2).also { xy -> keypad.findViewById<View>(it).getLocationInWindow(xy) } } }
        for (row in at) {
            assertTrue(row.all { it[1] == row[0][1] } && row[0][0] < row[1][0] && row[1][0] < row[2][0])
        }
        assertTrue((1 until 4).all { at[it][0][1] > at[it - 1][0][1] })

        // A wrong digit taken back with backspace: the code is still the user's.
        Dash.touch(fragment, R.id.keypad_nine)
        Dash.touch(fragment, R.id.keypad_backspace)
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.site.armState == PushHandler.EXIT_DELAY }
    }

    @Test
    fun stayWithOnlyTheMotionSensorOpenAsksForTheCodeAndArms() {
        // The dashboard takes in a new arm state after the state itself changes (a posted refresh that
        // closes an open arming keypad): wait for that refresh, as a user's tap comes after it.
        var refreshed = false
        val listener = object : ArmStateInfoProvider.ArmStateChangedListener {
            override fun onArmStateChanged(oldArmState: PelreVelApi.ArmState, newArmState: PelreVelApi.ArmState) {
                refreshed = refreshed || newArmState == PelreVelApi.ArmState.NOT_READY
            }
            override fun onFutureArmStateChanged(oldArmState: PelreVelApi.ArmState, newArmState: PelreVelApi.ArmState) = Unit
        }
        dashboard.armStateInfoProvider.addArmStateChangedListener(listener)
        LoggedIn.stub.push.setFaulted(LoggedIn.ian, 2, true)
        LoggedIn.waitFor(120_000) { refreshed }
        // The opened sensor is announced: its name, then what it reports after a separator.
        LoggedIn.waitFor(120_000) { ShadowToast.getTextOfLatestToast()?.startsWith("Living Room Motion") == true }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Living Room Motion: "))
        dashboard.armStateInfoProvider.removeArmStateChangedListener(listener)

        // The motion sensor is not watched in Stay: nothing to bypass, the code keypad comes at once.
        arm(R.id.stay_card)
        assertNull(Dash.fragment<BypassSensorDialog>(dashboard, "bypassSensor"))
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.site.armState == PushHandler.EXIT_DELAY }
        assertEquals(PushHandler.ARM_STAY, Dash.site.futureArmState)
    }

    @Test
    fun aWrongCodeIsRefusedAndNothingIsSent() {
        arm(R.id.away_card)
        prompts("Enter your code to arm")
        val keypad = Dash.enterCode(dashboard, "9999")

        // ToastHelper warns (invalid_keycode) and the keypad stays for another try.
        assertTrue(keypad.isAdded)
        LoggedIn.idleFor(1_000)
        assertEquals(PushHandler.READY, Dash.site.armState)
    }

    /** The code keypad's title reads [words]. */
    private fun prompts(words: String) = LoggedIn.waitFor(120_000) {
        Dash.fragment<UsercodeVerificationFragment>(dashboard, "keypad")?.view?.findViewById<TextView>(R.id.verify_code_text)?.text?.toString() == words
    }

    /** Taps the arm button and the mode card; the code keypad follows. */
    private fun arm(modeCard: Int) {
        Dash.armControl(dashboard).findViewById<View>(R.id.arm_btn).performClick()
        val select = Dash.fragment<SelectArmModeFragment>(dashboard, "SelectArmModeFragment")!!
        // The modes the disarmed system offers, each with its word, in the window with Cancel.
        val modes = select.requireView()
        assertEquals(listOf("Away", "Stay", "Night"), listOf(R.id.away_card, R.id.stay_card, R.id.instant_card).map { texts(modes.findViewById(it)) })
        Dash.assertInReach(modes.rootView)
        Dash.screenshot(modes.rootView, "arm-modes")
        SignIn.tap(select.requireView().findViewById(modeCard))
        LoggedIn.idleFor(200)
        assertNull("the arm-mode choice closes once a mode is picked", Dash.fragment<SelectArmModeFragment>(dashboard, "SelectArmModeFragment"))
    }

    /** Taps a disarm control and enters the user code; waits until the base is disarmed. */
    private fun disarm(control: Int) {
        LoggedIn.waitFor(120_000) { Dash.armControl(dashboard).findViewById<View>(control).isShown }
        Dash.armControl(dashboard).findViewById<View>(control).performClick()
        assertTrue(Dash.fragment<androidx.fragment.app.Fragment>(dashboard, "keypad") is DisarmUserVerificationFragment)
        prompts("Enter your code to disarm")
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.site.armState == PushHandler.READY || Dash.site.armState == PushHandler.NOT_READY }
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
    }

    /** The base's exit delay, as its settings (hppConfig) give it to the app. */
    private fun shortExitDelay(seconds: Int) {
        val site = Dash.site
        site.exitDelay = seconds
        LoggedIn.stub.push.configChanged(site)
        val settings = SystemCommonProviderOrmImpl()
        LoggedIn.waitFor(120_000) { settings.find()?.exitDelay == seconds }
    }

    private fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }
}
