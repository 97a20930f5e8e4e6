package com.pelrevel.android.pelrevel.dashboard

import android.os.Looper
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.AddRuleActivityTest
import com.pelrevel.android.pelrevel.activities.Console
import com.pelrevel.android.pelrevel.activities.ConsoleApplication
import com.pelrevel.android.pelrevel.cards.HistoryCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.DashboardPush
import java.time.Duration

/**
 * The console's History card at a start (a class of its own: one console sign-in a JVM, and the stand-in's
 * event log to itself): the events the site logged before the sign-in are listed (push recentEvents).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryCardConsoleTest {

    @Test
    fun theSitesEarlierEventsAreOnTheHistoryCardAfterTheSignIn() {
        // The site was armed and disarmed at its base before this start.
        val site = LoggedIn.stub.push.site(LoggedIn.stub.rest.subscriber(LoggedIn.USERNAME, -1).ians[0])
        LoggedIn.stub.dashboard.log(site, DashboardPush.ARMED, "Master")
        LoggedIn.stub.dashboard.log(site, DashboardPush.DISARMED, "Master")
        val dashboard = Console.dashboard()
        val events = listOf("System disarmed", "System armed")
        val shown = { Dash.find(dashboard.window.decorView, HistoryCard::class.java)?.let { card -> events.filter { AddRuleActivityTest.containsText(card, it) } } }
        // The titles come with the event types, on the app's next connect pass (30 s after the login's).
        runCatching { LoggedIn.waitFor(120_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shown() == events } }
        assertEquals("the History card's events", events, shown())
    }
}
