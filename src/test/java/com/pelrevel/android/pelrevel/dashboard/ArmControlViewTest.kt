package com.pelrevel.android.pelrevel.dashboard

import android.view.View
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SignIn
import com.pelrevel.android.pelrevel.fragments.AlarmCanceledDialog
import com.pelrevel.android.pelrevel.fragments.PanicDialog
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.DashboardPush
import stubs.server.PushHandler

/**
 * The arm control's panic and alarm rules: cancelling the panic dialog sends nothing; during an alarm
 * (here a fire panic from a keypad at the base) the panic button opens no dialog; a wrong user code
 * leaves the alarm on and the right one disarms it. Cancel during the exit delay is a disarm with the user code.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArmControlViewTest {

    @After
    fun leaveDisarmed() = Dash.leaveDisarmed()

    @Test
    fun cancelSendsNoPanicAndDuringAnAlarmOnlyTheRightCodeStopsIt() {
        val dashboard = Dash.dashboard()
        tapPanic(dashboard)
        LoggedIn.waitFor(120_000) { dialog(dashboard)?.view != null }
        dialog(dashboard)!!.requireView().findViewById<View>(R.id.cancel_panic_button).performClick()
        LoggedIn.idleFor(1_000)
        assertTrue(dialog(dashboard)?.isAdded != true)
        assertEquals(PushHandler.READY, Dash.site.armState)

        LoggedIn.stub.dashboard.panic(Dash.site, "fire")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.panic_alarm) }
        val reason = Dash.armControl(dashboard).findViewById<TextView>(R.id.alarm_reason_text_view).text.toString()
        assertEquals(dashboard.getString(R.string.panic_alarm_fire), reason)
        tapPanic(dashboard)
        LoggedIn.idleFor(500)
        assertTrue(dialog(dashboard)?.isAdded != true)

        Dash.armControl(dashboard).findViewById<View>(R.id.disarm_btn).performClick()
        Dash.enterCode(dashboard, "9999")
        LoggedIn.idleFor(1_000)
        assertEquals(DashboardPush.ALARMED, Dash.site.armState)
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
        assertEquals(PushHandler.READY, Dash.site.armState)
        assertTrue(Dash.site.alarmed.isEmpty())

        // The alarm-aborted dialog: its heading above its message, and OK, a button, closes it.
        LoggedIn.waitFor(120_000) { Dash.fragment<AlarmCanceledDialog>(dashboard, "ALARM_CANCELED_DIALOG")?.view != null }
        val cancelled = Dash.fragment<AlarmCanceledDialog>(dashboard, "ALARM_CANCELED_DIALOG")!!.requireView()
        val (heading, message) = listOf(R.id.header_text_view, R.id.description_text_view).map { cancelled.findViewById<TextView>(it) }
        assertEquals(dashboard.getString(R.string.alarm_aborted), heading.text.toString())
        assertTrue(heading.bottom <= message.top && message.text.isNotEmpty())
        Dash.screenshot(cancelled.rootView, "alarm-cancelled")
        val ok = cancelled.findViewById<TextView>(R.id.positive_button)
        assertTrue(ok.text.toString() == "OK" && ok.background != null)
        SignIn.tap(ok)
        assertTrue(Dash.fragment<AlarmCanceledDialog>(dashboard, "ALARM_CANCELED_DIALOG") == null)
    }

    @Test
    fun cancelDuringTheExitDelayAsksForTheCodeAndDisarms() {
        val dashboard = Dash.dashboard()
        Dash.arm(dashboard, R.id.away_card, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.arming) }
        assertEquals(PushHandler.EXIT_DELAY, Dash.site.armState)

        Dash.armControl(dashboard).findViewById<View>(R.id.cancel_button).performClick()
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
        assertEquals(PushHandler.READY, Dash.site.armState)
    }

    /** The console's panic button shows while it hears its base; tap it. */
    private fun tapPanic(dashboard: DashboardActivity) {
        Dash.hearBase(dashboard).performClick()
    }

    private fun dialog(dashboard: DashboardActivity): PanicDialog? = Dash.fragment(dashboard, "panicDialogFragment")
}
