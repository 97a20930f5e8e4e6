package com.pelrevel.android.pelrevel.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.cards.HistoryCard
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.CameraSetup
import com.pelrevel.android.pelrevel.models.SiteProfile
import com.pelrevel.android.pelrevel.utils.EventTypeHelper
import com.pelrevel.phone.R
import org.junit.After
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.DashboardPush
import java.time.Duration

/**
 * The event history: the dashboard's history card (the cards show on a tablet-sized screen) opens SecurityEventsActivity, whose QueryEventsFragment
 * asks the base for its events (push eventHistoryRequest -> eventHistoryResponse) and lists them newest
 * first with their event types' titles (a trouble's too); the filters' search keeps the events whose title or
 * subtext holds the text, an event type filter those the app files under it (EventTypeFiltersHelper).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi") // the console
class SecurityEventsActivityTest {

    @After
    fun leaveDisarmed() = Dash.leaveDisarmed()

    @Test
    fun theHistoryListsTheArmAndTheDisarmAndTheSearchKeepsTheMatchingOne() {
        val dashboard = Dash.dashboard()
        // The event types (the titles) come with the app's next connect pass, 30 s after the login's
        // (ConnectSuccessHandler fetches them once the push connection is online).
        LoggedIn.waitFor(120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            EventTypeHelper.instance.getEventType(6) != null
        }
        Dash.arm(dashboard, R.id.instant_card, "1234")
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.armed_night) }
        Dash.disarm(dashboard, "1234")
        // The base logs a cellular trouble (event type 1006, one of the trouble categories' own types).
        LoggedIn.stub.dashboard.log(LoggedIn.stub.push.site(LoggedIn.ian), 1006, "")

        LoggedIn.waitFor(120_000) { Dash.find(dashboard.window.decorView, HistoryCard::class.java) != null }
        CameraSetup.touch(Dash.find(dashboard.window.decorView, HistoryCard::class.java)!!.findViewById(R.id.history_card_more))
        val intent = SettingsScreens.started(SecurityEventsActivity::class.java)
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(dashboard)
        val history = Robolectric.buildActivity(SecurityEventsActivity::class.java, intent).setup().get()
        LoggedIn.waitFor(120_000) { titles(history).size >= 3 }
        assertEquals(listOf("Cellular trouble", "System disarmed", "System armed"), titles(history))
        Dash.screenshot(history.window.decorView, "history")

        // The filters stand beside the list on a tablet: the list's panel keeps the page's height, for several rows.
        val list = history.queryEventsFragment.binding.listSecurityEvents
        val panel = history.binding.securityEventsPanel
        val filters = history.binding.filters
        val x = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[0] }
        assertTrue("the list's panel ${panel.height} px high, the list beside the filters ending at ${x(filters) + filters.width}",
            x(list) >= x(filters) + filters.width && panel.height > history.window.decorView.height / 2)
        // The search text, and apply.
        history.includedView.findViewById<EditText>(R.id.search_field).setText("disarmed")
        history.binding.applyFiltersButton!!.performClick()
        LoggedIn.waitFor(120_000) { titles(history).size == 1 }
        assertEquals(listOf("System disarmed"), titles(history))
        // The event type filters, with no search text: each finds the events the app files under it.
        history.includedView.findViewById<EditText>(R.id.search_field).setText("")
        for ((filter, found) in listOf(R.string.armed to listOf("System armed"), R.string.disarmed to listOf("System disarmed"),
                R.string.issues to listOf("Cellular trouble"), R.string.alarms to listOf())) {
            CameraSetup.touch(history.includedView.findViewWithTag(history.getString(filter)))
            history.binding.applyFiltersButton!!.performClick()
            LoggedIn.waitFor(120_000) { !history.queryEventsFragment.pendingQuery }
            assertEquals(history.getString(filter), found, titles(history))
        }

        // Back from the history: the dashboard comes to the front again and redraws its history card.
        instrumentation.callActivityOnPause(history)
        instrumentation.callActivityOnResume(dashboard)
        LoggedIn.waitFor(120_000) {
            Dash.find(dashboard.window.decorView, HistoryCard::class.java)?.let { AddRuleActivityTest.containsText(it, "System disarmed") } == true
        }
        val card = Dash.find(dashboard.window.decorView, HistoryCard::class.java)!!
        assertTrue(AddRuleActivityTest.containsText(card, "System disarmed") && AddRuleActivityTest.containsText(card, "Cellular trouble"))
        // Its rows stand inside the card with room, each event with its type's icon (armed 1, disarmed 2).
        LoggedIn.waitFor(120_000) { AddRuleActivityTest.containsText(card, "System armed") }
        Dash.screenshot(card, "history-card")
        val rows = card.findViewById<ViewGroup>(R.id.item_container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filter { it.isShown && it.findViewById<TextView>(R.id.eventTitle) != null }
        for (row in rows) {
            val top = generateSequence(row) { it.parent as? View }.takeWhile { it !== card }.sumOf { it.top }
            assertTrue("row at $top, ${row.height} px high, in a ${card.height} px card", row.height > 0 && top + row.height <= card.height)
        }
        val icon = { title: String -> rows.first { it.findViewById<TextView>(R.id.eventTitle).text == title }.findViewById<ImageView>(R.id.eventIcon).drawable }
        assertEquals(colour(dashboard.getDrawable(R.drawable.ic_secevents_event_1)!!), colour(icon("System armed")))
        assertEquals(colour(dashboard.getDrawable(R.drawable.ic_secevents_event_2)!!), colour(icon("System disarmed")))
        assertNotEquals(colour(icon("System armed")), colour(icon("System disarmed")))
    }

    /**
     * two.owner, who holds two locations, signs in through the login's location picker and picks Home: the History
     * card lists the events Home logged before the sign-in, newest first.
     */
    @Test
    fun afterThePickerSignInTheCardListsThePickedSitesEvents() {
        val home = LoggedIn.stub.push.site(LoggedIn.stub.rest.subscribers.getValue(TWO).ians[0])
        LoggedIn.stub.dashboard.log(home, DashboardPush.ARMED, "Master")
        LoggedIn.stub.dashboard.log(home, DashboardPush.DISARMED, "Master")
        val picker = SignIn.locationPicker(SignIn.loginScreen(), TWO)
        val choices = picker.listView
        SignIn.tapRow(choices, (0 until choices.adapter.count).first { (choices.adapter.getItem(it) as SiteProfile).locationName == "Home" })
        SignIn.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, LoggedIn.waitForStartedActivity(120_000)).setup().get()
        val shown = { Dash.historyTitles(dashboard) }
        // The titles come with the event types, on the app's next connect pass (30 s on its clock); the card is read
        // within 90 s on that clock, before a later login of the app's own could bring the events.
        val opened = SystemClock.uptimeMillis()
        runCatching { LoggedIn.waitFor(120_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shown() == listOf("System disarmed", "System armed") || SystemClock.uptimeMillis() - opened > 90_000
        } }
        assertEquals("the History card's events", listOf("System disarmed", "System armed"), shown())
    }

    /** The colour at the middle of [drawable] drawn at 24 px. */
    private fun colour(drawable: Drawable): Int {
        val bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, 24, 24)
        drawable.draw(Canvas(bitmap))
        return bitmap.getPixel(12, 12)
    }

    /** The titles the history list shows, top to bottom. */
    private fun titles(history: SecurityEventsActivity): List<String> {
        val list: ListView = history.queryEventsFragment.binding.listSecurityEvents
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.count).map {
            adapter.getView(it, null, list).findViewById<TextView>(R.id.eventTitle).text.toString()
        }
    }

    private companion object {
        const val TWO = "two.owner@example.com"
    }
}
