package com.pelrevel.android.pelrevel.model.services.push

import android.os.Looper
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import com.pelrevel.android.pelrevel.database.SystemStateProvider.SystemState
import com.pelrevel.android.pelrevel.events.DSSUpdateEvent
import com.pelrevel.android.pelrevel.events.PanicAlarmEvent
import com.pelrevel.android.pelrevel.events.RequestResultEvent
import com.pelrevel.android.pelrevel.events.push.EventsHistoryResponseEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.PushConnectionManager
import com.pelrevel.android.pelrevel.model.services.push.definition.SocketState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Collections

/**
 * Raw push messages, as the socket hands them to PushSocketManager.socketMessageReceived, through
 * MessageProcessor's two threads to the bus and the stored system state.
 */
@RunWith(RobolectricTestRunner::class)
class MessageProcessorTest {

    private val processor = MessageProcessor.instance
    private val sockets = PushConnectionManager.instance
    private val events: MutableList<Any> = Collections.synchronizedList(ArrayList())
    private val recorder = Recorder()

    @Before
    fun setUp() {
        RxBus.get().register(recorder)
        processor.cancel()
        processor.start()
    }

    @After
    fun tearDown() {
        processor.cancel()
        RxBus.get().unregister(recorder)
    }

    @Test
    fun loginResponseChoosesTheSocketWhoseMessagesAreRouted() {
        val ibp = sockets.ibpSocketManager
        val wifi = sockets.baseWiFiSocketManager
        ibp.socketMessageReceived("""{"loginResponse":{"requestId":"login-1","uid":4242,"ian":777001,"status":1}}""")
        await("the IBP socket to be connected") { ibp.getSocketState() == SocketState.CONNECTED }
        assertEquals(ibp.getIdentifier(), sockets.authenticatedSocketIdentifier)
        assertEquals(4242L, CredentialManager.instance.accountId())
        assertEquals(777001L, ApplicationStateManager.sharedInstance.getAccountNumber())
        assertNotNull(ApplicationStateManager.sharedInstance.messageMonitor.messageMonitorStatus.lastLoginResponseMessageTimeMillis)

        // A socket that has not logged in is not heard; a refused login changes nothing else.
        wifi.socketMessageReceived(result("from-wifi"))
        wifi.socketMessageReceived("""{"loginResponse":{"requestId":"login-2","uid":1,"ian":1,"status":-1}}""")
        wifi.socketMessageReceived(result("from-wifi-refused"))
        ibp.socketMessageReceived(result("from-ibp"))
        await("the IBP result") { results().contains("from-ibp") }
        await("the refused login to reach the socket") { wifi.getSocketState() == SocketState.AUTHENTICATION_FAILURE }
        assertEquals(listOf("from-ibp"), results())
        assertEquals(ibp.getIdentifier(), sockets.authenticatedSocketIdentifier)

        // The latest successful login wins: the earlier socket is no longer heard.
        wifi.socketMessageReceived("""{"loginResponse":{"requestId":"login-3","uid":4242,"ian":777001,"status":0}}""")
        ibp.socketMessageReceived(result("stale-ibp"))
        wifi.socketMessageReceived(result("from-wifi-now"))
        await("the Wi-Fi result") { results().contains("from-wifi-now") }
        assertEquals(listOf("from-ibp", "from-wifi-now"), results())
        assertEquals(wifi.getIdentifier(), sockets.authenticatedSocketIdentifier)
    }

    @Test
    fun dssIsStoredAsTheSystemStateAndAnnounced() {
        val ibp = loggedIn()
        ibp.socketMessageReceived("""{"dss":{"systemStatus":{"armState":3,"futureArmState":3,"exitDelayTime":0,"localIp":"192.168.4.20"},"sensorStatus":{"alarmed":[63],"faulted":[12]}}}""")
        await("the DSS update") { events.any { it is DSSUpdateEvent } }
        await("the panic alarm") { events.any { it is PanicAlarmEvent } }

        val stored = RuntimeEnvironment.getApplication().contentResolver
            .query(SystemState.CONTENT_URI, arrayOf("armState", "futureArmState", "alarmState", "localIp"), null, null, null)!!
            .use { c -> assertTrue(c.moveToFirst()); List(4) { c.getString(it) } }
        assertEquals(listOf("armaway", "armaway", "panicPolice", "192.168.4.20"), stored)
        val announced = await("the system status event") {
            events.filterIsInstance<SystemStatusUpdatedEvent>().lastOrNull { it.systemStatus?.alarmState == "panicPolice" }
        }
        assertEquals("armaway", announced.systemStatus.armState)
        assertNotNull(ApplicationStateManager.sharedInstance.messageMonitor.messageMonitorStatus.lastDssMessageTimeMillis)
    }

    @Test
    fun acknowledgedRequestFailsOnlyWhenNoAnswerArrivesInTime() {
        val ibp = loggedIn()
        listOf("answered", "rejected", "unanswered").forEach { processor.acknowledgedMessageSent(it, 20_000L) }
        ibp.socketMessageReceived("""{"eventHistoryResponse":{"requestId":"answered","events":[]}}""")
        ibp.socketMessageReceived("""{"failureResponse":{"requestId":"rejected","statusCode":403}}""")
        await("the history answer") { events.filterIsInstance<EventsHistoryResponseEvent>().any { it.requestId == "answered" } }
        await("the rejection") { failures().isNotEmpty() }
        assertEquals(listOf("rejected"), failures())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        assertEquals(listOf("rejected", "unanswered"), failures())
    }

    @Test
    fun malformedOrUnknownMessagesAreSkippedAndProcessingGoesOn() {
        val ibp = loggedIn()
        listOf(
            null, "", "not json", "{}", """{"a":{},"b":{}}""",
            """{"noSuchMessage":{"requestId":"unknown"}}""",
            """{"requestResult":["not", "an", "object"]}""",
            """{"failureResponse":{"requestId":"garbled","statusCode":"four hundred"}}""",
        ).forEach { ibp.socketMessageReceived(it) }
        ibp.socketMessageReceived(result("after"))
        await("the result after the bad messages") { results().contains("after") }
        assertEquals(listOf("after"), results())
        assertEquals(emptyList<String>(), failures())
        assertTrue(processor.isRunning)
    }

    /** Logs in on the IBP socket; later messages on the same socket are read after it. */
    private fun loggedIn(): PushSocketManager = sockets.ibpSocketManager.also {
        it.socketMessageReceived("""{"loginResponse":{"requestId":"","uid":4242,"ian":777001,"status":0}}""")
    }

    private fun result(id: String) = """{"requestResult":{"requestId":"$id","responseCode":200,"message":"OK"}}"""

    private fun results() = synchronized(events) { events.filterIsInstance<RequestResultEvent>().map { it.requestId } }

    private fun failures() = synchronized(events) { events.filterIsInstance<PushApiFailureEvent>().map { it.requestId } }

    /** Runs the main looper until the probe gives a value (the processor works on its own threads). */
    private fun <T : Any> await(what: String, probe: () -> T?): T {
        repeat(12_000) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.takeUnless { it == false }?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what; events: $events")
    }

    inner class Recorder {
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: RequestResultEvent) { events.add(e) }
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: PushApiFailureEvent) { events.add(e) }
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: EventsHistoryResponseEvent) { events.add(e) }
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: DSSUpdateEvent) { events.add(e) }
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: PanicAlarmEvent) { events.add(e) }
        @Subscribe(thread = EventThread.TRAMPOLINE) fun on(e: SystemStatusUpdatedEvent) { events.add(e) }
    }
}
