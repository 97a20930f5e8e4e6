package com.pelrevel.android.pelrevel.model.services.push

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.database.EventsProvider
import com.pelrevel.android.pelrevel.events.DeviceHeardEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections

/**
 * Live updates while the app runs: what the base sends on its own over the push socket (the stand-in's
 * site: a door opening, an event for the log, a device it heard) changes what the running app holds
 * and shows.
 */
@RunWith(RobolectricTestRunner::class)
class LiveUpdatesTest {

    private val heard: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val listener = object {
        @Subscribe(thread = EventThread.TRAMPOLINE)
        fun on(e: DeviceHeardEvent) {
            heard.add(e.toString())
        }
    }

    @Test
    fun whatTheBaseSendsChangesTheRunningApp() {
        val dashboard = LoggedIn.dashboard()
        val stub = LoggedIn.stub
        val ian = LoggedIn.ian
        val status = dashboard.systemStatusProvider
        LoggedIn.waitFor(120_000) { status.find().armState == PelreVelApi.ArmState.READY.armState }

        // State: the front door opens at the site, then closes again.
        stub.push.setFaulted(ian, 1, true)
        LoggedIn.waitFor(120_000) { status.find().armState == PelreVelApi.ArmState.NOT_READY.armState }
        stub.push.setFaulted(ian, 1, false)
        LoggedIn.waitFor(120_000) { status.find().armState == PelreVelApi.ArmState.READY.armState }

        // Events: the base logs one; the app stores it for its event history.
        stub.networkPush.newEvent(ian, 7, "Front Door", 3)
        LoggedIn.waitFor(120_000) { eventRows("Front Door") == 1 }

        // Device heard: the screen waiting for a device (its request id) is told.
        RxBus.get().register(listener)
        try {
            stub.networkPush.deviceHeard(ian, "learn-42")
            LoggedIn.waitFor(120_000) { heard.isNotEmpty() }
        } finally {
            RxBus.get().unregister(listener)
        }
        assertEquals(listOf("DeviceHeardEvent{requestId='learn-42'}"), heard.toList())
    }

    private fun eventRows(aux: String): Int =
        LoggedIn.app.contentResolver.query(EventsProvider.SecurityEvents.contentUri, null, "aux1 = ?", arrayOf(aux), null)
            ?.use { it.count } ?: 0
}
