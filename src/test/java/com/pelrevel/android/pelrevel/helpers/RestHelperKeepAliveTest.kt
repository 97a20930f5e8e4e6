package com.pelrevel.android.pelrevel.helpers

import com.pelrevel.android.pelrevel.LoggedIn
import com.pelrevel.android.pelrevel.PelreVelApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * Keep the session alive: once the REST session token's five minutes are over, the app's next
 * request (here its own site refresh) fetches the sign-in JWT again, logs in to REST with it and goes
 * on with the new X-SessionToken. (The one retry on a 401 is RestHelperTest's.)
 */
@RunWith(RobolectricTestRunner::class)
class RestHelperKeepAliveTest {

    @Test
    fun requestAfterTheTokensLifetimeLogsInAgainAndGoesOn() {
        LoggedIn.dashboard()
        val helper = PelreVelApplication.instance.restHelper
        val old = helper.sessionToken!!

        // Six minutes on: the token was issued longer ago than its five-minute lifetime.
        helper.sessionToken = RestHelper.SessionToken(old.accountNumber, old.issuedAt - 6 * 60_000L, old.token)
        LoggedIn.state.refreshSite() // subscriberInfo, as the app refreshes its site

        LoggedIn.waitFor(120_000) { helper.sessionToken?.token != old.token && helper.sessionToken?.isExpired == false }
        val renewed = LoggedIn.stub.rest.sessions.getValue(helper.sessionToken!!.token)
        assertEquals(LoggedIn.USERNAME, renewed.username)
        assertEquals(LoggedIn.ian, renewed.ian)
        assertNotEquals(old.token, renewed.token)
        assertFalse(LoggedIn.state.systemResetting)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStub() {
            StubServer.start()
        }
    }
}
