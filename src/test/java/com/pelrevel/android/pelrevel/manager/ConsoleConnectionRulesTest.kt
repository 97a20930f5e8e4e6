package com.pelrevel.android.pelrevel.manager

import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.activities.SettingsScreens
import com.pelrevel.android.pelrevel.activities.SystemUnavailableDialogActivity
import com.pelrevel.android.pelrevel.activities.WifiConfigActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider.ConnectionType
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.model.services.push.PushSocketManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The local connection's rule: only the base's own network leads to the base. With the cloud out of reach and the
 * console still on the home's Wi-Fi, the app's connection passes try the cloud again (refused) and nothing locally;
 * after a round without a connection it tells the user the system is unavailable (ConnectSuccessHandler), with a
 * link to the console's Wi-Fi settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class)
class ConsoleConnectionRulesTest {

    @Test
    fun offTheBasesNetworkTheConsoleDoesNotGoLocalAndSaysTheSystemIsUnavailable() {
        val stub = LoggedIn.stub
        val base = stub.push.startLocal(PushSocketManager.PORT_BASE)
        Console.dashboard()
        val connection = { LoggedIn.state.connectionInfoProvider.connectionType }

        stub.push.unreachable()
        LoggedIn.waitFor(120_000) { connection() == ConnectionType.NONE }
        while (shadowOf(LoggedIn.app).nextStartedActivity != null) Unit
        var unavailable: Intent? = null
        // The app's connection passes, every 30 s; each ends by scheduling the next. A pass is over once its
        // sign-in has answered (nothing left in the MFA queue: the disconnect's token refresh schedules a pass
        // too, so polling alone may be set before the pass's own answer) and its try of the cloud has been
        // refused (the socket no longer connecting); the next pass sees the refusal counted.
        val passOver = { LoggedIn.state.isPollingActive() && MFAManager.getInstance().currentRequest == null &&
            PushConnectionManager.instance.ibpSocketManager.getSocketState().isInDisconnectedState() }
        // The disconnect's own token refresh reschedules the next pass when it answers: the clock first moves after it.
        LoggedIn.waitFor(120_000) { passOver() }
        for (pass in 1..4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            LoggedIn.waitFor(120_000) { passOver() }
            unavailable = generateSequence { shadowOf(LoggedIn.app).nextStartedActivity }
                .firstOrNull { it.component?.className == SystemUnavailableDialogActivity::class.java.name }
            if (unavailable != null) break
        }
        assertNotNull(unavailable)
        assertEquals(ConnectionType.NONE, connection())
        assertTrue(base.connections.isEmpty())

        val screen = Robolectric.buildActivity(SystemUnavailableDialogActivity::class.java, unavailable).setup().get()
        SettingsScreens.layOut(screen.window.decorView)
        SettingsScreens.screenshot(screen.window.decorView, "system-unavailable")
        assertEquals(screen.getString(R.string.network_system_unavailable),
            screen.findViewById<TextView>(R.id.instructionsTextView).text.toString())
        assertTrue(screen.findViewById<ImageView>(R.id.houseImageView).height > 0)
        val wifi = screen.findViewById<TextView>(R.id.wifiDTVNormalTextView)
        assertTrue(wifi.isShown)
        assertEquals(screen.getString(R.string.network_wifi_settings), wifi.text.toString())
        wifi.performClick()
        SettingsScreens.started(WifiConfigActivity::class.java)
    }
}
