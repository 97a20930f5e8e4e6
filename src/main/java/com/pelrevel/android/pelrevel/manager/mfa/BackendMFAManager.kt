/*
 * Implements the MFA manager operations by forwarding each one to the Authentikate SDK service and
 * turning the SDK's Result success or failure into the caller's success/error lambdas or a
 * (Boolean, Throwable?) callback. Every SDK call goes through getAuthService, which reads the
 * app's current endpoint and reuses one cached service until the endpoint's client or realm
 * changes. Most methods return as soon as the request is issued, and results arrive only through
 * the callbacks, sometimes after a hop through queueScope or the main thread. When fetching a JWT
 * fails, the manager restores the session with loginWithToken, and LoginResultCallback then calls
 * doGetJwt again.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.AuthentikateService
import com.pelderix.core.authentikate.models.ChangePasswordParam
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.SecurityQuestionAnswer
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelderix.core.authentikate.utils.Endorsements
import com.pelderix.core.authentikate.utils.Mode
import com.pelderix.core.plexus.model.Result
import com.pelrevel.android.ADTBiometric
import com.pelrevel.android.pelrevel.PelreVelApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Concrete [MFAManager] implementation backed by the Authentikate SDK.
 */
class BackendMFAManager : MFAManager() {

    /**
     * checkNotNull throws IllegalStateException while this manager is being constructed if
     * ADTBiometric.instance is still null, so biometrics must be set up before this object is
     * created.
     */
    private val biometricManager = checkNotNull(ADTBiometric.instance) {
        "ADTBiometric.initialize must be called first"
    }

    /**
     * Built lazily by getAuthService and replaced when the endpoint changes, so always read it
     * through that method rather than directly.
     */
    private var authService: AuthentikateService? = null

    /**
     * Login codes requested since the last failure; RequestLoginOtpCallback reads and resets it.
     */
    var pendingCount = 0
    /**
     * Together with cachedRealm, this records the endpoint values the current authService was
     * built with, and getAuthService compares against them; logOut also treats null here as "no
     * service built yet".
     */
    private var cachedClientId: String? = null
    private var cachedRealm: String? = null

    fun getAuthService(): AuthentikateService {
        // The endpoint is read again on every call, so switching endpoints in the application
        // takes effect on the next SDK request without restarting this manager.
        val endPoint = PelreVelApplication.instance.endPoint
        val client = endPoint.clientID
        val realm = endPoint.realm

        // The service is rebuilt only when the endpoint's client or realm changes
        if (authService != null && cachedClientId == client && cachedRealm == realm) {
            return authService!!
        }

        // Picks the SDK mode from the realm name: "BLUE_ALP" gives STAGE, "BLUE_STG" gives
        // PRE_PROD, and any other realm, including one that is not recognised, gives PRODUCTION.
        val mode = when (endPoint.realm) {
            "BLUE_ALP" -> Mode.STAGE
            "BLUE_STG" -> Mode.PRE_PROD
            else -> Mode.PRODUCTION
        }

        // The cached keys are updated before the new service is built, so the next call with the
        // same client and realm goes down the reuse branch above.
        cachedClientId = client
        cachedRealm = realm

        authService = AuthentikateService.Builder()
            .setClient(client)
            .setRealm(realm)
            .setAppMode(mode)
            .setEndorsement(Endorsements.BLUE)
            .build()

        return authService!!
    }

    override suspend fun validateUser(
        activity: FragmentActivity,
        username: String,
        password: String,
        onSuccess: (LoginResult) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // Although this method is suspend, the SDK call is callback based, so it returns before
        // login completes; ValidateUserCallback gets the activity and this manager so it can
        // continue the MFA flow.
        getAuthService().login(username, password, ValidateUserCallback(this, activity, onSuccess, onError))
    }

    override fun verifyLoginOTP(
        otp: String,
        onSuccess: (LoginResult) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // The callback helper takes the error handler before the success handler, which is the
        // reverse of ValidateUserCallback's order.
        getAuthService().validateLoginOTP(otp, VerifyLoginOtpCallback(this, onError, onSuccess))
    }

    override fun verifyOTPForNewMethod(
        otp: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().validateOTP(otp) { result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun requestEmailForgotPassword(
        username: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().forgotPassword(username) { result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun resetPassword(
        requestId: String,
        newPassword: String,
        confirmPassword: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().resetPassword(requestId, newPassword, confirmPassword) { result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override suspend fun doGetJwt(
        activity: FragmentActivity?,
        onSuccess: (String) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // The SDK callback may run on any thread, so both branches move into queueScope, and the
        // token is passed to onSuccess on the main thread.
        getAuthService().getJwt { result ->
            when (result) {
                is Result.Success -> queueScope.launch {
                    withContext(Dispatchers.Main) { onSuccess(result.value) }
                }
                // Restore the session first, then fetch the token again
                is Result.Failure -> queueScope.launch {
                    // On failure, the session is restored first. LoginResultCallback ignores the
                    // user details it receives and launches doGetJwt again with the same handlers,
                    // while a failed restore goes straight to onError.
                    loginWithToken(LoginResultCallback(this@BackendMFAManager, activity, onSuccess, onError), onError)
                }
            }
        }
    }

    override fun changeSecurityQuestion(
        questionId: String,
        answer: String,
        password: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // The account password confirms the change, and only one question and answer pair is sent
        // per call.
        getAuthService().updateUsersSecurityQuestionAnswers(
            password,
            listOf(
                SecurityQuestionAnswer(
                    questionId,
                    answer,
                ),
            ),
        ) { result ->
            when (result) {
                is Result.Success -> {
                    // A success whose value is false or null is still reported as an error, shown
                    // here as MFAError.UnknownError.
                    if (result.value == true) onSuccess() else onError(MFAError.UnknownError())
                }
                is Result.Failure -> {
                    val error = result.error
                    onError(MFAError.fromErrors(error))
                }
            }
        }
    }

    override fun deleteAccount(callback: (Boolean, Throwable?) -> Unit) {
        getAuthService().deleteAccount { result ->
            when (result) {
                is Result.Success -> {
                    // A success result that is not true gives callback(false, null), so a caller
                    // cannot tell it apart from a failure by the Boolean alone, only by whether
                    // the Throwable is null.
                    if (result.value == true) callback(true, null) else callback(false, null)
                }
                is Result.Failure -> {
                    val error = result.error
                    // The caller receives only the throwable carried by the SDK error, not an
                    // MFAError.
                    callback(false, error.throwable)
                }
            }
        }
    }

    override fun getCurrentSecurityQuestion(
        onSuccess: (List<UserDetails.SecurityQuestion>) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().getUsersSecurityQuestionAnswers { result ->
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun getSecurityQuestions(
        onSuccess: (List<String>) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().getAllSecurityQuestions { result ->
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun getTrustedDevices(
        onSuccess: (List<TrustedDevices.Device>) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // Unlike the lambda-based wrappers, the Result is handled by TrustedDevicesHandler, which
        // receives both caller callbacks.
        getAuthService().getAllTrustedDevices(TrustedDevicesHandler(onSuccess, onError))
    }

    override suspend fun getUserDetails(
        onSuccess: (UserDetails) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().getUserDetails { result ->
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun getVerifiedMethods(
        onSuccess: (List<MFAOption>) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().getMFAOptions(VerifiedMethodsHandler(onSuccess, onError))
    }

    override suspend fun loginWithToken(
        onSuccess: (UserDetails) -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().loginWithToken { result ->
            when (result) {
                is Result.Success -> onSuccess(result.value)
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun removeTrustedDevice(
        activity: FragmentActivity,
        id: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // The password prompt and the SDK call run on the main thread (RemoveTrustedDevice.kt),
        // so this method returns before the SDK call is made.
        removeTrustedDevice(activity, onError, id, onSuccess)
    }

    override fun removeVerifiedMethod(
        activity: FragmentActivity,
        method: VerificationMethod,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // Runs asynchronously, like removeTrustedDevice, so the caller gets its result only
        // through the callbacks.
        removeVerifiedMethod(activity, onError, method, onSuccess)
    }

    override fun renameTrustedDevice(
        activity: FragmentActivity,
        deviceId: String,
        friendlyName: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        renameTrustedDevice(activity, onError, deviceId, friendlyName, onSuccess)
    }

    override fun saveMFAOption(
        activity: FragmentActivity,
        verificationMethod: MFAOption,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        // saveMfaOption runs inside a queueScope coroutine, so this method returns at once, and
        // saveMfaOption is given this manager to make its own SDK calls.
        queueScope.launch {
            saveMfaOption(activity, onError, this@BackendMFAManager, verificationMethod, onSuccess)
        }
    }

    override fun requestLoginOTP(
        method: VerificationMethod,
        onSuccess: () -> Unit,
        onFailure: (MFAError) -> Unit,
    ) {
        // The manager itself is passed so the callback can work with pendingCount on this same
        // instance.
        getAuthService().requestLoginOTP(method, RequestLoginOtpCallback(this, onSuccess, onFailure))
    }

    override fun requestOTPForNewMethod(
        verifyMethod: VerificationMethod,
        destination: String,
        onSuccess: () -> Unit,
        onFailure: (MFAError) -> Unit,
    ) {
        // The SDK takes a channel name instead of a VerificationMethod. EMAIL's factorId maps to
        // "EMAIL" and VOICE's to "VOICE", while every other factorId, SMS included, maps to "SMS".
        getAuthService().requestAdhocOTP(
            when (verifyMethod.factorId) {
                VerificationMethod.EMAIL.factorId -> "EMAIL"
                VerificationMethod.VOICE.factorId -> "VOICE"
                else -> "SMS"
            },
            destination,
        ) { result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onFailure(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun trustDevice(
        deviceName: String,
        onSuccess: () -> Unit,
        onError: (MFAError) -> Unit,
    ) {
        getAuthService().trustDevice(deviceName) { result ->
            when (result) {
                is Result.Success -> onSuccess()
                is Result.Failure -> onError(MFAError.fromErrors(result.error))
            }
        }
    }

    override fun updateUsername(
        password: String,
        newUsername: String,
        callback: (Boolean, Throwable?) -> Unit,
    ) {
        getAuthService().changeUsername(
            password,
            newUsername,
        ) { result ->
            when (result) {
                is Result.Success -> callback(true, null)
                is Result.Failure -> callback(false, result.error.throwable)
            }
        }
    }

    override fun updatePassword(
        currentPassword: String,
        newPassword: String,
        confirmPassword: String,
        callback: (Boolean, Throwable?) -> Unit,
    ) {
        getAuthService().changeUserPassword(
            ChangePasswordParam(
                currentPassword,
                newPassword,
                confirmPassword,
            ),
        ) { result ->
            when (result) {
                is Result.Success -> callback(true, null)
                is Result.Failure -> callback(false, result.error.throwable)
            }
        }
    }

    /**
     * Runs block in a coroutine on the main thread, for the flows that prompt for a password.
     */
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit) = queueScope.launch(Dispatchers.Main, block = block)

    override fun logOut() {
        // Shared logout runs first, and the SDK logout happens only afterwards.
        super.logOut()
        // The SDK session is left in place when biometrics are enabled. The cachedClientId check
        // stops a service from being built only to log out when none has been created in this
        // instance.
        if (cachedClientId != null && !biometricManager.isEnabled()) {
            getAuthService().logOut()
        }
    }

    companion object
}
