package com.pelrevel.android.pelrevel.helpers

import android.os.Looper
import android.provider.Settings
import com.pelderix.core.authentikate.utils.AuthentikateContextProvider
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.mfa.BackendMFAManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.login.AuthSuccessResponse
import com.pelrevel.android.pelrevel.rest.login.RefreshTokenRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.StubServer

/**
 * The REST session of the app's API (RestHelper) against the stand-in (stubs/server/RestHandler.java):
 * a request without a session token fetches the sign-in JWT, logs in with it and goes on with the
 * X-SessionToken it got; a 401 clears the token and re-runs the request once.
 */
@RunWith(RobolectricTestRunner::class)
class RestHelperTest {

    private val stub = StubServer.start()
    private lateinit var helper: RestHelper
    private val state = ApplicationStateManager.sharedInstance

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(AuthentikateContextProvider::class.java)
        AndroidKeyStoreStandIn.install()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a1b9e8d7c60")
        state.systemResetting = false
        state.setAccountNumber(IAN)
        helper = PelreVelApplication.instance.restHelper
        // The app's endpoint comes from the api-config download it starts on a first launch.
        waitFor { PelreVelApplication.instance.endPoint.isValid }
        // Signed in with the sign-in service, as the login screen leaves the app.
        val signIn = (MFAManager.getInstance() as BackendMFAManager).getAuthService()
        var signedIn: Result<*, *>? = null
        signIn.login(PLAIN, PASSWORD) { signedIn = it }
        waitFor { signedIn != null }
        assertTrue("sign-in failed: $signedIn", signedIn is Result.Success)
    }

    @After
    fun tearDown() {
        state.systemResetting = false
    }

    @Test
    fun firstRequestLogsInWithTheJwtAndCarriesTheSessionToken() {
        assertNull(helper.sessionToken)
        val answer = call(RefreshTokenRequest(IAN))
        val token = helper.sessionToken!!
        assertEquals(IAN, token.accountNumber)
        assertFalse(token.isExpired)
        // The server knows the token as the signed-in user's, and the request was made with it.
        assertEquals(PLAIN, stub.rest.sessions.getValue(token.token).username)
        assertEquals(token.token, answer.status!!.sessionToken)
    }

    @Test
    fun expiredSessionGets401OnceAndSucceedsWithANewOne() {
        val old = call(RefreshTokenRequest(IAN)).status!!.sessionToken!!
        stub.rest.sessions.getValue(old).expiresAt = 0 // the server ends the session; the app still holds it
        assertFalse(helper.sessionToken!!.isExpired)

        val answer = call(RefreshTokenRequest(IAN))
        val renewed = helper.sessionToken!!.token
        assertNotEquals(old, renewed)
        assertEquals(renewed, answer.status!!.sessionToken)
    }

    @Test
    fun repeated401GivesUpAfterOneRetryAndLogsThePhoneOut() {
        val before = sessionsOf(PLAIN)
        val outcome = mutableListOf<Any>()
        // Each login opens a session on account IAN, which can't refresh account OTHER: 401 every time.
        RefreshTokenRequest(OTHER).execute(listener(outcome))
        // The reset may start and end (the login screen started) within one pass of the looper.
        waitFor { state.systemResetting || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) idle()

        assertEquals("one login, one retry login", before + 2, sessionsOf(PLAIN))
        assertTrue("the observer is not told: $outcome", outcome.isEmpty())
    }

    private fun sessionsOf(username: String) = stub.rest.sessions.values.count { it.username == username }

    private fun call(request: RefreshTokenRequest): AuthSuccessResponse {
        val outcome = mutableListOf<Any>()
        request.execute(listener(outcome))
        waitFor { outcome.isNotEmpty() }
        return outcome.single() as? AuthSuccessResponse ?: throw AssertionError("request failed: $outcome")
    }

    private fun listener(outcome: MutableList<Any>) = object : RestRequest.RequestResult<AuthSuccessResponse> {
        override fun onSuccess(response: AuthSuccessResponse) { outcome += response }
        override fun onFail(code: Int, description: String) { outcome += "$code $description" }
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Runs the main looper (where answers and JWTs are delivered) until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 120_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no answer in time")
            idle()
        }
    }

    companion object {
        /** Up before the Application starts, which downloads its endpoint config from it. */
        @JvmStatic
        @BeforeClass
        fun startStub() {
            StubServer.start()
        }

        private const val PLAIN = "homeowner@example.com"
        private const val PASSWORD = "Password1!"
        private const val IAN = 4_200_001L
        private const val OTHER = 4_200_002L
    }
}
