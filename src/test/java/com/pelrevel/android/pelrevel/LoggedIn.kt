package com.pelrevel.android.pelrevel

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.PushConnectionManager
import com.pelrevel.android.pelrevel.model.services.push.PushSocketManager
import com.pelrevel.android.pelrevel.model.services.push.WebSocketClient
import com.pelrevel.phone.R
import org.java_websocket.framing.CloseFrame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.StubServer

/**
 * The start the tests of the areas begin from: the launcher, the login screen with the stand-in's
 * user, and the screen that login leads to. Robolectric gives each test a new Application and database
 * while the app's managers live once per JVM, so each call logs out what an earlier test left, hands the
 * managers this test's Application and logs in again through the login screen, as after a restart.
 */
object LoggedIn {

    const val USERNAME = "homeowner@example.com"
    const val PASSWORD = "Password1!"

    val stub: StubServer get() = StubServer.start()
    val app: Application get() = RuntimeEnvironment.getApplication()
    val state: ApplicationStateManager get() = ApplicationStateManager.sharedInstance
    val ian: Long get() = state.accountNumber

    /** Logs in as [username] and returns the dashboard that the login screen opens. */
    fun dashboard(username: String = USERNAME, password: String = PASSWORD): DashboardActivity = try {
        login(username, password)
    } catch (e: AssertionError) {
        // Once more from the start: a login right after an earlier test's session may still meet that
        // session's late answers in this process (the app's managers outlive the test's Application).
        // A push socket whose opening never reached the app (about once a whole run: the stand-in has it open,
        // the app never sends its login) is dropped first, as a network would drop it, so the app connects anew.
        stub.push.connections.forEach { it.closeConnection(CloseFrame.ABNORMAL_CLOSE, "dropped") }
        login(username, password)
    }

    private fun login(username: String, password: String): DashboardActivity {
        val login = loginScreen()
        submit(login, username, password)
        val next = try {
            waitForStartedActivity(120_000)
        } catch (e: AssertionError) {
            val message = login.findViewById<android.widget.TextView>(R.id.user_message_text_view).text
            throw AssertionError("no screen after login; the login screen says \"$message\", " +
                "e-mail error ${login.findViewById<EditText>(R.id.email_edit_text).error}, network " +
                "${NetworkConnectionManager.instance.isConnected}, endpoint \"${PelreVelApplication.getInstance().endPoint.endpointUrl}\"; " +
                "reset ${state.systemResetting}, logged in ${state.isUserLoggedIn()}, system ${state.isSystemInitialized}, users ${state.isUserUpdated}, " +
                "connection ${state.connectionInfoProvider.connectionType}, foreground ${state.appForeground}", e)
        }
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        waitFor(120_000) { state.connectionInfoProvider.connectionType != ConnectionInfoProvider.ConnectionType.NONE }
        handedOnOnce()
        return dashboard
    }

    /** The login's MFA-setup check (LoginActivity.proceedToDashboard) has ended, and it started one dashboard. */
    fun handedOnOnce() {
        val mfa = MFAManager.getInstance()
        waitFor(120_000) { mfa.currentRequest !is MFAManager.MFARequest.ShowSetup && mfa.queue.none { it is MFAManager.MFARequest.ShowSetup } }
        assertNotEquals(DashboardActivity::class.java.name, shadowOf(app).peekNextStartedActivity()?.component?.className)
    }

    /** Opens the screen of [intent] over [below], which is paused and stopped, as a device does. */
    fun <T : Activity> open(screen: Class<T>, intent: Intent, below: Activity): T {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(below)
        return Robolectric.buildActivity(screen, intent).setup().get().also { instrumentation.callActivityOnStop(below) }
    }

    /** The launcher, as the program starts, up to the login screen it opens for a logged-out user. */
    fun loginScreen(): LoginActivity {
        prepare()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup()
        val next = waitForStartedActivity(120_000)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        // The login screen's Intent clears the task: the startup screen is gone, as on a device.
        startup.pause().stop().destroy()
        return login
    }

    fun submit(login: LoginActivity, email: String, password: String) {
        login.findViewById<EditText>(R.id.email_edit_text).setText(email)
        login.findViewById<EditText>(R.id.password_edit_text).setText(password)
        login.findViewById<android.view.View>(R.id.login_button).performClick()
    }

    /** Activities that tests built; an earlier test's ones still run (Robolectric leaves them resumed). */
    private val live = mutableListOf<Activity>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) { live += activity }
        override fun onActivityDestroyed(activity: Activity) { live -= activity }
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
    }

    /** What the device and this test's Application need before the start, and no session left over. */
    private fun prepare() {
        stub
        // The screens of earlier tests, and of this test's earlier sessions, are closed, as a restart closes them,
        // so that they no longer answer events.
        for (old in live.toList()) close(old)
        app.unregisterActivityLifecycleCallbacks(tracker)
        app.registerActivityLifecycleCallbacks(tracker)
        // Robolectric keeps the content providers in one map for the JVM, emptied after each test and filled again by
        // whichever ContentResolver asks first. A late push message of the closed session, applied while Robolectric builds
        // this test's Application, puts a DevicesProvider there that has no Application (so no database), on which this
        // session's message processor would die. This Application's own providers take their places, as in a restarted process.
        for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java))
        // This test's Application chose its endpoint before the stand-in was up (the first test of a run):
        // choose again, as the Application does. The closed session's late answers (below) may land meanwhile.
        if (PelreVelApplication.getInstance().endPoint.endpointUrl.isEmpty()) {
            PelreVelApplication.setSelectedEndpointByIndex(0)
            val chosen = System.currentTimeMillis() + 120_000
            while (PelreVelApplication.getInstance().endPoint.endpointUrl.isEmpty() && System.currentTimeMillis() < chosen) {
                runCatching { idle() }
            }
        }
        AndroidKeyStoreStandIn.install()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a1b9e8d7c60")
        // The state manager watches the activities of the first Application this JVM built: watch this one.
        val watcher = state.activityWatcher
        app.unregisterActivityLifecycleCallbacks(watcher)
        app.registerActivityLifecycleCallbacks(watcher)
        // The closed session's message processor may have died on a late message that met the previous
        // test's torn-down Application (a restarted process has none): the logout waits for a running
        // processor to stop, so it needs a live one.
        restartMessageProcessing()
        val closing = if (state.isUserLoggedIn()) openPushSockets() else emptyList()
        if (state.isUserLoggedIn()) state.logout()
        // Answers to the closed session's requests land before the next login; in a restarted process they
        // would not arrive, so what they throw is not this test's. The reset ends once its REST requests are
        // cancelled (their answers are dropped) and the REST executor has run out (RestHelper.shutdown).
        drainUntil("reset") { !state.systemResetting }
        // The reset only asks the session's push sockets to close: each close reaches the app later, from the
        // socket's thread (PushSocket.onDisconnect), turns the connection to NONE and asks the sign-in service
        // for a token (ApplicationStateManager.onPushSocketStateChanged), whose failure on a login screen clears
        // the credentials the next login has typed (LoginActivity.onServerNotAvailableEvent). Each socket open
        // at the logout is closed (its close handed to the main looper), then that token request is answered;
        // the messages the sockets read before are flushed below (rebind).
        drainUntil("push sockets' close") { closing.all { it.isClosed } }
        runCatching { idle() }
        drainUntil("token request") { MFAManager.getInstance().let { it.currentRequest == null && it.queue.isEmpty() } }
        rebind()
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The java-websocket clients of the session's open push sockets that the reset closes (cloud and base hotspot). */
    private fun openPushSockets(): List<org.java_websocket.client.WebSocketClient> = with(PushConnectionManager.instance) {
        listOf(ibpSocketManager, baseHotSpotSocketManager).mapNotNull { manager ->
            val socket = PushSocketManager::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(manager)
                ?: return@mapNotNull null
            val client = WebSocketClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(socket)
            (client as org.java_websocket.client.WebSocketClient).takeIf { it.isOpen }
        }
    }

    /** Runs the main looper until the condition holds; what the closed session's late answers throw meanwhile is not this test's. */
    private fun drainUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("the closed session's $what not reached in 120 s")
            runCatching { idle() }
        }
    }

    /** Pauses, stops and destroys [activity], as a device does with a screen that a restart, a new task or CLEAR_TOP ends. */
    fun close(activity: Activity) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        runCatching { instrumentation.callActivityOnPause(activity) }
        runCatching { instrumentation.callActivityOnStop(activity) }
        runCatching { instrumentation.callActivityOnDestroy(activity) }
        live -= activity
    }

    /**
     * The app's process-wide managers were injected from the first test's Application; a process holds one,
     * so give them this test's, as a restarted process would.
     */
    private fun rebind() {
        with(PelreVelApplication.appComponent) {
            inject(state)
            inject(ApiManager.instance)
            inject(CredentialManager.instance)
        }
        restartMessageProcessing()
    }

    /** A new process runs the push message processing, with bridges built from this test's Application. */
    fun restartMessageProcessing() {
        MessageProcessor.getInstance().cancel()
        MessageProcessor.getInstance().start()
    }

    fun waitForStartedActivity(millis: Long): Intent {
        var next: Intent? = null
        waitFor(millis) { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Runs the main looper (where the bus, the sign-in results and the REST and push answers land) until the condition holds. */
    fun waitFor(millis: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("not reached in ${millis / 1000} s")
            idle()
        }
    }
}
