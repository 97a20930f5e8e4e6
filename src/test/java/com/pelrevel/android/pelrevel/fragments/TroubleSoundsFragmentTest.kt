package com.pelrevel.android.pelrevel.fragments

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.phone.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings > Security > Trouble sounds: the silence start chosen is sent with the system's settings. */
@RunWith(RobolectricTestRunner::class)
class TroubleSoundsFragmentTest {

    @Test
    fun chosenSilenceStartIsSaved() {
        val settings = SettingsScreens.openSetting(LoggedIn.app.getString(R.string.security))
        settings.findViewById<View>(R.id.trouble_sounds_layout).performClick()
        LoggedIn.idleFor(500)
        val screen = (settings.detailFragment as TroubleSoundsFragment).requireView()
        val start = screen.findViewById<View>(R.id.start_layout).findViewById<Spinner>(R.id.settings_spinner)
        LoggedIn.waitFor(120_000) { start.count == 6 }
        // 10:00 PM (22), or 6:00 PM (18) when 10:00 PM is set already.
        val (position, wanted) = if (start.selectedItemPosition == 5) 4 to 18 else 5 to 22
        val saved = LoggedIn.stub.settings.systemSettings
        try {
            // The app takes a choice only after the user touched the spinner (SpinnerHelper).
            val now = SystemClock.uptimeMillis()
            start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            start.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1f, 1f, 0))
            SettingsScreens.select(start, position)
            SettingsScreens.screenshot(settings.window.decorView, "trouble-sounds")
            screen.findViewById<View>(R.id.save_button).performClick()
            LoggedIn.waitFor(120_000) { saved[LoggedIn.ian]?.path("troubleSilenceStart")?.asInt(-1) == wanted }
        } finally {
            saved.remove(LoggedIn.ian)
            LoggedIn.stub.settings.systemSettingsV3.remove(LoggedIn.ian)
        }
    }
}
