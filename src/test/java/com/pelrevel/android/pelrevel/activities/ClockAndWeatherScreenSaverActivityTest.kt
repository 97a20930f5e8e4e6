package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.fragments.WeatherFragment
import com.pelrevel.phone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The console's screen saver (ClockAndWeatherScreenSaverActivity, started by BaseActivity's idle
 * timer): a clock and the site's current weather (WeatherFragment, REST weather/current); it closes
 * itself when the system goes into a delay or an alarm.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClockAndWeatherScreenSaverActivityTest {

    @After
    fun leave() = Dash.leaveDisarmed()

    @Test
    fun showsTheSiteWeatherAndClosesOnAnAlarm() {
        val dashboard = Dash.dashboard()
        LoggedIn.stub.weather.setWeather(LoggedIn.ian, "Light Rain Showers", "rain", 51.4)
        // The weather is kept by the zip of the site's monitored address, which the app reads at login.
        val saver = Robolectric.buildActivity(ClockAndWeatherScreenSaverActivity::class.java,
            Intent(dashboard, ClockAndWeatherScreenSaverActivity::class.java)).setup().get()

        val weather = saver.supportFragmentManager.fragments.filterIsInstance<WeatherFragment>().single()
        val temp = weather.requireView().findViewById<TextView>(R.id.temp)
        LoggedIn.waitFor(120_000) { temp.text.toString() == "51°" }
        val scale = weather.requireView().findViewById<TextView>(R.id.scale)
        assertEquals("F", scale.text.toString())
        // The unit stands beside the temperature, on its line: 51°F.
        val at = { v: TextView -> IntArray(2).also { v.getLocationInWindow(it) } }
        assertTrue(at(scale)[0] >= at(temp)[0] + temp.width && at(scale)[1] < at(temp)[1] + temp.height && at(temp)[1] < at(scale)[1] + scale.height)
        assertEquals("Light Rain \nShowers ", weather.requireView().findViewById<TextView>(R.id.condition_text).text.toString())
        Dash.screenshot(saver.window.decorView, "screensaver")

        // A panic from a keypad at the base: the alarm must not stay behind the screen saver.
        LoggedIn.stub.dashboard.panic(Dash.site, "burglary")
        LoggedIn.waitFor(120_000) { saver.isFinishing }
        assertTrue(saver.isFinishing)
    }
}
