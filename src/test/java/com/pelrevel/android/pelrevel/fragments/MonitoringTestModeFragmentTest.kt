package com.pelrevel.android.pelrevel.fragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Monitoring > Test mode: the hours chosen turn monitoring off at the stand-in for that long; while in test
 * the screen shows when the test ends, and End test turns monitoring on again.
 */
@RunWith(RobolectricTestRunner::class)
class MonitoringTestModeFragmentTest {

    @Test
    fun chosenHoursTurnMonitoringOff() {
        val settings = SettingsScreens.open("Monitoring")
        settings.findViewById<View>(R.id.monitoring_test_mode_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as MonitoringTestModeFragment).requireView()
        val hours = screen.findViewById<View>(R.id.test_mode_spinner_layout).findViewById<Spinner>(R.id.settings_spinner)
        LoggedIn.waitFor(120_000) { hours.count > 2 }
        val monitoring = LoggedIn.stub.settings.monitoring(LoggedIn.ian)
        try {
            // The app takes a choice only after the user touched the spinner.
            val now = SystemClock.uptimeMillis()
            hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
            SettingsScreens.select(hours, 2) // "4 hours"
            SettingsScreens.screenshot(settings.window.decorView, "test-mode")
            val sent = StubServer.now()
            settings.binding.navBar.rightNavText!!.performClick()
            LoggedIn.waitFor(120_000) { monitoring.offUntil > 0 }
            val off = monitoring.offUntil - sent
            assertTrue("monitoring off for $off ms", off in 4 * 3_600_000L..4 * 3_600_000L + 60_000L)
            assertEquals(9, LoggedIn.stub.push.site(LoggedIn.ian).monitoringState) // ACCOUNT_IN_TEST
        } finally {
            LoggedIn.stub.settings.testMode(LoggedIn.ian, 0)
        }
    }

    @Test
    fun endTestTurnsMonitoringBackOn() {
        val dashboard = LoggedIn.dashboard()
        val ian = LoggedIn.ian
        // The site goes in test for 2 hours (as the test above turns it on): the app hears the site's state
        // (globalStatus) and asks for the end time (subscriberInfo).
        LoggedIn.stub.settings.testMode(ian, 2)
        val ends = LoggedIn.stub.settings.monitoring(ian).offUntil
        try {
            LoggedIn.waitFor(120_000) { LoggedIn.state.systemStatusProvider.find().let { it.isAccountInTest && it.testEndTime == ends } }
            val settings = SettingsScreens.open("Monitoring", dashboard)
            settings.findViewById<View>(R.id.monitoring_test_mode_layout).performClick()
            LoggedIn.idleFor(500)
            val screen = (settings.detailFragment as MonitoringTestModeFragment).requireView()
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.test_mode_layout).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.enable_test_mode_layout).visibility)
            val end = SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US).format(Date(ends))
            assertEquals(settings.getString(R.string.test_mode_will_end_param, end),
                screen.findViewById<TextView>(R.id.test_mode_duration_text_view).text.toString())
            SettingsScreens.screenshot(settings.window.decorView, "test-mode-on")
            // The test is made 3 hours long while the screen shows it: the screen shows the new end.
            LoggedIn.stub.settings.testMode(ian, 3)
            val later = SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US).format(Date(LoggedIn.stub.settings.monitoring(ian).offUntil))
            LoggedIn.waitFor(120_000) { screen.findViewById<TextView>(R.id.test_mode_duration_text_view).text.toString() ==
                    settings.getString(R.string.test_mode_will_end_param, later) }

            screen.findViewById<View>(R.id.end_test_button).performClick()
            LoggedIn.waitFor(120_000) { LoggedIn.stub.settings.monitoring(ian).offUntil == 0L }
            assertEquals(7, LoggedIn.stub.push.site(ian).monitoringState) // ACCOUNT_MONITORED
            // The stand-in's globalStatus reaches the screen: monitored, test mode can be turned on again.
            LoggedIn.waitFor(120_000) { screen.findViewById<View>(R.id.enable_test_mode_layout).visibility == View.VISIBLE }
            assertEquals(View.GONE, screen.findViewById<View>(R.id.test_mode_layout).visibility)
        } finally {
            LoggedIn.stub.settings.testMode(ian, 0)
        }
    }
}
