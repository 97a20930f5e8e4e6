/*
 * Runs multi-factor authentication work one request at a time. Callers wrap each operation in an
 * MFARequest with its own success and failure callbacks and pass it to addToQueue.
 * executeCurrentRequest then sends the current request either to the matching abstract backend
 * call or to a SetupFlow started on the main thread. The queue, the current request and the
 * useUserDetails flag are shared state, and reset clears all three together under lock. Backend
 * work runs on queueScope, an IO scope, while UI callbacks and setup flows are moved to
 * Dispatchers.Main, and the companion holds the one instance that getInstance returns.
 */
package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.TrustedDevices
import com.pelderix.core.authentikate.models.UserDetails
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.fragments.mfa.setup.SetupFlow
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base MFA manager. Requests are queued and executed one at a time;
 * results are delivered through callback parameters.
 */
abstract class MFAManager {
    // Task execution queue
    // Used to execute tasks in a queue. All executions must be invoked via queue.
    // It is intended to function as a "transaction", or mutex.
    // Only a single task may be executed at a given moment.
    sealed class MFARequest {
        /**
         * The activity reference is nullable and is not checked before use, so a missing or
         * collected activity reaches doGetJwt as null.
         */
        data class GetJWT(
            val activityRef: WeakReference<FragmentActivity>?,
            val success: (String) -> Unit,
            val failure: (MFAError) -> Unit
        ) : MFARequest()

        /**
         * The activity may be null here too; whether this request calls getUserDetails or
         * loginWithToken depends on useUserDetails when the request runs, not when it is queued.
         */
        data class Connect(val activityRef: WeakReference<FragmentActivity>?, val success: (LoginResult) -> Unit, val failure: (MFAError) -> Unit) :
            MFARequest()

        /**
         * The reference itself is required, but its activity may be collected by the time the
         * request runs; in that case LoginActivityNullCallback runs instead of validateUser.
         */
        data class Login(val activityRef: WeakReference<FragmentActivity>, val username: String, val password: String, val success: (LoginResult) -> Unit, val failure: (MFAError) -> Unit) :
            MFARequest()

        data class SetupNewMethod(val activityRef: WeakReference<FragmentActivity>, val success: () -> Unit, val failure: (MFAError) -> Unit) :
            MFARequest()

        data class ChangeMethod(val activityRef: WeakReference<FragmentActivity>, val method: MFAOption, val success: () -> Unit, val failure: (MFAError) -> Unit) :
            MFARequest()

        /**
         * forceSetup decides the outcome: true starts an initial setup flow, while false ends in
         * failure with MFAError.UserCancel and shows no UI.
         */
        data class ShowSetup(val activityRef: WeakReference<FragmentActivity>, val forceSetup: Boolean, val success: (Boolean) -> Unit, val failure: (MFAError) -> Unit) :
            MFARequest()
    }

    /**
     * Guards queue, currentRequest and useUserDetails; reset takes it once for all three, and
     * being reentrant it can be taken again by a thread that already holds it.
     */
    val lock = ReentrantLock()
    /**
     * Pending requests in call order; LinkedList is not synchronized, so reads and writes should
     * hold lock, as reset does.
     */
    val queue = LinkedList<MFARequest>()
    /**
     * The request being executed; executeCurrentRequest does nothing while it is null, for example
     * right after reset.
     */
    var currentRequest: MFARequest? = null
    /**
     * Selects the Connect path: true calls getUserDetails and false calls loginWithToken; reset
     * sets it back to false.
     */
    var useUserDetails = false
    /**
     * Created on first use. SupervisorJob keeps one failed child coroutine from cancelling the
     * scope and the other requests' coroutines; UI work is switched to Main explicitly.
     */
    val queueScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * Queues the request before it returns, so queue order is the order of the calls (a sign-in
     * comes before the token that a request made after it asks for); the request runs on queueScope.
     */
    fun addToQueue(request: MFARequest) {
        // AddToQueueAction claims the request under the lock and runs it after releasing it.
        AddToQueueAction(this@MFAManager, request)()
    }

    internal suspend fun executeCurrentRequest() {
        // Read once into a local, so a concurrent reset that nulls the field does not change which
        // request this call handles.
        val request = currentRequest ?: return
        when (request) {
            is MFARequest.GetJWT -> {
                val activity = request.activityRef?.get()
                doGetJwt(activity, GetJwtSuccessHandler(this, request), GetJwtFailureHandler(this, request))
            }
            is MFARequest.Connect -> {
                val activity = request.activityRef?.get()
                val onSuccess = ConnectSuccessListener(this, request)
                val onError = ConnectErrorListener(this, request)
                // Fetch user details or log in with a token, depending on the flag; either way the
                // details are completed with a fresh JWT.
                val details = DoConnectDetailsHandler(this, activity, onError, onSuccess)
                val error = DoConnectErrorHandler(this, activity, onError, onSuccess)
                // Example: with useUserDetails false, as after reset, a Connect request calls
                // loginWithToken; both paths get the same two handler objects.
                if (useUserDetails) getUserDetails(details, error) else loginWithToken(details, error)
            }
            is MFARequest.Login -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        // The null-activity callback runs on Main and finishes before
                        // removeCurrentRequest runs back on this coroutine's dispatcher.
                        LoginActivityNullCallback(request)()
                    }
                    removeCurrentRequest()
                } else {
                    validateUser(activity, request.username, request.password,
                        LoginSuccessListener(this, request), CurrentRequestErrorHandler(this, request))
                }
            }
            is MFARequest.SetupNewMethod -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        SetupActivityNullCallback(request)()
                    }
                    removeCurrentRequest()
                } else {
                    withContext(Dispatchers.Main) {
                        // The flow shows UI, so it is built and started on Main; its result comes
                        // back only through the two callback objects passed to it.
                        SetupFlow(
                            this@MFAManager,
                            SetupFlow.SetupState(
                                SetupFlow.SetupType.SetupNewMethod,
                                SetupFlow.Step.Initial,
                                null
                            ),
                            SetupNewMethodSuccessCallback(this@MFAManager, request),
                            SetupNewMethodErrorCallback(this@MFAManager, request)
                        ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                    }
                }
            }
            is MFARequest.ChangeMethod -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        ChangeMethodActivityNullJob(request).run()
                    }
                    removeCurrentRequest()
                } else {
                    withContext(Dispatchers.Main) {
                        // The chosen MFAOption travels inside the setup type; the handlers are
                        // passed as references to their invoke methods.
                        SetupFlow(
                            this@MFAManager,
                            SetupFlow.SetupState(
                                SetupFlow.SetupType.ChangeMethod(request.method),
                                SetupFlow.Step.Initial,
                                null
                            ),
                            ChangeMethodEnableHandler(this@MFAManager, request)::invoke,
                            ChangeMethodFailureHandler(this@MFAManager, request)::invoke
                        ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                    }
                }
            }
            is MFARequest.ShowSetup -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    // Called directly, without the switch to Main that the other null-activity
                    // branches make.
                    notifySetupActivityMissing(request)
                    removeCurrentRequest()
                } else {
                    val onSuccess: (Boolean) -> Unit = ShowSetupEnableHandler(this@MFAManager, request)::invoke
                    // onError can be called on Main, from the forceSetup check or from the setup
                    // flow, so it launches a new coroutine on queueScope. There the failure
                    // callback runs on Main and removeCurrentRequest follows, possibly after the
                    // surrounding withContext has already returned.
                    val onError: (MFAError) -> Unit = { error ->
                        queueScope.launch {
                            withContext(Dispatchers.Main) { ShowSetupFailureCall(request, error).run() }
                            removeCurrentRequest()
                        }
                    }
                    // Inline doShowSetup: the setup UI is started on the main thread
                    withContext(Dispatchers.Main) {
                        if (request.forceSetup) {
                            // Inside this branch the InitialSetup argument is always true.
                            SetupFlow(
                                this@MFAManager,
                                SetupFlow.SetupState(
                                    SetupFlow.SetupType.InitialSetup(request.forceSetup),
                                    SetupFlow.Step.Initial,
                                    null
                                ),
                                { onSuccess(true) },
                                { onError(it) }
                            ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                        } else {
                            // Example: ShowSetup with forceSetup = false delivers
                            // MFAError.UserCancel to the request's failure callback, and its
                            // success callback is never called.
                            onError(MFAError.UserCancel)
                        }
                    }
                }
            }
            else -> {
                removeCurrentRequest()
            }
        }
    }

    // Reset mechanism
    open fun reset() {
        // Pending requests are discarded without their callbacks being called, before a request
        // queued after the reset.
        lock.withLock {
            // This base version does not cancel queueScope, so a request already running keeps
            // going and its callbacks may still fire after the reset.
            queue.clear()
            currentRequest = null
            useUserDetails = false
        }
    }

    // Authentication
    abstract suspend fun validateUser(activity: FragmentActivity, username: String, password: String, onSuccess: (LoginResult) -> Unit, onError: (MFAError) -> Unit)
    abstract fun verifyLoginOTP(otp: String, onSuccess: (LoginResult) -> Unit, onError: (MFAError) -> Unit)
    abstract fun verifyOTPForNewMethod(otp: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun requestEmailForgotPassword(username: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun resetPassword(requestId: String, newPassword: String, confirmPassword: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    /**
     * Called for GetJWT with an activity that may be null, since that request's weak reference is
     * optional and may also have been cleared.
     */
    abstract suspend fun doGetJwt(activity: FragmentActivity?, onSuccess: (String) -> Unit, onError: (MFAError) -> Unit)
    abstract fun changeSecurityQuestion(questionId: String, answer: String, password: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun deleteAccount(callback: (Boolean, Throwable?) -> Unit)
    abstract fun getCurrentSecurityQuestion(onSuccess: (List<UserDetails.SecurityQuestion>) -> Unit, onError: (MFAError) -> Unit)
    abstract fun getSecurityQuestions(onSuccess: (List<String>) -> Unit, onError: (MFAError) -> Unit)
    abstract fun getTrustedDevices(onSuccess: (List<TrustedDevices.Device>) -> Unit, onError: (MFAError) -> Unit)
    /**
     * Called for Connect when useUserDetails is true; the details then go to
     * DoConnectDetailsHandler.
     */
    abstract suspend fun getUserDetails(onSuccess: (UserDetails) -> Unit, onError: (MFAError) -> Unit)
    abstract fun getVerifiedMethods(onSuccess: (List<MFAOption>) -> Unit, onError: (MFAError) -> Unit)
    /**
     * Called for Connect when useUserDetails is false, which is also the state after reset.
     */
    abstract suspend fun loginWithToken(onSuccess: (UserDetails) -> Unit, onError: (MFAError) -> Unit)
    abstract fun removeTrustedDevice(activity: FragmentActivity, id: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun removeVerifiedMethod(activity: FragmentActivity, method: VerificationMethod, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun renameTrustedDevice(activity: FragmentActivity, deviceId: String, friendlyName: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun saveMFAOption(activity: FragmentActivity, verificationMethod: MFAOption, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun requestLoginOTP(method: VerificationMethod, onSuccess: () -> Unit, onFailure: (MFAError) -> Unit)
    abstract fun requestOTPForNewMethod(verifyMethod: VerificationMethod, destination: String, onSuccess: () -> Unit, onFailure: (MFAError) -> Unit)
    abstract fun trustDevice(deviceName: String, onSuccess: () -> Unit, onError: (MFAError) -> Unit)
    abstract fun updateUsername(password: String, newUsername: String, callback: (Boolean, Throwable?) -> Unit)
    abstract fun updatePassword(currentPassword: String, newPassword: String, confirmPassword: String, callback: (Boolean, Throwable?) -> Unit)

    /**
     * Ends the session: the queue is dropped with its callbacks.
     */
    open fun logOut() {
        // reset is open, so a subclass override of it runs here as well.
        reset()
    }

    companion object {
        /**
         * SYNCHRONIZED lets only one thread run InstanceProvider; any other thread waits and
         * receives the same object.
         */
        private val instance: Lazy<MFAManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceProvider)

        /**
         * Every call returns the one lazily created instance, creating it on the first call.
         */
        fun getInstance(): MFAManager {
            return instance.value
        }

    }
}
