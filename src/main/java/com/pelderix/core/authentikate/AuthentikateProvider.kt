package com.pelderix.core.authentikate

import android.net.Uri
import android.util.Base64
import androidx.annotation.Keep
import com.pelderix.core.authentikate.api.AuthentikateApi
import com.pelderix.core.authentikate.api.UsersApi
import com.pelderix.core.authentikate.exceptions.ACSErrors
import com.pelderix.core.authentikate.exceptions.GenericErrors
import com.pelderix.core.authentikate.exceptions.InvalidEmailException
import com.pelderix.core.authentikate.exceptions.InvalidPhoneNumberException
import com.pelderix.core.authentikate.exceptions.MFAChallengedException
import com.pelderix.core.authentikate.exceptions.MFAOptionsUnavailableException
import com.pelderix.core.authentikate.ext.error
import com.pelderix.core.authentikate.ext.success
import com.pelderix.core.authentikate.ext.isValidEmail
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.authentikate.models.LandingRequestBody
import com.pelderix.core.authentikate.models.LandingResponse
import com.pelderix.core.authentikate.models.MFAChallengeResponse
import com.pelderix.core.authentikate.models.MFAError
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.RemoveMFAOptionParam
import com.pelderix.core.authentikate.models.RemoveMultipleTrustedDevicesParam
import com.pelderix.core.authentikate.models.RemoveTrustedDeviceParam
import com.pelderix.core.authentikate.models.RenameTrustedDeviceParam
import com.pelderix.core.authentikate.models.ResetPasswordRequestBody
import com.pelderix.core.authentikate.models.SecurityQuestionAnswer
import com.pelderix.core.authentikate.models.SetMFAOptionParam
import com.pelderix.core.authentikate.models.TokenBundle
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UpdateUsersFirstNameLastNameParam
import com.pelderix.core.authentikate.models.UpdateUsersPhoneEmail
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.updateUsersPhoneEmail
import com.pelderix.core.authentikate.models.updateUsersSecurityQuestionAnswers
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.authentikate.store.AuthentikateStore
import com.pelderix.core.authentikate.utils.Constants
import com.pelderix.core.authentikate.utils.DeviceFingerprintUtil
import com.pelderix.core.authentikate.utils.Endorsements
import com.pelderix.core.authentikate.utils.Mode
import com.pelderix.core.authentikate.utils.UserAgent
import com.pelderix.core.plexus.Plexus
import com.pelderix.core.plexus.PlexusService
import com.pelderix.core.plexus.model.Errors
import com.pelderix.core.plexus.model.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import kotlin.LazyThreadSafetyMode

@Keep
class AuthentikateProvider(
    plexus: Plexus,
    val endorsements: Endorsements,
    clientVersion: String
) : PlexusService(plexus) {

    /**
     * LazyThreadSafetyMode.NONE does no locking. The service is created on first use, and that
     * first use must not happen on two threads at once.
     */
    internal val mfaAPI by lazy(LazyThreadSafetyMode.NONE) { createRESTService(AuthentikateApi::class.java) }
    internal val usersAPI by lazy(LazyThreadSafetyMode.NONE) { createRESTService(UsersApi::class.java) }

    internal val internalStorage by lazy(LazyThreadSafetyMode.NONE) {
        AuthentikateStore(endorsements)
    }

    private val userAgent = UserAgent(clientVersion, endorsements)

    /**
     * The scope has no parent job, so work launched here is not tied to the caller's lifecycle.
     */
    private val dispatcherScope by lazy(LazyThreadSafetyMode.NONE) { CoroutineScope(Dispatchers.IO) }

    /**
     * After the application opens the user must authenticate with the ACS Backends to start their session
     * To authenticate, they shall pass their username or temporary password
     * If validation passes, the ACS Backend will respond with a noncÃ©. This is a hash or token and
     * it is a single-use token to use on the next step.
     *
     * @param realm The realm sysID provided by ACS.
     * @param username The username or temporary password the user must enter
     */
    internal suspend fun checkPasswordLanding(
        username: String,
        realm: String,
        nonce: String
    ): Result<String, Errors>? {
        return try {
            // This call sends the non-authorization headers, so no stored token is needed.
            usersAPI.doPasswordLanding(
                nonAuthorizationHeader,
                Constants.Uris.clientUrl,
                LandingRequestBody(
                    username = username,
                    realm = realm,
                    appId = endorsements.footbridgeAppID,
                    nonce = nonce
                )
            ).run {
                // The result stays null if neither error() nor success() yields a value. If both
                // yield one, the success assignment comes last and wins.
                var result: Result<String, Errors>? = null

                error()?.let { result = Result.Failure(it) }
                success<LandingResponse>()?.let {
                    result = Result.Success(it.nonce)
                }

                result
            }
        } catch (ex: Throwable) {
            // Any Throwable, including I/O failures, becomes a Failure rather than escaping the
            // suspend call.
            Result.Failure(GenericErrors.getGenericErrors(ex, "Unable to reset password."))
        }
    }

    /**
     * Perform login via PKCE
     *
     * @param clientId The client id
     * @param username The username fo the person logging in
     * @param password The password of the person logging in
     * @param realm The region id of the person logging in
     * @param onResult The callback that will receive a `UserDetails` object if this call succeeded or an `Errors` object if it fails
     */
    internal fun doPKCELogin(
        username: String,
        password: String,
        clientId: String,
        deviceFingerprint:String,
        realm:String,
        onResult: (Result<UserDetails, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            pkceLoginCoroutine(username, password, clientId,deviceFingerprint,realm, onResult)
        }
    }

    /**
     * Perform token exchange via PKCE
     *
     * @param username The username fo the person logging in
     * @param clientId The client id
     * @param authCode The authorization code
     * @param realm The region id of the person logging in
     * @param onResult The callback that will receive a `UserDetails` object if this call succeeded or an `Errors` object if it fails
     */
    internal fun doPKCETokenExchange(
        username: String,
        clientId: String,
        authCode: String,
        realm:String,
        onResult: (Result<UserDetails, Errors>) -> Unit
    ){
        dispatcherScope.launch {
            pkceTokenExchange(clientId, authCode, onResult, username, realm)
        }
    }

    /**
     * This map is built on each call, so the bearer value reflects the bundle stored at that
     * moment.
     */
    internal val authorizationHeader: HashMap<String, String>
        get() = hashMapOf(
            "Authorization" to getBearerToken(),
            "User-Agent" to userAgent.headerValue
        )

    private fun getBearerToken() =
        "${internalStorage.tokenBundle?.tokenType} ${internalStorage.tokenBundle?.token}"

    internal val nonAuthorizationHeader: HashMap<String, String>
        get() {
            val defaultHeaders = Constants.Rest.defaultHeaders
            defaultHeaders["User-Agent"] = userAgent.headerValue

            return defaultHeaders
        }

    /**
     * A refresh happens whenever forceRefresh is set. Otherwise only token expiry is checked, plus
     * JWT expiry when checkJwtValidity is true. When no refresh is needed, onResult runs
     * synchronously on the calling thread.
     */
    private fun isTokenValid(
        forceRefresh: Boolean = false,
        checkJwtValidity: Boolean = false,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) =
        if (forceRefresh || if (checkJwtValidity) internalStorage.isJwtExpired() || internalStorage.isTokenExpired() else internalStorage.isTokenExpired()) {
            refreshToken { onResult(it) }
        } else {
            onResult(Result.Success(true))
        }

    internal suspend fun passwordResetAfterLanding(
        username: String,
        realm: String,
        nonce: String,
        password: String,
        confirmPassword: String
    ): Result<Boolean, Errors>? {
        return try {
            usersAPI.doPasswordReset(
                nonAuthorizationHeader,
                Constants.Uris.redirectUrl,
                body = ResetPasswordRequestBody(
                    username = username,
                    realm = realm,
                    appId = endorsements.footbridgeAppID,
                    nonce = nonce,
                    password = password,
                    confirmPassword = confirmPassword
                )
            ).run {
                // The result stays null if neither branch yields a value. If both do, success is
                // assigned last and wins.
                var result: Result<Boolean, Errors>? = null

                error()?.let { result = Result.Failure(it) }
                // Only the fact of success matters here; it maps to true.
                success<Unit>()?.let {
                    result = Result.Success(true)
                }

                result
            }
        } catch (ex: Throwable) {
            Result.Failure(GenericErrors.getGenericErrors(ex, "Unable to reset password."))
        }
    }

    /**
     * Perform login step one on PKCE.
     * This API introduces interactivity on the UserAgent depending on the status of the account.
     *
     * @param username The username of the user logging in
     * @param password The password of the user logging in
     * @param deviceFingerprint The device identifier
     * @param realm The region id of the person login in
     * @param onResult The callback that will receive a `UserDetails` object if this call succeeded or an `Errors` object if it fails
     */
    private fun pkceInitAuth(
        username: String,
        password: String,
        deviceFingerprint: String,
        clientId: String,
        realm: String,
        redirectUri: String,
        codeChallenge: String,
        onResult: (Result<UserDetails, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            pkceInitAuthCall(
                clientId,codeChallenge,realm,redirectUri,username,password,deviceFingerprint,onResult
            )
        }
    }

    /**
     * Method that refreshes the currently stored auth token
     */
    private fun refreshToken(onResult: (Result<Boolean, Errors>) -> Unit) {
        dispatcherScope.launch {
            try {
                mfaAPI.doPKCERefreshToken(
                    nonAuthorizationHeader,
                    internalStorage.getClientId(),
                    internalStorage.getRefreshToken(),
                    DeviceFingerprintUtil.generateFingerprint()
                ).run {
                    // Error bodies are parsed as MFAChallengeResponse. The other branches handle
                    // the other types error() may return.
                    error(MFAChallengeResponse::class.java)?.let {
                        val responseResult = when (it) {
                            is MFAChallengeResponse -> {
                                if (!it.mfaOptions.isNullOrEmpty()) {
                                    // The challenge is stored before the failure is reported, so
                                    // it is already in storage when the caller handles
                                    // MFAChallengedException.
                                    internalStorage.saveMFAChallenge(it)
                                    val mfaException = MFAChallengedException()
                                    Result.Failure(Errors.NetworkError.Authorization(
                                        statusCode = code().toLong(),
                                        message = mfaException.message,
                                        throwable = mfaException,
                                        errorBody = it
                                    ))
                                } else {
                                    // With no MFA options there is nothing to challenge with. The
                                    // failure here is built without the response code, unlike the
                                    // branch above.
                                    val mfaOptionsUnavailableException =
                                        MFAOptionsUnavailableException()
                                    Result.Failure(Errors.NetworkError.Authorization(
                                        throwable = mfaOptionsUnavailableException,
                                        errorBody = it,
                                        message = mfaOptionsUnavailableException.message
                                    ))
                                }
                            }
                            is MFAError -> {
                                // The error body carries lockExpiration rather than the MFAError
                                // itself.
                                Result.Failure(
                                    Errors.GenericError(
                                        statusCode = it.code,
                                        message = it.message,
                                        throwable = ACSErrors.toException(it),
                                        errorBody = it.lockExpiration
                                    )
                                )
                            }
                            else -> { // Error happened as anticipated in MFA failure  but not MFA failure
                                if (it is Errors) {
                                    Result.Failure(it)
                                } else {
                                    Result.Failure(
                                        Errors.GenericError(message = "Unable to refresh authorization token.")
                                    )
                                }
                            }
                        }

                        // Every outcome of the refresh, including the catch below, reaches
                        // onResult on the main thread.
                        withContext(Dispatchers.Main) {
                            onResult(responseResult)
                        }
                    }

                    success<TokenBundle>()?.let {
                        // The bundle is saved before onResult runs, so code inside the callback
                        // already sees the new token.
                        internalStorage.saveTokenBundle(it)
                        withContext(Dispatchers.Main) {
                            onResult(Result.Success(true))
                        }
                    }
                }
            } catch (ex: Throwable) {
                ex.also {
                    withContext(Dispatchers.Main) {
                        onResult(
                            Result.Failure(
                                GenericErrors.getGenericErrors(it, "Unable to refresh authorization token.")
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Method that sends a request for adhoc OTP to be sent to the target
     */
    private fun requestAdhocOtp(
        realm: String,
        method: String,
        target: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            requestAdhocOtpCall(realm, method, target, onResult)
        }
    }

    /**
     * Perform user action, eg. change password, reset password, etc.
     *
     * @param realm The realm id of the user
     * @param param The data hold passwords entered by the user
     * @param onResult The emitted result by this flow
     */
    fun changeUserPassword(
        realm: String,
        param: ChangePasswordParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            changeUserPasswordCall(realm, param, onResult)
        }
    }

    /**
     * Change username
     *
     * @param newUsername The new username
     * @param password The password
     * @param realm The realm id of the user
     * @param onResult The emitted result by this flow
     */
    fun changeUsername(
        password: String,
        newUsername: String,
        realm: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            changeUsernameCall(newUsername, password, realm, onResult)
        }
    }

    /**
     * Method to signout user from current session
     */
    fun clearData() {
        // Sign-out is local only: it clears persistentStash and makes no network call.
        internalStorage.persistentStash.clear()
    }

    /**
     * Method to delete user account
     */
    fun deleteAccount(
        realm: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            deleteAccountCoroutine(realm, onResult)
        }
    }

    /**
     * Send request for ACS to initialize forgot password flow.
     * If successful then on user's email will receive a link to update your password
     *
     * @param username The user's username
     * @param realm realm of the user
     * @param onResult callback to receive response
     */
    fun forgotPassword(
        username: String,
        realm: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            forgotPasswordCall(username, realm, onResult)
        }
    }

    /**
     * Get all security questions
     *
     * @param onResult callback to receive response
     */
    fun getAllSecurityQuestions(
        realm: String,
        onResult: (Result<List<String>, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            getAllSecurityQuestionsCall(realm, onResult)
        }
    }

    /**
     * @return a list of trusted devices associated to this account
     */
    fun getAllTrustedDevices(
        realm:String,
        onResult: (Result<TrustedDevices, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            getAllTrustedDevicesCall(realm, onResult)
        }
    }

    fun getJwt(onResult: (Result<String, Errors>) -> Unit) {
        // This returns synchronously with whatever is stored; it does no expiry check and no
        // refresh.
        onResult(Result.Success(internalStorage.getJwt()))
    }

    fun getMFAOptions(realm:String,onResult: (Result<List<MFAOption>, Errors>) -> Unit) {
        dispatcherScope.launch {
            getMFAOptionsCall(realm, onResult)
        }
    }

    /**
     * Get password voucher that is used to confirm the user's identity in the case that the user
     * would like to change their profile
     *
     * @param onResult callback to receive response
     */
    fun getPasswordVoucher(
        realm: String,
        onResult: (Result<String, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            getPasswordVoucherCall(realm, onResult)
        }
    }

    fun getToken(onResult: (Result<String, Errors>) -> Unit) {
        // This returns synchronously with whatever is stored; it does no expiry check and no
        // refresh.
        onResult(Result.Success(internalStorage.getToken()))
    }

    /**
     * @return tokenBundle that includes the auth token with some metadata
     */
    fun getTokenBundle(onResult: (Result<TokenBundle, Errors>) -> Unit) {
        // The !! throws NullPointerException when no bundle is stored, so call this only once a
        // bundle has been saved.
        onResult(Result.Success(internalStorage.tokenBundle!!))
    }

    fun getUserAgentValue(): String {
        return userAgent.headerValue
    }

    /**
     * Get the user details of the session owner
     *
     * @param onResult callback to receive response
     */
    fun getUserDetails(realm: String, onResult: (Result<UserDetails, Errors>) -> Unit) {
        dispatcherScope.launch {
            getUserDetailsCall(realm, onResult)
        }
    }

    /**
     * Get user's security questions
     *
     * @param onResult callback to receive response
     */
    fun getUsersSecurityQuestionAnswers(
        realm: String,
        onResult: (Result<List<UserDetails.SecurityQuestion>, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            getUsersSecurityQuestionAnswersCall(realm, onResult)
        }
    }

    /**
     * @return a boolean that indicates if the given device id belongs to the current device
     */
    fun isCurrentDevice(deviceId: String): Boolean {
        // Having no stored bundle counts as "not this device".
        return internalStorage.tokenBundle?.isCurrentDevice(deviceId) ?: false
    }

    /**
     * Perform login step one on PKCE.
     * This API introduces interactivity on the UserAgent depending on the status of the account.
     *
     * @param clientId The client id
     * @param username The username fo the person logging in
     * @param password The password of the person logging in
     * @param deviceFingerprint The device identifier
     * @param realm The region id of the person login in
     * @param onResult The callback that will receive a `UserDetails` object if this call succeeded or an `Errors` object if it fails
     */
    fun login(
        clientId: String,
        username: String,
        password: String,
        realm:String,
        mode: Mode,
        deviceFingerprint:String,
        endorsements: Endorsements,
        onResult: (Result<UserDetails, Errors>) -> Unit) {
        // 32 random bytes encode to 44 Base64 characters, and NO_PADDING drops the one '=' to give
        // a 43-character verifier. URL_SAFE keeps it to characters usable in a URL.
        val randomBytes = ByteArray(32)
        SecureRandom().nextBytes(randomBytes)
        val codeVerifier = Base64.encodeToString(randomBytes, Base64.URL_SAFE or Base64.NO_WRAP or
                Base64.NO_PADDING)
        // Under PKCE the same verifier must be presented when the authorization code is exchanged.
        // A second login started before that exchange replaces the stored value.
        internalStorage.saveCodeVerifier(codeVerifier)

        // Base64url text is pure ASCII, so US_ASCII encodes it byte for byte.
        val bytes = codeVerifier.toByteArray(StandardCharsets.US_ASCII)
        val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        // SHA-256 yields 32 bytes, which again encode to 43 unpadded URL-safe characters. This is
        // the S256 form of the challenge.
        val digest = messageDigest.digest()
        val codeChallenge = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or
                Base64.NO_PADDING)
        internalStorage.saveCodeChallenge(codeChallenge)

        // The endorsements parameter shadows the property of the same name. The redirect URI
        // therefore comes from this argument, not from the instance given to the constructor.
        pkceInitAuth(username,password,deviceFingerprint, clientId,realm,endorsements.getRedirectUri(mode),codeChallenge, onResult)
    }

    /**
     * Refreshes the token if it's expired and triggers a result with the value of the generic callback.
     * If there's no need to refresh a new token, this method avoids the network call
     *
     * @param onResult A callback that the caller uses to receive the result.
     */
    fun <T> refreshTokenIfNeeded(
        forceRefresh: Boolean = false,
        checkJwtValidity: Boolean = false,
        onResult: (Result<T, Errors>) -> Unit,
        mainFunction: () -> Unit
    ) {
        // Without a refresh, mainFunction runs immediately on the caller's thread. After a refresh
        // it runs on the main thread, where refreshToken delivers its result.
        isTokenValid(
            forceRefresh,
            checkJwtValidity
        ) { result ->
            // Only run the guarded call once the token is known to be usable
            if (result is Result.Failure) onResult(result) else mainFunction()
        }
    }

    /**
     * Method to remove device from trusted devices
     */
    fun removeFromTrustedDevice(
        realm: String,
        deviceId: String,
        param: RemoveTrustedDeviceParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            removeFromTrustedDeviceCall(realm, deviceId, param,onResult)
        }
    }

    fun removeMFAOption(
        realm: String,
        factorId: String,
        param: RemoveMFAOptionParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            removeMFAOptionCall(realm, factorId, param, onResult)
        }
    }

    fun removeMultipleTrustedDevices(
        realm: String,
        param: RemoveMultipleTrustedDevicesParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            removeMultipleTrustedDevicesCall(realm, param, onResult)
        }
    }


    fun renameTrustedDevice(
        realm: String,
        deviceId: String,
        param: RenameTrustedDeviceParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            renameTrustedDeviceCall(realm, deviceId, param, onResult)
        }
    }

    /**
     * Request OTP to be sent through a verification method
     *
     * @param verificationMethod The verification method
     * @param onResult The emitted result by this flow
     */
    fun requestLoginOTP(
        clientId: String,
        verificationMethod: VerificationMethod,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            requestLoginOtp(verificationMethod, clientId, onResult)
        }
    }

    /**
     * User will be able to reset the password
     *
     * @param requestId The encoded reset request
     * @param password The user password
     * @param confirmPassword The user confirm password
     * @param onResult The emitted result by this flow
     */
    fun resetPassword(
        requestId: String,
        password: String,
        confirmPassword: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        // requestId is URL-decoded, then Base64-decoded into "realm:username:nonceHash". For
        // example, "realm1:user1:h9" gives realm "realm1", username "user1" and nonce "h9". This
        // parsing runs on the caller's thread before any launch. Malformed Base64, or fewer than
        // three parts, is reported to onResult as a failure here, with no network call.
        val decodedRequestId = Uri.decode(requestId)
        val data = try {
            String(Base64.decode(decodedRequestId, Base64.DEFAULT))
        } catch (ex: IllegalArgumentException) {
            onResult(Result.Failure(GenericErrors.getGenericErrors(ex, "Unable to reset password.")))
            return
        }
        val components = data.split(":")
        if (components.size < 3) {
            onResult(
                Result.Failure(
                    GenericErrors.getGenericErrors(IllegalArgumentException("Invalid request id."), "Unable to reset password.")
                )
            )
            return
        }
        val realm = components[0]
        // A colon inside the username would split it and push part of it into the nonce position.
        // Parts after index 2 are ignored.
        val username = components[1]
        val nonceHash = components[2]
        dispatcherScope.launch {
            val result = passwordResetAfterLanding(
                username, realm, nonceHash, password, confirmPassword
            )
            withContext(Dispatchers.Main) {
                // A null result means neither error() nor success() produced a value, and in that
                // case onResult is never called.
                result?.let { onResult(it) }
            }
        }
    }

    fun setMFAOption(
        realm: String,
        param: SetMFAOptionParam,
        onResult: (Result<UserDetails, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            setMFAOptionFlow(realm, param, onResult)
        }
    }

    /**
     * Method to add this device to trusted devices
     */
    fun trustDevice(
        realm: String,
        deviceName: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            trustDevice(this@AuthentikateProvider, deviceName, realm, onResult)
        }
    }

    /**
     * Perform the update of user's first and last name
     *
     * @param param The user's first and last name
     * @param onResult The emitted result by this flow
     */
    fun updateUsersFirstNameLastName(
        realm: String,
        param: UpdateUsersFirstNameLastNameParam,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            updateUsersFirstNameLastName(
                this@AuthentikateProvider,
                realm,
                param,
                onResult
            )
        }
    }

    /**
     * Update user's phone and email
     *
     * @param param The body param
     * @param onResult callback to receive response
     */
    fun updateUsersPhoneEmail(
        realm: String,
        param: UpdateUsersPhoneEmail,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            updateUsersPhoneEmail(this@AuthentikateProvider, realm, param, onResult)
        }
    }

    /**
     * Method to update user's security questions
     *
     * @param password The password voucher
     * @param bodyParam The list of security questions
     * @param onResult callback to receive response
     */
    fun updateUsersSecurityQuestionAnswers(
        realm: String,
        password: String,
        bodyParam: List<SecurityQuestionAnswer>,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            updateUsersSecurityQuestionAnswers(this@AuthentikateProvider, password,
                bodyParam, realm, onResult)
        }
    }

    /**
     * Perform to validate the phone number
     *
     * @param method type of the verification
     * @param target phone number or email
     * @param onResult The emitted result by this flow
     */
    fun validateAdHocTarget(
        realm: String,
        method: String,
        target: String,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        // Locale.US keeps case mapping independent of the device locale, such as the Turkish
        // dotless i. Any method other than EMAIL, in any letter case, is validated as a phone
        // number.
        if (method.lowercase(Locale.US) == VerificationMethod.EMAIL.name.lowercase(Locale.US)) {
            if (target.isValidEmail()) {
                // The token is validated or refreshed before the OTP request is sent.
                refreshTokenIfNeeded(onResult = onResult) {
                    requestAdhocOtp(realm,method, target, onResult)
                }
            } else {
                // An invalid email is rejected synchronously, with no token refresh and no network
                // call.
                onResult(
                    Result.Failure(
                        GenericErrors.getGenericErrors(InvalidEmailException(), "Only valid email addresses are allowed.")
                    )
                )
            }
        } else {
            // The accepted shape is an optional 1 or +1, an area code starting 2-9 with a second
            // digit of 0-8, an exchange starting 2-9, then four digits. Each group may be
            // separated by '-', '.' or a space. "+1 (212) 555-0100" matches, while "(123)
            // 555-0100" fails because the area code starts with 1.
            val regex =
                "^(?:\\+?1[-. ]?)?\\(?([2-9][0-8][0-9])\\)?[-. ]?([2-9][0-9]{2})[-. ]?([0-9]{4})\$".toRegex()
            if (regex.matches(target)) {
                refreshTokenIfNeeded(onResult = onResult) {
                    requestAdhocOtp(realm,method, target, onResult)
                }
            } else {
                // An invalid phone number is rejected synchronously, with no token refresh and no
                // network call.
                onResult(
                    Result.Failure(
                        GenericErrors.getGenericErrors(InvalidPhoneNumberException(), "Only valid US phone numbers are allowed.")
                    )
                )
            }
        }
    }

    /**
     * User will be verified
     *
     * @param clientId The client id
     * @param otpCode The one time password received through the verification method
     * @param onResult The emitted result by this flow
     */
    fun validateLoginOTP(realm: String,clientId:String,otpCode: String, onResult: (Result<UserDetails, Errors>) -> Unit) {
        dispatcherScope.launch {
            validateLoginOTPCall(realm, clientId, otpCode, onResult)
        }
    }

    /**
     * Perform the validation of the user's identity via one-time password
     *
     * @param realm The realm id of the user
     * @param otpCode The one time password received through the requested verification method
     * @param onResult The emitted result by this flow
     */
    fun validateOTP(
        realm: String,
        otpCode: String,
        onResult: (Result<UserDetails, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            validateOTPCall(realm,otpCode,onResult)
        }
    }

    /**
     * Verify given answers to user's security questions
     *
     * @param bodyParam The body param
     * @param onResult callback to receive response
     */
    fun verifyUsersSecurityQuestionAnswers(
        realm: String,
        bodyParam: List<SecurityQuestionAnswer>,
        onResult: (Result<Boolean, Errors>) -> Unit
    ) {
        dispatcherScope.launch {
            verifyUsersSecurityQuestionAnswersCall(bodyParam, realm, onResult)
        }
    }
}
