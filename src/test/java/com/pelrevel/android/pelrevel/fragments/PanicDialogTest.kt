package com.pelrevel.android.pelrevel.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.DashboardPush
import java.time.Duration

/**
 * A panic alarm from the dashboard: the arm control's panic button (shown while the console hears its
 * base on the local network) opens PanicDialog; a responder sends the push panicAlarm, the base goes
 * to ALARMED with that panic zone, and the arm control shows the panic alarm. The dialog's countdown is
 * instrumented so that the System.currentTimeMillis it reads is Robolectric's clock, which the test moves on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.pelrevel.android.pelrevel.fragments.PanicDialog\$CountdownCallback"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PanicDialogTest {

    private lateinit var dashboard: DashboardActivity

    @Before
    fun login() {
        dashboard = Dash.dashboard()
    }

    @After
    fun leaveDisarmed() = Dash.leaveDisarmed()

    @Test
    fun thePoliceChoiceAlarmsTheBaseAndTheDashboardShowsThePanic() {
        val panic = Dash.hearBase(dashboard)
        // Opened and cancelled twice, it opens again a third time.
        repeat(3) {
            if (it > 0) Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment")!!.requireView()
                .findViewById<View>(R.id.cancel_panic_button).performClick()
            LoggedIn.waitFor(120_000) { Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment") == null }
            panic.performClick()
            LoggedIn.waitFor(120_000) { Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment")?.view != null }
        }
        val dialog = Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment")!!
        assertTrue(dialog.dialog!!.isShowing && dialog.requireView().isShown)
        Dash.screenshot(dialog.requireView(), "panic")
        // At rest: no progress, no message; the close button reads Cancel.
        val progress = dialog.requireView().findViewById<View>(R.id.panic_progress_bar)
        assertFalse(progress.isShown || dialog.requireView().findViewById<View>(R.id.panic_timeout_text_view).isShown)
        assertEquals("Cancel", dialog.requireView().findViewById<TextView>(R.id.cancel_panic_button).text.toString())
        dialog.requireView().findViewById<View>(R.id.police_emergency).performClick()
        assertTrue(progress.isShown) // while the panic is being sent

        LoggedIn.waitFor(120_000) { Dash.site.armState == DashboardPush.ALARMED }
        assertEquals(setOf(63), Dash.site.alarmed) // the police panic zone
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.panic_alarm) }
        val reason = Dash.armControl(dashboard).findViewById<TextView>(R.id.alarm_reason_text_view).text.toString()
        assertEquals(dashboard.getString(R.string.panic_alarm_police), reason)
        val description = Dash.armControl(dashboard).findViewById<TextView>(R.id.alarm_description_text_view).text.toString()
        assertEquals("The monitoring center has been notified. Enter your code to disarm and stop the alarm.", description)
        // The alarm closes the dialog (the arm state's listener), apart from the status the DSS event writes.
        LoggedIn.waitFor(120_000) { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        // The alarm's disarm control shows, with its word.
        val disarm = Dash.armControl(dashboard).findViewById<android.widget.ImageView>(R.id.disarm_btn)
        Dash.screenshot(Dash.armControl(dashboard), "panic-alarm")
        assertTrue(disarm.isShown && disarm.width > 0 && disarm.height > 0)

        // A second panic in the session, a minute later, while the base takes a while to answer: its wait
        // counts from its own touch. The clock is Robolectric's, which the countdown reads; it runs
        // a second at a time, the main looper taking in between what the push socket brought (its pongs).
        Dash.disarm(dashboard, "1234")
        val looper = shadowOf(Looper.getMainLooper())
        fun seconds(n: Int) = repeat(n) { looper.idleFor(Duration.ofSeconds(1)); LoggedIn.idle() }
        seconds(61)
        val base = LoggedIn.stub.dashboard
        base.holding = true
        try {
            panic.performClick()
            LoggedIn.waitFor(120_000) { Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment")?.view != null }
            val second = Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment")!!.requireView()
            second.findViewById<View>(R.id.medical_emergency).performClick()
            LoggedIn.waitFor(120_000) { synchronized(base.held) { base.held.size == 1 } } // the base got it
            val spinner = second.findViewById<View>(R.id.panic_progress_bar)
            val words = second.findViewById<TextView>(R.id.panic_timeout_text_view)
            seconds(2)
            assertTrue("the spinner alone at 2 s, not \"${words.text}\"", spinner.isShown && !words.isShown)
            seconds(30)
            assertTrue(spinner.isShown && words.isShown)
            assertEquals(dashboard.getString(R.string.confirming_panic), words.text.toString())
            seconds(27)
            assertTrue(spinner.isShown)
            assertEquals("at 59 s", dashboard.getString(R.string.confirming_panic), words.text.toString())
            seconds(3)
            assertFalse(spinner.isShown)
            assertEquals(dashboard.getString(R.string.panic_unsuccessful_dial_911), words.text.toString())
            Dash.screenshot(second, "panic-no-answer")
        } finally {
            base.release()
        }
        // Once the base answers, the medical panic alarms and closes the dialog.
        LoggedIn.waitFor(120_000) { Dash.site.armState == DashboardPush.ALARMED }
        assertEquals(setOf(62), Dash.site.alarmed)
        LoggedIn.waitFor(120_000) { Dash.fragment<PanicDialog>(dashboard, "panicDialogFragment") == null }
    }
}
