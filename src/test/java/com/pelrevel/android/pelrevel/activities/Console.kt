package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.Settings
import com.pelderix.core.authentikate.utils.AuthentikateContextProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.phone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * What the console tests share (a test class named @Config(application = ConsoleApplication::class),
 * one a JVM): the console at home, its launcher, and its owner's sign-in.
 */
object Console {

    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = ApplicationStateManager.sharedInstance
    private var startup: org.robolectric.android.controller.ActivityController<StartupActivity>? = null

    /** The sign-in store, the endpoint, the device id and the push messages' processing (which the launcher's reset starts). */
    private fun provision() {
        Robolectric.setupContentProvider(AuthentikateContextProvider::class.java)
        if (PelreVelApplication.getInstance().endPoint.endpointUrl.isEmpty()) {
            PelreVelApplication.setSelectedEndpointByIndex(0)
            LoggedIn.waitFor(10_000) { PelreVelApplication.getInstance().endPoint.endpointUrl.isNotEmpty() }
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a1b9e8d7c60")
        LoggedIn.restartMessageProcessing()
    }

    /**
     * The launcher on a console at home (Wi-Fi "Home", not the base's hotspot). Without a sign-in session the
     * console resets and restarts its startup screen (ApplicationStateTask 3) over and over.
     */
    fun start() {
        SignIn.stub
        provision()
        joinWifi("Home")
        assertFalse(NetworkConnectionManager.instance.isOnAllowedNetwork)

        startup = Robolectric.buildActivity(StartupActivity::class.java).setup()
        SignIn.idleFor(2_000)
        val restarted = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toSet()
        assertEquals(setOf(StartupActivity::class.java.name), restarted)
    }

    /**
     * The owner signs in on the console's sign-in screen, opened as the app's own Intent opens it
     * (ApplicationStateManager.checkAuthenticationState): nothing in the program shows it on a console.
     */
    fun signIn(): LoginActivity {
        // The sign-in screen's Intent clears the task: the startup screen is gone, as on a device.
        startup?.pause()?.stop()?.destroy()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        SignIn.waitFor(10_000) { !state.systemResetting }
        SignIn.idleFor(1_000)
        while (shadowOf(app).nextStartedActivity != null) Unit
        SignIn.submit(login, SignIn.PLAIN, SignIn.PASSWORD)
        return login
    }

    /** The next started screen other than the startup screen (which a console restarts after each reset). */
    fun started(millis: Long): Intent {
        var next: Intent? = null
        SignIn.waitFor(millis) {
            next = generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className != StartupActivity::class.java.name }
            next != null
        }
        return next!!
    }

    /**
     * The console at home, its sign-in screen with the stand-in's user (its UUID known to the stand-in), and the
     * dashboard it opens. The console's launcher
     * (StartupActivity) is left out: signed out, a console resets and restarts it over and over (see
     * start()), so the test opens the sign-in screen as the app's own Intent does.
     */
    fun dashboard(): DashboardActivity {
        LoggedIn.stub.push.consoles[ConsoleApplication.UUID] = LoggedIn.USERNAME
        // At home the console is on the home's Wi-Fi (a network without a name would count as the base's).
        joinWifi("Home")
        provision()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent(app, LoginActivity::class.java)).setup().get()
        LoggedIn.submit(login, LoggedIn.USERNAME, LoggedIn.PASSWORD)
        val next = try {
            LoggedIn.waitForStartedActivity(60_000)
        } catch (e: AssertionError) {
            val state = LoggedIn.state
            throw AssertionError("no screen after sign-in: logged in ${state.isUserLoggedIn()}, foreground ${state.appForeground}, " +
                "network ${NetworkConnectionManager.instance.isConnected}, base network ${NetworkConnectionManager.instance.isOnAllowedNetwork}, " +
                "uuid \"${CredentialManager.instance.uuid}\", credentials ${CredentialManager.instance.loginCredentials?.loginType}, " +
                "endpoint ${state.currentEndpointType}, failed ${state.failedConnectionCount}, status ${runCatching { state.systemStatusProvider.find().isConnected }}, " +
                "current ${state.activityWatcher.currentActivity}", e)
        }
        assertEquals(DashboardActivity::class.java.name, next.component?.className)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, next).setup().get()
        LoggedIn.waitFor(45_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
        LoggedIn.dropRepeatedDashboards()
        return dashboard
    }

    /** The console's Wi-Fi is now the named network (Robolectric's connectivity), as Android broadcasts it. */
    fun joinWifi(ssid: String) {
        val connectivity = LoggedIn.app.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
            true, NetworkInfo.State.CONNECTED)
        shadowOf(wifi).setExtraInfo("\"$ssid\"")
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        @Suppress("DEPRECATION")
        LoggedIn.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        LoggedIn.idleFor(200)
    }
}
