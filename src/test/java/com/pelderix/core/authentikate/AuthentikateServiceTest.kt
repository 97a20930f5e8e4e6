package com.pelderix.core.authentikate

import android.os.Looper
import android.provider.Settings
import com.pelderix.core.authentikate.exceptions.InvalidLoginException
import com.pelderix.core.authentikate.exceptions.MFAChallengedException
import com.pelderix.core.authentikate.exceptions.OTPException
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.authentikate.utils.AuthentikateContextProvider
import com.pelderix.core.authentikate.utils.Endorsements
import com.pelderix.core.authentikate.utils.Mode
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.device.AndroidKeyStoreStandIn
import stubs.server.StubServer
import java.util.concurrent.atomic.AtomicReference

/** The sign-in client against the stand-in sign-in service (stubs/server/SsoHandler.java). */
@RunWith(RobolectricTestRunner::class)
class AuthentikateServiceTest {

    private val stub = StubServer.start()
    private lateinit var service: AuthentikateService

    @Before
    fun setUp() {
        // As the platform does for the provider the sign-in library declares: it captures the context.
        Robolectric.setupContentProvider(AuthentikateContextProvider::class.java)
        // A device always has an ANDROID_ID (part of the device fingerprint); Robolectric's has none.
        AndroidKeyStoreStandIn.install()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a1b9e8d7c60")
        service = AuthentikateService.Builder()
            .setClient("pelrevel-android")
            .setRealm("BLUE")
            .setAppMode(Mode.PRODUCTION)
            .setEndorsement(Endorsements.BLUE)
            .build()
    }

    @Test
    fun pkceLoginEndsInTokens() {
        val user = success(await<UserDetails> { service.login(PLAIN, PASSWORD, it) })
        assertEquals(PLAIN, user.username)
        val session = stub.sessions[success(await<String> { service.getToken(it) })]!!
        assertEquals(PLAIN, session.username)
        assertEquals(session.jwt, success(await<String> { service.getJwt(it) }))
    }

    @Test
    fun mfaLoginIsChallengedThenValidatedWithTheOneTimeCode() {
        val challenge = failure(await<UserDetails> { service.login(MFA, PASSWORD, it) })
        assertTrue(challenge.throwable is MFAChallengedException)

        assertTrue(success(await<Boolean> { service.requestLoginOTP(VerificationMethod.EMAIL, it) }))
        val code = Regex("\\d{6}").find(stub.outbox.getValue(MFA))!!.value

        val wrong = "%06d".format((code.toInt() + 1) % 1_000_000)
        assertTrue(failure(await<UserDetails> { service.validateLoginOTP(wrong, it) }).throwable is InvalidLoginException)
        assertEquals(MFA, success(await<UserDetails> { service.validateLoginOTP(code, it) }).username)
        assertEquals(MFA, stub.sessions[success(await<String> { service.getToken(it) })]!!.username)
    }

    @Test
    fun refusedPasswordIsAnInvalidLogin() {
        val error = failure(await<UserDetails> { service.login(PLAIN, "not-the-password", it) })
        assertTrue(error.throwable is InvalidLoginException)
    }

    @Test
    fun loginWithTokenRefreshesTheTokens() {
        success(await<UserDetails> { service.login(PLAIN, PASSWORD, it) })
        val before = success(await<String> { service.getToken(it) })

        assertEquals(PLAIN, success(await<UserDetails> { service.loginWithToken(it) }).username)
        val after = success(await<String> { service.getToken(it) })

        assertNotEquals(before, after)
        assertNull(stub.sessions[before])
        assertEquals(PLAIN, stub.sessions[after]!!.username)
    }

    /** Runs a call and the main looper (where the client answers) until the callback has a result. */
    private fun <T> await(call: ((Result<T, Errors>) -> Unit) -> Unit): Result<T, Errors> {
        val result = AtomicReference<Result<T, Errors>>()
        call { result.set(it) }
        val end = System.currentTimeMillis() + 120_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get() ?: throw AssertionError("the sign-in client gave no answer")
    }

    private fun <T> success(result: Result<T, Errors>): T = when (result) {
        is Result.Success -> result.value
        is Result.Failure -> throw AssertionError("expected success, got $result", result.error.throwable)
    }

    private fun failure(result: Result<*, Errors>): Errors = when (result) {
        is Result.Success -> throw AssertionError("expected failure, got $result")
        is Result.Failure -> result.error
    }

    private companion object {
        const val PLAIN = "homeowner@example.com"
        const val MFA = "mfa.owner@example.com"
        const val PASSWORD = "Password1!"
    }
}
