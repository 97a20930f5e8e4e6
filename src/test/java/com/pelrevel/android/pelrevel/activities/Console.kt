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

    /** The sign-in store, the endpoint and the device id. */
    private fun provision() {
        Robolectric.setupContentProvider(AuthentikateContextProvider::class.java)
        if (PelreVelApplication.getInstance().endPoint.endpointUrl.isEmpty()) {
            PelreVelApplication.setSelectedEndpointByIndex(0)
            LoggedIn.waitFor(120_000) { PelreVelApplication.getInstance().endPoint.endpointUrl.isNotEmpty() }
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a1b9e8d7c60")
    }

    /** The launcher's login screen (start), which signIn submits. */
    private var login: LoginActivity? = null

    /**
     * The launcher on a console at home (Wi-Fi "Home", not the base's hotspot): signed out, it opens the
     * login screen (a restart of the startup screen instead fails here).
     */
    fun start(): LoginActivity {
        SignIn.stub
        provision()
        joinWifi("Home")
        assertFalse(NetworkConnectionManager.instance.isOnAllowedNetwork)

        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup()
        val next = LoggedIn.waitForStartedActivity(120_000)
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // The sign-in screen's Intent clears the task: the startup screen is gone, as on a device.
        return Robolectric.buildActivity(LoginActivity::class.java, next).setup().get().also {
            startup.pause().stop().destroy()
            login = it
        }
    }

    /** The owner signs in on the login screen that the launcher opened (start). */
    fun signIn(): LoginActivity = login!!.also { SignIn.submit(it, SignIn.PLAIN, SignIn.PASSWORD) }

    /** Waits for the app to start [screen] (the screens it starts meanwhile are passed over). */
    fun started(screen: Class<*>, millis: Long = 120_000): Intent {
        var next: Intent? = null
        SignIn.waitFor(millis) {
            next = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
            next != null
        }
        return next!!
    }

    /**
     * The console at home, its login screen from the launcher (start) with the stand-in's user (its UUID known
     * to the stand-in), and the dashboard it opens.
     */
    fun dashboard(): DashboardActivity {
        LoggedIn.stub.push.consoles[ConsoleApplication.UUID] = LoggedIn.USERNAME
        val login = start()
        LoggedIn.submit(login, LoggedIn.USERNAME, LoggedIn.PASSWORD)
        val next = try {
            LoggedIn.waitForStartedActivity(120_000)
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
        LoggedIn.waitFor(120_000) { Dash.status(dashboard) == dashboard.getString(R.string.disarmed) }
        LoggedIn.handedOnOnce()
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
