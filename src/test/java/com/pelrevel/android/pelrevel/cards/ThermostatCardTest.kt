package com.pelrevel.android.pelrevel.cards

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Thermostat: the ThermostatCard's widget sends the mode and fan mode picked in its spinners (push
 * setThermostatMode, setThermostatFanMode) and, 2 s after the last tap on a setpoint arrow, the new
 * setpoint (push setThermostatSetpoint); the stand-in (HaPush) keeps them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
class ThermostatCardTest {

    private val thermostat get() = LoggedIn.stub.ha.device(LoggedIn.ian, 13)

    @After
    fun giveBack() {
        thermostat.opMode = 1
        thermostat.fanMode = 0
        thermostat.basicStatus = 0
        thermostat.setpoints[1] = intArrayOf(68, 0, 1)
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.idleFor(300)
    }

    @Test
    fun modeFanAndSetpointAreSet() {
        val (dash, card) = HaCards.open<ThermostatCard>("ThermostatCard")
        val widget = HaCards.find(card) { it is ThermostatWidget } as ThermostatWidget

        // Heat setpoint: two taps up from 68, sent once as 70, though the room's temperature arrives in between.
        repeat(2) { CameraSetup.touch(widget.findViewById(R.id.heatUpView)) }
        thermostat.basicStatus = 71
        LoggedIn.stub.ha.statusChanged(LoggedIn.stub.push.site(LoggedIn.ian))
        LoggedIn.waitFor(120_000) { widget.findViewById<TextView>(R.id.current_temp_text_view).text.toString() == "71" }
        HaCards.advance(2_500)
        LoggedIn.waitFor(120_000) { thermostat.setpoints[1]!![0] == 70 }

        select(widget.findViewById(R.id.fan_mode_spinner), dash.getString(FAN_ON))
        LoggedIn.waitFor(120_000) { thermostat.fanMode == 1 }

        select(widget.findViewById(R.id.mode_spinner), dash.getString(R.string.cool))
        LoggedIn.waitFor(120_000) { thermostat.opMode == 2 }
        assertEquals(68 + 2, thermostat.setpoints[1]!![0])
    }

    /** Picks the entry [text] of the spinner, as the user's choice reaches the widget. */
    private fun select(spinner: Spinner, text: String) {
        LoggedIn.waitFor(120_000) { spinner.onItemSelectedListener != null }
        assertTrue("the spinner is not reached", CameraSetup.reached(spinner))
        val position = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == text }
        spinner.setSelection(position)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.selectedView, position, spinner.adapter.getItemId(position))
        LoggedIn.idleFor(300)
    }

    private companion object {
        val FAN_ON = com.pelrevel.android.pelrevel.dashboard.tablet.fragments.hadevice.FanMode.values().first { it.value == 1 }.nameResId
    }
}
