package com.pelrevel.android.pelrevel.fragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** Monitoring > Test mode: the hours chosen turn monitoring off at the stand-in for that long. */
@RunWith(RobolectricTestRunner::class)
class MonitoringTestModeFragmentTest {

    @Test
    fun chosenHoursTurnMonitoringOff() {
        val settings = SettingsScreens.open("Monitoring")
        settings.findViewById<View>(R.id.monitoring_test_mode_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as MonitoringTestModeFragment).requireView()
        val hours = screen.findViewById<View>(R.id.test_mode_spinner_layout).findViewById<Spinner>(R.id.settings_spinner)
        LoggedIn.waitFor(10_000) { hours.count > 2 }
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
            LoggedIn.waitFor(10_000) { monitoring.offUntil > 0 }
            val off = monitoring.offUntil - sent
            assertTrue("monitoring off for $off ms", off in 4 * 3_600_000L..4 * 3_600_000L + 60_000L)
        } finally {
            monitoring.offUntil = 0
        }
    }
}
