package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.activities.SignIn.stub
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider.ConnectionType
import com.pelrevel.android.pelrevel.dashboard.Dash
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Console login by UUID: a console provisioned through pelrevel.properties (ConsoleApplication: console=true
 * and its UUID, which the app moves at start into its encrypted store) starts from the launcher, which shows
 * it the login screen; once its owner has signed in there (Console.signIn), its push login goes by the UUID
 * (ConnectSuccessHandler's console branch, ConsoleAuthenticationRequest "loginWithUUID") to the site the
 * stand-in knows the UUID for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ConsoleApplication::class, qualifiers = "w1280dp-h800dp-land-mdpi") // the console's screen
class StartupActivityConsoleTest {

    private val state get() = ApplicationStateManager.sharedInstance

    @Test
    fun consoleLogsInByItsUuidAndStartsOnItsSite() {
        stub.push.consoles[ConsoleApplication.UUID] = SignIn.PLAIN
        // The owner's account and site, whose master code holds the keys of the lower rows (7 8 9, 0).
        val owner = stub.rest.subscriber(SignIn.PLAIN, 0)
        stub.push.site(owner.ians[0]).users[1] = arrayOf("Master", "7890")
        stub.account.account(owner.ians[0], owner).users[0]["pin"] = "7890"
        val login = Console.start()
        assertTrue(state.isTablet)
        assertEquals(ConsoleApplication.UUID, CredentialManager.instance.uuid)

        Console.signIn()
        val dashboard = Console.started(DashboardActivity::class.java)
        val ian = stub.rest.subscribers.getValue(SignIn.PLAIN).ians[0]
        assertEquals(ian, state.accountNumber)
        assertEquals(ConnectionType.IBP, state.connectionInfoProvider.connectionType)
        assertTrue(login.isFinishing)

        // A new console has the site's master code confirmed once (BaseActivity on resume, once the site's
        // users are in: a console goes on from the login screen before them), then starts again.
        LoggedIn.handedOnOnce()
        SignIn.waitFor(120_000) { state.isFullyInitialized() }
        Robolectric.buildActivity(DashboardActivity::class.java, dashboard).setup()
        val confirm = Console.started(InitialMasterCodeVerificationActivity::class.java)
        val screen = Robolectric.buildActivity(InitialMasterCodeVerificationActivity::class.java, confirm).setup().get()
        SignIn.waitFor(120_000) { (screen.supportFragmentManager.findFragmentByTag("keypad") as? UsercodeVerificationFragment)?.view != null }
        SignIn.screenshot(screen.supportFragmentManager.findFragmentByTag("keypad") as UsercodeVerificationFragment, "console-master-code")
        // The site's arm state, answered late on a busy machine, dismisses other screens' keypads, not this one.
        screen.armStateChangedListener.onArmStateChanged(PelreVelApi.ArmState.UNKNOWN, PelreVelApi.ArmState.READY)
        SignIn.waitFor(120_000) { (screen.supportFragmentManager.findFragmentByTag("keypad") as? UsercodeVerificationFragment)?.view != null }
        val keypad = screen.supportFragmentManager.findFragmentByTag("keypad") as UsercodeVerificationFragment
        assertEquals("Enter the master code to finish setting up this console.",
            keypad.requireView().findViewById<android.widget.TextView>(com.pelrevel.phone.R.id.verify_code_text).text.toString())
        // Each key is touched where it lies on the 1280x800 window (Dash.touch checks it lies inside).
        Dash.enterCode(screen, "7890")
        SignIn.waitFor(120_000) { state.appPreferenceProvider.getBoolean("initialMasterCodeConfirmed", false) }

        // The launcher now lands on the dashboard, on the site of its UUID.
        Robolectric.buildActivity(StartupActivity::class.java).setup()
        Console.started(DashboardActivity::class.java)
        assertEquals(ian, state.accountNumber)
    }
}
