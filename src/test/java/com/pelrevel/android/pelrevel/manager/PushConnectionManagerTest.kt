package com.pelrevel.android.pelrevel.manager

import android.os.Looper
import android.view.View
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider.ConnectionType
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.model.services.push.PushSocketManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.NetworkPush
import stubs.server.PushHandler
import java.time.Duration

/**
 * Keep working when the cloud can't be reached: a console (ConsoleApplication: provisioned with its UUID and the base's
 * hotspot address, here the stand-in's) on the home's Wi-Fi signs in and talks to the cloud's push service
 * (loginWithUUID). The home's internet goes down: the cloud can't be reached (the stand-in's cloud listener drops
 * the socket and refuses new ones) and the console is on its base's own hotspot (the base's hppConfig names it).
 * The app's next connection pass (ApplicationStateManager, every 30 s; ConnectSuccessHandler's console branch)
 * connects to the base locally (PushConnectionManager's BASE_HOTSPOT socket, wss://{hotspot_ip}:4243/push/13: the
 * stand-in's PushHandler.startLocal), and arming and disarming work through it: the arm and the disarm come on top
 * of the dashboard's History card as they happen (at the console's size: only the tablet dashboard shows the card).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi")
class PushConnectionManagerTest {

    @Test
    fun whenTheCloudCantBeReachedTheConsoleArmsThroughItsBase() {
        val stub = LoggedIn.stub
        val base = stub.push.startLocal(PushSocketManager.PORT_BASE)
        val dashboard = Console.dashboard()
        val connection = { LoggedIn.state.connectionInfoProvider.connectionType }
        assertTrue(LoggedIn.state.isTablet)
        assertEquals(ConnectionType.IBP, connection())
        assertTrue(base.connections.isEmpty())

        Console.joinWifi(NetworkPush.hotspotSsid(LoggedIn.ian))
        stub.push.unreachable()
        LoggedIn.waitFor(120_000) { connection() == ConnectionType.NONE }
        // The disconnect's token refresh (MFA GetJWT) reschedules the next pass when it answers: an answer after
        // the clock has moved would set that pass 30 s past it, never run. The clock moves once it has answered.
        LoggedIn.waitFor(120_000) { LoggedIn.state.isPollingActive() && MFAManager.getInstance().currentRequest == null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        try {
            LoggedIn.waitFor(120_000) { connection() == ConnectionType.BASE_VIA_HOTSPOT }
        } catch (e: AssertionError) {
            throw AssertionError("connection ${connection()}, on the base's network ${NetworkConnectionManager.instance.isOnAllowedNetwork} " +
                "(hotspot \"${LoggedIn.state.baseHotspotSsid}\"), base sockets ${base.connections.size}", e)
        }

        Dash.arm(dashboard, R.id.away_card, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.arming) }
        assertEquals(PushHandler.EXIT_DELAY, Dash.site.armState)
        Dash.screenshot(dashboard.window.decorView, "areaIJ-console-local")
        assertTrue(stub.push.connections.isEmpty())
        assertEquals(1, base.connections.size)

        Dash.armControl(dashboard).findViewById<View>(R.id.cancel_button).performClick()
        Dash.enterCode(dashboard, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
        assertEquals(PushHandler.READY, Dash.site.armState)

        // The arm and the disarm come on top of the History card as they happen, newest first (the base's newEvent).
        val titles = { Dash.historyTitles(dashboard).take(2) }
        runCatching { LoggedIn.waitFor(120_000) { titles() == listOf("System disarmed", "System armed") } }
        assertEquals("the History card's events", listOf("System disarmed", "System armed"), titles())
    }
}
