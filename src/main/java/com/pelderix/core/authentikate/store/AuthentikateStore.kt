/*
 * Persists login and multi-factor state as string entries in an encrypted persistent stash whose
 * name is derived from the app short name. Plain strings are stored as is. The MFA challenge,
 * token bundle and user details are turned into JSON by one Moshi instance with three date
 * adapters, and are parsed again on each read. String getters return an empty string when nothing
 * is stored, object getters return null when an entry is missing or cannot be parsed, and the
 * expiry checks treat a missing bundle as expired. getDeviceState creates and saves a random value
 * the first time it finds none.
 */
package com.pelderix.core.authentikate.store

import android.util.Base64
import com.pelderix.core.authentikate.adapters.MoshiEpochLongDateAdapter
import com.pelderix.core.authentikate.adapters.MoshiEpochUnixDateAdapter
import com.pelderix.core.authentikate.adapters.MoshiISODateAdapter
import com.pelderix.core.authentikate.models.MFAChallengeResponse
import com.pelderix.core.authentikate.models.TokenBundle
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.utils.Endorsements
import com.pelderix.core.authentikate.utils.MFAContext
import com.pelderix.core.stash.persistent.PersistentStash
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.util.Locale
import java.util.UUID

class AuthentikateStore(endorsements: Endorsements): TokenProvider, UserDetailsProvider, ChallengeProvider {

    /**
     * Example: an appShortName of "MyApp" gives a stash named myapp_acs_store. Locale.ENGLISH
     * keeps the lowercasing the same on every device locale, for instance avoiding the Turkish
     * dotless i.
     */
    internal val persistentStash = PersistentStash<String>(
        MFAContext.context,
        "${endorsements.appShortName.lowercase(Locale.ENGLISH)}_acs_store",
        encrypted = true
    )

    /**
     * Shared by every JSON save and read below, so stored JSON is parsed with the same adapters
     * that wrote it.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(MoshiISODateAdapter())
        .add(MoshiEpochLongDateAdapter())
        .add(MoshiEpochUnixDateAdapter())
        .build()

    override fun saveDeviceState(state: String) {
        persistentStash.set(ACS_STORE_DEVICE_STATE, state)
    }

    override fun saveCodeChallenge(codeChallenge: String) {
        persistentStash.set(ACS_STORE_CODE_CHALLENGE, codeChallenge)
    }

    override fun saveCodeVerifier(verifier: String) {
        persistentStash.set(ACS_STORE_CODE_VERIFIER, verifier)
    }

    override fun saveMFAChallenge(mfaChallenge: MFAChallengeResponse) {
        val adapter: JsonAdapter<MFAChallengeResponse> = moshi.adapter<MFAChallengeResponse>(
            MFAChallengeResponse::class.java)
        persistentStash.set(ACS_STORE_MFA_CHALLENGE, adapter.toJson(mfaChallenge))
        // Also overwrites the OTP auth code. A challenge without otpAuthorization replaces any
        // earlier code with an empty string.
        saveOTPAuthCode(mfaChallenge.otpAuthorization ?: "")
    }

    override fun saveOTPAuthCode(otpAuthCode: String) {
        persistentStash.set(ACS_STORE_LOGIN_OTP_AUTH_CODE, otpAuthCode)
    }

    override fun saveUsername(username: String) {
        persistentStash.set(ACS_STORE_USERNAME, username)
    }

    override fun saveClientId(clientId: String) {
        persistentStash.set(ACS_STORE_CLIENT_ID, clientId)
    }

    override fun saveTokenBundle(tokenBundle: TokenBundle) {
        val adapter: JsonAdapter<TokenBundle> = moshi.adapter<TokenBundle>(TokenBundle::class.java)
        persistentStash.set(ACS_STORE_TOKEN_BUNDLE, adapter.toJson(tokenBundle))
    }

    override fun saveUserDetails(userDetail: UserDetails) {
        val adapter: JsonAdapter<UserDetails> = moshi.adapter<UserDetails>(UserDetails::class.java)
        persistentStash.set(ACS_STORE_USER_DETAILS, adapter.toJson(userDetail))
    }

    override fun isJwtExpired(): Boolean {
        // A missing or unparseable bundle counts as expired.
        return tokenBundle?.isJwtExpired() ?: true
    }

    override fun isTokenExpired(): Boolean {
        return tokenBundle?.isTokenExpired() ?: true
    }

    override fun getDeviceState(): String {
        var state = persistentStash.get(ACS_STORE_DEVICE_STATE) as String?
        if (state == null) {
            // A random UUID string, Base64-encoded in URL-safe form with no wrapping or padding.
            // It is saved, so later calls return the same value until it is overwritten.
            state = Base64.encodeToString(UUID.randomUUID().toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
            saveDeviceState(state)
        }
        return state
    }

    override fun getCodeChallenge(): String {
        return persistentStash.get(ACS_STORE_CODE_CHALLENGE) as String? ?: ""
    }

    override fun getCodeVerifier(): String {
        return persistentStash.get(ACS_STORE_CODE_VERIFIER) as String? ?: ""
    }

    override fun getSavedMFAChallenge(): MFAChallengeResponse? {
        return try {
            val adapter: JsonAdapter<MFAChallengeResponse> =
                moshi.adapter<MFAChallengeResponse>(MFAChallengeResponse::class.java)
            // An absent entry becomes an empty string, on which fromJson throws. The catch turns
            // that, and any other parse failure, into null.
            adapter.fromJson(persistentStash.get(ACS_STORE_MFA_CHALLENGE) as String? ?: "")
        } catch (_: Exception) {
            null
        }
    }

    override fun getOTPAuthCode(): String {
        return persistentStash.get(ACS_STORE_LOGIN_OTP_AUTH_CODE) as String? ?: ""
    }

    /**
     * Each of the three token getters parses the whole stored bundle again through tokenBundle.
     */
    override fun getJwt(): String {
        return tokenBundle?.jwt ?: ""
    }

    override fun getRefreshToken(): String {
        return tokenBundle?.refresh ?: ""
    }

    override fun getToken(): String {
        return tokenBundle?.token ?: ""
    }

    override fun getClientId(): String {
        return persistentStash.get(ACS_STORE_CLIENT_ID) as String? ?: ""
    }

    /**
     * Decoded on every access rather than cached, so it reflects the latest saveTokenBundle.
     */
    override val tokenBundle: TokenBundle?
        get() = try {
            val adapter: JsonAdapter<TokenBundle> =
                moshi.adapter<TokenBundle>(TokenBundle::class.java)
            adapter.fromJson(persistentStash.get(ACS_STORE_TOKEN_BUNDLE) as String? ?: "")
        } catch (_: Exception) {
            null
        }

    override fun getUserDetails(): UserDetails? {
        return try {
            val adapter: JsonAdapter<UserDetails> =
                moshi.adapter<UserDetails>(UserDetails::class.java)
            adapter.fromJson(persistentStash.get(ACS_STORE_USER_DETAILS) as String? ?: "")
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Declared non-null here although UserDetailsProvider allows null; a missing value reads as an
     * empty string.
     */
    override val username: String
        get() = persistentStash.get(ACS_STORE_USERNAME) as String? ?: ""

    /**
     * Keys in the stash; if one is changed, data saved under the old key is no longer read.
     */
    companion object {
        private const val ACS_STORE_CLIENT_ID = "mfa.app.store.client_id"
        private const val ACS_STORE_CODE_CHALLENGE = "mfa.app.store.code.challenge"
        private const val ACS_STORE_CODE_VERIFIER = "mfa.app.store.code.verifier"
        private const val ACS_STORE_DEVICE_STATE = "mfa.app.store.pkce.init.state"
        private const val ACS_STORE_LOGIN_OTP_AUTH_CODE = "mfa.app.store.login.otp.auth.code"
        private const val ACS_STORE_MFA_CHALLENGE = "mfa.app.store.mfa.challenge"
        private const val ACS_STORE_TOKEN_BUNDLE = "mfa.app.store.token.bundle"
        private const val ACS_STORE_USER_DETAILS = "mfa.app.store.userdetails"
        private const val ACS_STORE_USERNAME = "mfa.app.store.username"
    }
}
