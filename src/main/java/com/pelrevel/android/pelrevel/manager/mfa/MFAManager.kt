package com.pelrevel.android.pelrevel.manager.mfa

import androidx.fragment.app.FragmentActivity
import com.pelderix.core.authentikate.models.MFAOption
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
    // State and lifecycle
    abstract fun observeState(onChange: (oldState: Any?, newState: Any?) -> Unit)

    // Task execution queue
    // Used to execute tasks in a queue. All executions must be invoked via queue.
    // It is intended to function as a "transaction", or mutex.
    // Only a single task may be executed at a given moment.
    sealed class MFARequest {
        // Always fetches user details, whatever useUserDetails holds.
        data class GetJWT(
            val activityRef: WeakReference<FragmentActivity>?,
            val success: (Credentials?) -> Unit,
            val failure: (Throwable?) -> Unit
        ) : MFARequest()

        // Goes through getUserDetails or loginWithToken depending on useUserDetails.
        data class Connect(val activityRef: WeakReference<FragmentActivity>?, val success: (Credentials?) -> Unit, val failure: (Throwable?) -> Unit) :
            MFARequest()

        data class Login(val activityRef: WeakReference<FragmentActivity>, val username: String, val password: String, val success: (Credentials?) -> Unit, val failure: (Throwable?) -> Unit) :
            MFARequest()

        data class SetupNewMethod(val activityRef: WeakReference<FragmentActivity>, val success: () -> Unit, val failure: (Throwable?) -> Unit) :
            MFARequest()

        data class ChangeMethod(val activityRef: WeakReference<FragmentActivity>, val method: MFAOption, val success: () -> Unit, val failure: (Throwable?) -> Unit) :
            MFARequest()

        data class ShowSetup(val activityRef: WeakReference<FragmentActivity>, val forceSetup: Boolean, val success: (Boolean) -> Unit, val failure: (Throwable?) -> Unit) :
            MFARequest()
    }

    private val lock = ReentrantLock()
    /**
     * The head of the queue is the request being run. It stays queued until removeCurrentRequest
     * polls it, so queue.peek() names the request to run next.
     */
    val queue = LinkedList<MFARequest>()
    /**
     * Set while a request is in flight. addToQueue starts execution only when this is null, which
     * keeps a single request running at a time.
     */
    var currentRequest: MFARequest? = null
    /**
     * Chooses how Connect authenticates: true fetches user details, false logs in with a token.
     */
    var useUserDetails = false
    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the scope, and with it
     * every later request.
     */
    val queueScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * Returns before the request is queued. Queue order is the order in which these coroutines
     * take the lock.
     */
    fun addToQueue(request: MFARequest) {
        queueScope.launch {
            lock.withLock {
                queue.offer(request)

                // Start processing if not already processing
                if (currentRequest == null) {
                    // Peek rather than poll, so the request remains at the head until its
                    // callbacks remove it.
                    currentRequest = queue.peek()
                    executeCurrentRequest()
                }
            }
        }
    }

    /**
     * Every branch must end in removeCurrentRequest, either directly or from a callback. A branch
     * that never does leaves currentRequest set and stalls every later request.
     */
    private suspend fun executeCurrentRequest() {
        val request = currentRequest ?: return
        when (request) {
            is MFARequest.GetJWT -> {
                // The reference is optional here, so a null or collected activity is passed on as
                // null instead of failing the request.
                val activity = request.activityRef?.get()
                getUserDetails(activity, { credentials ->
                    request.success(credentials)
                    // The callbacks are plain lambdas, not suspending, so the queue is advanced
                    // from a new coroutine.
                    queueScope.launch { removeCurrentRequest() }
                }, { error ->
                    request.failure(error)
                    queueScope.launch { removeCurrentRequest() }
                })
            }
            is MFARequest.Connect -> {
                val activity = request.activityRef?.get()
                val onSuccess: (Credentials?) -> Unit = { credentials: Credentials? ->
                    request.success(credentials)
                    queueScope.launch { removeCurrentRequest() }
                }
                val onError: (Throwable?) -> Unit = { throwable: Throwable? ->
                    request.failure(throwable)
                    queueScope.launch { removeCurrentRequest() }
                }

                // Inline doConnect: fetch user details or log in with a token, depending on the flag
                val connect = if (useUserDetails) ::getUserDetails else ::loginWithToken
                connect(activity, { credentials ->
                    onSuccess(credentials)
                }, { error ->
                    onError(error)
                })
            }
            is MFARequest.Login -> {
                val activity = request.activityRef.get()
                // The activity may have been collected while the request waited. The failure is
                // reported on the main thread and the queue moves on.
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        request.failure(Throwable("Activity reference is null"))
                    }
                    removeCurrentRequest()
                } else {
                    loginWithCredentials(
                        activity,
                        request.username,
                        request.password,
                        { result ->
                            request.success(result)
                            queueScope.launch { removeCurrentRequest() }
                        },
                        { error ->
                            request.failure(error)
                            queueScope.launch { removeCurrentRequest() }
                        }
                    )
                }
            }
            is MFARequest.SetupNewMethod -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        request.failure(Throwable("Activity reference is null"))
                    }
                    removeCurrentRequest()
                } else {
                    // The flow's completion callbacks advance the queue, so this request stays
                    // current for the whole setup UI.
                    SetupFlow(
                        this@MFAManager,
                        SetupFlow.SetupState(
                            SetupFlow.SetupType.SetupNewMethod,
                            SetupFlow.Step.Initial,
                            null
                        ),
                        {
                            request.success()
                            queueScope.launch { removeCurrentRequest() }
                        },
                        {
                            request.failure(it)
                            queueScope.launch { removeCurrentRequest() }
                        }
                    ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                }
            }
            is MFARequest.ChangeMethod -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        request.failure(Throwable("Activity reference is null"))
                    }
                    removeCurrentRequest()
                } else {
                    SetupFlow(
                        this@MFAManager,
                        SetupFlow.SetupState(
                            SetupFlow.SetupType.ChangeMethod(request.method),
                            SetupFlow.Step.Initial,
                            null
                        ),
                        {
                            request.success()
                            queueScope.launch { removeCurrentRequest() }
                        },
                        {
                            request.failure(it)
                            queueScope.launch { removeCurrentRequest() }
                        }
                    ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                }
            }
            is MFARequest.ShowSetup -> {
                val activity = request.activityRef.get()
                if (activity == null) {
                    withContext(Dispatchers.Main) {
                        request.failure(Throwable("Activity reference is null"))
                    }
                    removeCurrentRequest()
                } else {
                    val onSuccess: (Boolean) -> Unit = { result ->
                        request.success(result)
                        queueScope.launch { removeCurrentRequest() }
                    }
                    val onError: (Throwable?) -> Unit = { error ->
                        request.failure(error)
                        queueScope.launch { removeCurrentRequest() }
                    }
                    // Inline doShowSetup: the setup UI is started on the main thread
                    withContext(Dispatchers.Main) {
                        // Without forceSetup the request fails with a null throwable. success is
                        // only ever called with true.
                        if (request.forceSetup) {
                            SetupFlow(
                                this@MFAManager,
                                SetupFlow.SetupState(
                                    SetupFlow.SetupType.SetupNewMethod,
                                    SetupFlow.Step.Initial,
                                    null
                                ),
                                { onSuccess(true) },
                                { onError(it) }
                            ).fireEvent(SetupFlow.SetupEvent.Start(activity))
                        } else {
                            onError(null)
                        }
                    }
                }
            }
            else -> {
                // A request with no branch here is dropped without callbacks so the queue keeps
                // moving.
                removeCurrentRequest()
            }
        }
    }

    /**
     * Launches and returns at once. The finished head is polled and the next request, if any,
     * starts under the lock.
     */
    suspend fun removeCurrentRequest() {
        queueScope.launch {
            lock.withLock {
                // Drops the request that just completed. On an empty queue poll returns null and
                // the queue stays empty.
                queue.poll()
                currentRequest = queue.peek()
                if (currentRequest != null) {
                    executeCurrentRequest()
                }
            }
        }
    }

    // Reset mechanism
    open fun reset() {
        // Pending requests are discarded without their callbacks being called.
        queueScope.launch {
            lock.withLock {
                queue.clear()
                currentRequest = null
            }
        }
    }

    // Authentication
    abstract fun authenticate(username: String, password: String, callback: (Credentials?, Throwable?) -> Unit)
    abstract fun completeSetup(username: String, password: String, code: String, callback: (Credentials?, Throwable?) -> Unit)
    abstract fun sendSmsCode(phone: String, success: () -> Unit, failure: (Throwable?) -> Unit)

    abstract fun getConnectedUserDetails(
        success: (Credentials?) -> Unit,
        failure: (Throwable?) -> Unit
    )
    abstract suspend fun getUserDetails(activity: FragmentActivity?, success: (Credentials?) -> Unit, failure: (Throwable?) -> Unit)
    abstract suspend fun loginWithToken(activity: FragmentActivity?, success: (Credentials?) -> Unit, failure: (Throwable?) -> Unit)
    abstract suspend fun loginWithCredentials(activity: FragmentActivity, username: String, password: String, success: (Credentials?) -> Unit, failure: (Throwable?) -> Unit)
    abstract fun changeMethod(activity: FragmentActivity, option: MFAOption, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun recoverAccount(username: String, email: String, value: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun updateMethod(method: VerificationMethod, value: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun removeMethod(method: VerificationMethod, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun resendCode(phone: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun changePassword(activity: FragmentActivity, oldPassword: String, newPassword: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun verifyMethod(activity: FragmentActivity, method: VerificationMethod, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun enableMethod(activity: FragmentActivity, method: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun fetchOptions(success: ((MfaOptions?) -> Unit)?, failure: ((String) -> Unit)?): Any?
    abstract fun checkStatus(success: ((Boolean?) -> Unit)?, failure: ((String) -> Unit)?): Any?
    abstract fun refreshToken(success: (Credentials?) -> Unit, failure: (Throwable?) -> Unit)
    abstract fun loadChallenge(success: (Any?) -> Unit, failure: (Throwable?) -> Unit)
    abstract fun fetchMethods(success: (Any?) -> Unit, failure: (Throwable?) -> Unit)

    abstract fun register(username: String, password: String, email: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun sendCode(phone: String, success: () -> Unit, failure: (Throwable?) -> Unit)
    abstract fun verifyToken(token: String, success: (Credentials?) -> Unit, failure: (Throwable?) -> Unit)

    // Shows the challenge UI for the given options on the main thread.
    suspend fun showChallenge(
        activity: FragmentActivity,
        options: List<MFAOption>,
        onSuccess: (challengeUuid: CharSequence?) -> Unit,
        onError: (Throwable?) -> Unit
    ) {
        val optionString = options.joinToString { it.toString() }
        // The challenge UI is built on the main thread, while the caller may be running on the IO
        // queue.
        withContext(Dispatchers.Main) {
            ChallengeFactory.makeChallengeBlock(
                activity,
                options,
                onSuccess,
                onError
            )
        }
    }

    companion object {
        /**
         * Created once, on the first getInstance call, even when several threads call it at the
         * same time.
         */
        private val instance: Lazy<MFAManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, { getMFAManager() })

        fun getInstance(): MFAManager {
            return instance.value
        }

    }
}
