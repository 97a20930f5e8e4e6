package com.pelrevel.android.pelrevel.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.dispatch.CallbackRunnable
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ChangePasswordActivity
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.activities.LoginActivity
import com.pelrevel.android.pelrevel.activities.NetworkDisconnectedDialogActivity
import com.pelrevel.android.pelrevel.activities.SystemSetupActivity
import com.pelrevel.android.pelrevel.activities.ContractSigningActivity
import com.pelrevel.android.pelrevel.activities.OnboardingWelcomeActivity
import com.pelrevel.android.pelrevel.activities.StartupActivity
import com.pelrevel.android.pelrevel.activities.TermsAndConditionsActivity
import com.pelrevel.android.pelrevel.activities.SerialLoginFailureDialogActivity
import com.pelrevel.android.pelrevel.activities.UUIDFailureDialogActivity
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.timestamps.LoginTimeStampProvider
import com.pelrevel.android.pelrevel.dagger.services.CameraManager
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.events.AlertDeletedEvent
import com.pelrevel.android.pelrevel.events.BiometricsOnMFASetupEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.SwitchUserEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.helpers.HaPushApiTracker
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.model.common.PushConnectionEndpointType
import com.pelrevel.android.pelrevel.model.services.push.MessageMonitor
import com.pelrevel.android.pelrevel.model.services.push.MessageProcessor
import com.pelrevel.android.pelrevel.model.services.push.definition.PushSocketConnectionState
import com.pelrevel.android.pelrevel.model.services.push.definition.SocketState
import com.pelrevel.android.pelrevel.model.services.push.messages.MessageType
import com.pelrevel.android.pelrevel.models.LoginCredentials
import com.pelrevel.android.pelrevel.models.LoginWithPassword
import com.pelrevel.android.pelrevel.models.MediaNotification
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.rest.alerts.GetEventTypesRequest
import com.pelrevel.android.pelrevel.rest.system.SubscriberInfoRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.ActivityWatcher
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.network.LocalNetworkMonitor
import com.pelrevel.android.pelrevel.utils.wifi.WifiUtils
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.concurrent.withLock

/**
 * Central application state: login (SSO through MFAManager, then REST and push), logout and
 * reset, periodic connection checks and the startup stages that decide when the system counts as
 * initialized. Shared through sharedInstance; injection runs on construction, so the app component
 * must exist before first access.
 */
class ApplicationStateManager : ApplicationStateManagerContract, ActivityWatcher.ActivityWatcherCallbacks {

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject
    lateinit var haPushApiTracker: HaPushApiTracker
    @Inject
    lateinit var cameraManager: CameraManager
    @Inject
    lateinit var restHelper: RestHelper
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject
    lateinit var loginTimeStampProvider: LoginTimeStampProvider

    @JvmField
    val activityWatcher = ActivityWatcher(this)
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val wifiUtils = WifiUtils()

    // Device kind, fixed for the life of the process: a console tablet, and a large (tablet
    // sized) screen.
    @JvmField
    val isTablet: Boolean = PelreVelApplication.instance.isConsole()
    @JvmField
    val isLargeScreen: Boolean = PelreVelApplication.instance.resources.configuration.smallestScreenWidthDp >= 600
    @JvmField
    val largeScreen: Boolean = isLargeScreen

    // Session state. Fields that Java reads directly are plain fields.
    @JvmField
    var loggedIn = false
    @JvmField
    var active = false
    @JvmField
    var systemResetting = false
    @JvmField
    var forceLogout = false
    override var isAccountDeleted = false
    @JvmField
    var isSystemInitialized = false
    @JvmField
    var isSetupPending = false
    @JvmField
    var setupPending = false
    @JvmField
    var updateFailed = false
    @JvmField
    var pendingRefresh = false
    @JvmField
    var pendingFlag = false
    @JvmField
    var onboardingFlag = false
    @JvmField
    var shouldReconnect = true
    @JvmField
    var shouldUpdate = false
    @JvmField
    var refreshSuspended = false
    @JvmField
    var eventTypesStale = false
    @JvmField
    var maintainConnectionOnBackground = false
    @JvmField
    var appForeground = false
    @JvmField
    var pendingNotification = false
    @JvmField
    var pendingMediaNotification: MediaNotification? = null
    @JvmField
    var mfaSetupRequired = false
    @JvmField
    var mfaSetupForced = false
    @JvmField
    var biometricsEnabledDuringSetup = false
    @JvmField
    var wifiRetryScheduled = false
    @JvmField
    var failedConnectionCount = 0
    @JvmField
    var connectionAttempts = 0
    @JvmField
    var currentEndpointType = PushConnectionEndpointType.NONE
    @JvmField
    var baseHotspotSsid: String? = ""
    @JvmField
    var baseHotspotPassword: String? = ""

    // Startup stages: global status (network ready), subscriber info (startup complete), dss
    // (connection established) and the user list. Each change re-checks initialization.
    var globalStatusReceived = false
        set(value) { field = value; updateSystemInitialized() }
    var isStartupComplete = false
        private set(value) { field = value; updateSystemInitialized() }
    var dssReceived = false
        set(value) { field = value; updateSystemInitialized() }
    var isUserUpdated = false
        private set(value) { field = value; updateSystemInitialized() }

    @JvmField
    val messageMonitor = MessageMonitor()
    @JvmField
    val pendingMessages = ArrayList<Any>()
    @JvmField
    val pendingSet = HashSet<Long>()
    @JvmField
    val timeoutServices = HashMap<Long, TimeoutService>()
    private val cache = HashMap<String, Any>()

    private var pendingUserSwitch = false
    private var screenStarting = false
    private var pollingActive = false
    private var pollingIntervalMillis = POLLING_INTERVAL_MILLIS
    private var localNetworkMonitor: LocalNetworkMonitor? = null
    private val connectRunnable = Runnable { connect() }

    init {
        PelreVelApplication.appComponent.inject(this)
        PelreVelApplication.instance.registerActivityLifecycleCallbacks(activityWatcher)
        BusProvider.instance.register(this)
    }

    // ---------------------------------------------------------------------------------------
    // Login
    // ---------------------------------------------------------------------------------------

    /**
     * Signs in to the SSO service through the MFA queue (which may show a challenge on the current
     * screen). On success the connection state is reset, which connects REST and push.
     */
    fun loginWithPassword(username: String, password: String) {
        val activity = activityWatcher.currentActivity as? FragmentActivity
        if (activity == null) {
            systemReset()
            return
        }
        CredentialManager.instance.cachedLogin = LoginWithPassword(username, password)
        CredentialManager.instance.username = username
        MFAManager.getInstance().addToQueue(
            MFAManager.MFARequest.Login(
                WeakReference(activity), username, password,
                { result -> loggedIn = true; AuthenticateSuccessHandler(this)(result) }, AuthenticateFailureHandler(this, activity)
            )
        )
    }

    /**
     * Biometric login: the prompt has confirmed the stored user (BiometricViewModel has set the user
     * name), so the stored SSO session is restored and the connection started, as after a password
     * login.
     */
    fun onBiometricSuccess() {
        loggedIn = true
        resetConnectionState()
    }

    /**
     * Fetches a JWT for the signed-in user; RestHelper logs in to REST with it.
     */
    fun requestJwt(success: (String) -> Unit, failure: (MFAError) -> Unit) {
        val activity = activityWatcher.currentActivity as? FragmentActivity
        MFAManager.getInstance().addToQueue(
            MFAManager.MFARequest.GetJWT(activity?.let { WeakReference(it) }, success, failure)
        )
    }

    /**
     * Starts a connection pass from scratch: counters cleared, then connect. It leaves the signed-in
     * state as it is (a sign-in sets it): after a reset (ApplicationStateTask 3) a console stays
     * signed out, and ConnectFailureHandler drops the failure of a connect without a session.
     */
    fun resetConnectionState() {
        active = true
        forceLogout = false
        failedConnectionCount = 0
        connectionAttempts = 0
        currentEndpointType = PushConnectionEndpointType.NONE
        cancelPeriodicConnect()
        startLocalNetworkMonitor()
        connect()
    }

    /**
     * Listens for the base's broadcasts on the local network (see isMonitorOnCurrentAccount).
     */
    private fun startLocalNetworkMonitor() {
        if (localNetworkMonitor == null) {
            localNetworkMonitor = LocalNetworkMonitor().also {
                PelreVelApplication.appComponent.inject(it)
                it.application = PelreVelApplication.instance
                // Its thread receives on this socket (closed by closeLocalNetworkMonitor); without one it
                // spun on a NullPointerException every 10 s. The base's port is not in the source: a free one.
                it.socket = java.net.DatagramSocket()
                it.start()
            }
        }
    }

    /**
     * Restores the SSO session (user details or token login) and then runs ConnectSuccessHandler,
     * which opens the push connection and schedules the next pass.
     */
    fun connect() {
        pollingActive = false
        connectionAttempts++
        val activity = activityWatcher.currentActivity as? FragmentActivity
        MFAManager.getInstance().addToQueue(
            MFAManager.MFARequest.Connect(
                activity?.let { WeakReference(it) }, ConnectSuccessHandler(this), ConnectFailureHandler(this)
            )
        )
    }

    fun scheduleConnectionRetry() {
        mainHandler.removeCallbacks(connectRunnable)
        mainHandler.postDelayed(connectRunnable, pollingIntervalMillis)
        pollingActive = true
    }

    fun cancelPeriodicConnect() {
        mainHandler.removeCallbacks(connectRunnable)
        pollingActive = false
    }

    fun isPollingActive() = pollingActive

    fun setLongPollingInterval() {
        pollingIntervalMillis = LONG_POLLING_INTERVAL_MILLIS
    }

    fun isEndpointChanged(type: PushConnectionEndpointType) = currentEndpointType != type

    /**
     * Replaces the cloud (IBP) push connection.
     */
    fun restartPushConnection(credentials: LoginCredentials) {
        PushConnectionManager.instance.disconnectFromIbp()
        PushConnectionManager.instance.connectToIbp(credentials)
    }

    /**
     * Opens the push connection through the base's hotspot.
     */
    fun startPushConnection(credentials: LoginCredentials) {
        PushConnectionManager.instance.connectToBaseHotspot(credentials)
    }

    fun onPushSocketStateChanged(state: PushSocketConnectionState?) {
        if (state == null) return
        when {
            state.socketState == SocketState.CONNECTED -> {
                currentEndpointType = state.pushConnectionEndpointType
                failedConnectionCount = 0
                connectionInfoProvider.setConnectionType(
                    when (state.pushConnectionEndpointType) {
                        PushConnectionEndpointType.IBP -> ConnectionInfoProvider.ConnectionType.IBP
                        PushConnectionEndpointType.BASE_WIFI -> ConnectionInfoProvider.ConnectionType.BASE_VIA_WIFI
                        PushConnectionEndpointType.BASE_HOTSPOT -> ConnectionInfoProvider.ConnectionType.BASE_VIA_HOTSPOT
                        else -> ConnectionInfoProvider.ConnectionType.NONE
                    }
                )
            }
            state.socketState.isInDisconnectedState() && state.pushConnectionEndpointType == currentEndpointType -> {
                currentEndpointType = PushConnectionEndpointType.NONE
                connectionInfoProvider.setConnectionType(ConnectionInfoProvider.ConnectionType.NONE)
                dssReceived = false
                // The session may have expired: refresh the token, then retry while logged in.
                requestJwt(AppConnectionStateLoggedInHandler(this), AppConnectionStateErrorHandler(this))
            }
            state.socketState.isInDisconnectedState() && currentEndpointType == PushConnectionEndpointType.NONE ->
                failedConnectionCount++
        }
        // A console's own push login (by its UUID or serial) refused: its failure dialog, whose Retry
        // connects again (the dialogs ConnectSuccessHandler keeps the unavailable dialog from covering).
        if (isTablet && state.socketState == SocketState.AUTHENTICATION_FAILURE) {
            val dialog = when (CredentialManager.instance.loginCredentials?.loginType) {
                LoginCredentials.LoginType.UUID -> UUIDFailureDialogActivity::class.java
                LoginCredentials.LoginType.SERIAL -> SerialLoginFailureDialogActivity::class.java
                else -> null
            }
            val current = activityWatcher.currentActivity
            if (dialog != null && current !is UUIDFailureDialogActivity && current !is SerialLoginFailureDialogActivity) {
                startActivitySafely(Intent(PelreVelApplication.instance, dialog).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    /**
     * Called by MessageProcessor for each processed push message; handled on the main thread.
     */
    fun onMessageProcessed(type: MessageType) {
        messageMonitor.messageProcessed(type)
        mainHandler.post(CallbackRunnable(16, this, type))
    }

    fun fetchSubscriberInfo() {
        SubscriberInfoRequest().execute(SubscriberInfoRequestResult(this))
    }

    fun refreshSite() {
        fetchSubscriberInfo()
    }

    fun refreshDevices() {
        cameraManager.takeLoginSnapshots()
    }

    fun requestEventTypes() {
        GetEventTypesRequest().execute(EventTypesRequestResult(this))
    }

    fun onStartupComplete() {
        isStartupComplete = true
    }

    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent) {
        updateFailed = false
        val firstUpdate = !isUserUpdated
        isUserUpdated = true
        // The login screen goes on once the system and the users are in: when the system came first, its
        // check (SystemInitStateChangeEvent) found no users yet, so check again now.
        if (firstUpdate && isSystemInitialized && activityWatcher.currentActivity is LoginActivity) checkAuthenticationState()
    }

    @Subscribe
    fun onUserUpdateFailedEvent(event: UserUpdateFailedEvent) {
        updateFailed = true
    }

    /** ChangeSecurityQuestionFragment ends the session (question changed, or its challenge not loaded). */
    @Subscribe
    fun onLogoutEvent(event: com.pelrevel.android.pelrevel.fragments.LogoutEvent) = logout()

    /** Biometrics were enabled in the MFA setup of this login: the login screen then shows the about page. */
    @Subscribe
    fun onBiometricsOnMFASetupEvent(event: BiometricsOnMFASetupEvent) {
        biometricsEnabledDuringSetup = true
    }

    /**
     * An alert delete is tracked (timeoutServices) until the alert is removed or the request fails;
     * one that gets no answer in time is reported as failed by ApplicationStateTimeoutListener.
     */
    @Subscribe
    fun onAlertDeleteStartedEvent(event: SettingsEvents.AlertDeleteStartedEvent) {
        timeoutServices[event.alertId] = TimeoutService().apply {
            start(ALERT_DELETE_TIMEOUT_SECONDS, ApplicationStateTimeoutListener(event.alertId))
        }
    }

    @Subscribe
    fun onAlertDeleteFailedEvent(event: SettingsEvents.AlertDeleteFailedEvent) {
        timeoutServices.remove(event.alertId)?.cancel()
    }

    @Subscribe
    fun onAlertDeletedEvent(event: AlertDeletedEvent) {
        timeoutServices.remove(event.deletedAlert.modelId)?.cancel()
    }

    /**
     * A successful location switch makes that location the current account. The switch wiped the
     * stored locations with the previous account's data, so they are fetched again, as after a login response.
     */
    @Subscribe
    fun onSwitchUserEvent(event: SwitchUserEvent) {
        setAccountNumber(event.ian)
        val accountId = CredentialManager.instance.accountId()
        if (accountId > 0L) ApiManager.instance.requestLocations(accountId)
    }

    /**
     * Switches to another location locally (over the base): the account number is replaced and the
     * connection is made again with it as the preferred account. Refreshes wait for the switch.
     */
    fun switchAccount(ian: Long) {
        pendingUserSwitch = true
        refreshSuspended = true
        setAccountNumber(ian)
        resetConnectionState()
    }

    fun hasPendingUserSwitch() = pendingUserSwitch

    /**
     * After a switch the stages are gathered again for the new account.
     */
    fun onUserSwitched(completed: Boolean) {
        pendingUserSwitch = false
        refreshSuspended = false
        isStartupComplete = false
        isUserUpdated = false
        if (completed) {
            refreshSite()
            ApiManager.instance.requestUsers()
        }
    }

    fun resetArmState() {
        armStateInfoProvider.armState = PelreVelApi.ArmState.UNKNOWN
    }

    private fun updateSystemInitialized() {
        val initialized = globalStatusReceived && isStartupComplete && dssReceived
        if (initialized != isSystemInitialized) {
            isSystemInitialized = initialized
            BusProvider.post(SystemInitStateChangeEvent(initialized))
        }
    }

    // ---------------------------------------------------------------------------------------
    // Navigation
    // ---------------------------------------------------------------------------------------

    /**
     * Sends the user to the screen the session needs next: login, password change, the terms, system setup,
     * or (when nothing is missing) reports the initialization state so the waiting screen moves on.
     */
    fun checkAuthenticationState() {
        val current = activityWatcher.currentActivity
        // The screen it started is on its way until a screen resumes: one sign-in's later checks start none again.
        if (screenStarting) return
        when {
            !isUserLoggedIn() -> if (current !is LoginActivity) startScreen(
                Intent(PelreVelApplication.instance, LoginActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            isPasswordChangeRequired -> if (current !is ChangePasswordActivity) startScreen(
                Intent(PelreVelApplication.instance, ChangePasswordActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // Sign-up asks for the terms on its welcome screen (onActivityCreated); a returning user whose system
            // went past sign-up's own screens without accepting them is asked on signing in. Accepting registers it.
            needsSystemSetupDialog() && !isTosAccepted() -> if ((current is LoginActivity || current is StartupActivity) &&
                systemStatus.systemSetupStage >= SystemSetupStageRequest.Stage.SECURITY_QUESTION.stage) startScreen(
                Intent(PelreVelApplication.instance, TermsAndConditionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // The setup is handed on from the screens that wait for this check; the setup and onboarding
            // screens lead on by themselves, the terms once they are done (accepted and the system registered).
            needsSystemSetupDialog() -> if (current is LoginActivity || current is StartupActivity || current is ChangePasswordActivity ||
                (current is TermsAndConditionsActivity && current.isFinishing) || current is ContractSigningActivity || current is OnboardingWelcomeActivity) startScreen(
                Intent(PelreVelApplication.instance, SystemSetupActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            else -> BusProvider.post(SystemInitStateChangeEvent(isSystemInitialized))
        }
    }

    private fun startScreen(intent: Intent) {
        screenStarting = true
        startActivitySafely(intent)
    }

    /**
     * Runs callback(showAboutPage, completedSetupFlow) once any MFA setup the login asked for is
     * done. Without a pending setup it runs at once with (false, false). While the setup is queued or
     * up, a later call waits on it too: its end runs the first caller's callback, which hands on once.
     */
    fun runWhenReady(callback: (Boolean, Boolean) -> Unit) {
        val mfa = MFAManager.getInstance()
        if (mfa.lock.withLock { mfa.currentRequest is MFAManager.MFARequest.ShowSetup || mfa.queue.any { it is MFAManager.MFARequest.ShowSetup } }) return
        val activity = activityWatcher.currentActivity as? FragmentActivity
        if (!mfaSetupRequired || activity == null) {
            callback(false, false)
            return
        }
        mfaSetupRequired = false
        MFAManager.getInstance().addToQueue(
            MFAManager.MFARequest.ShowSetup(
                WeakReference(activity), mfaSetupForced,
                ShowMfaSetupResultHandler(this) { success, canRetry -> callback(success, !canRetry) },
                // A setup that ended in an error (a prompt never shown ends as UserCancel) was not completed.
                ShowMfaSetupErrorHandler(this) { success, _ -> callback(success, false) }
            )
        )
    }

    fun navigateAfterSetupCheck(callback: (Boolean, Boolean) -> Unit) = runWhenReady(callback)

    fun showNoNetworkDialog() {
        val current = activityWatcher.currentActivity
        if (appForeground && current !is NetworkDisconnectedDialogActivity && current !is LoginActivity) {
            startActivity(
                Intent(PelreVelApplication.instance, NetworkDisconnectedDialogActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    fun startWifiScan() {
        if (!wifiUtils.wifiManager.isWifiEnabled) wifiUtils.wifiManager.isWifiEnabled = true
        wifiUtils.wifiManager.startScan()
    }

    // ---------------------------------------------------------------------------------------
    // Logout and reset
    // ---------------------------------------------------------------------------------------

    /**
     * Unregisters this device from notifications, then resets the session.
     */
    override fun logout() {
        // A console with no one signed in has nothing to tear down: a reset would only restart its
        // startup screen (ApplicationStateTask 3), which logs out again. It gets the login screen,
        // with the push messages processed as after a reset.
        if (isTablet && !isUserLoggedIn()) {
            MessageProcessor.getInstance().start()
            return checkAuthenticationState()
        }
        forceLogout = true
        if (isLoggedIn()) PushNotificationManager.instance.syncDeviceRegistration(false)
        systemReset()
    }

    /**
     * Tears the session down (ApplicationStateTask 0: credentials, connections, REST, stored data)
     * and ends on the login or startup screen (task 3).
     */
    override fun systemReset() {
        if (systemResetting) return
        systemResetting = true
        active = false
        globalStatusReceived = false
        isStartupComplete = false
        dssReceived = false
        isUserUpdated = false
        pendingMessages.clear()
        mainHandler.post(ApplicationStateTask(this, 0))
    }

    fun closeLocalNetworkMonitor() {
        localNetworkMonitor?.let {
            synchronized(it) {
                it.running = false
                it.socket?.close()
            }
            it.reset()
        }
        localNetworkMonitor = null
    }

    fun hasOnboardingData() = appPreferenceProvider.getString("onboarding_temporary_session_id", "").isNotEmpty()

    fun clearOnboardingData() {
        appPreferenceProvider.remove(
            "onboarding_email", "onboarding_first_name", "onboarding_last_name", "onboarding_temporary_session_id"
        )
    }

    fun getCache() = cache

    fun onLeavingApp() {
        maintainConnectionOnBackground = true
    }

    fun onExternalAuthorizationStarted() {
        maintainConnectionOnBackground = true
    }

    // ---------------------------------------------------------------------------------------
    // ActivityWatcher callbacks: foreground and background
    // ---------------------------------------------------------------------------------------

    override fun onActivityCreated(activity: Activity) {
        // Sign-up's own screens (password, security question) end on the welcome screen, which is
        // opened once: the system, whose terms aren't accepted, is asked for them over it at once,
        // before its Next leads to the onboarding steps.
        if (activity is OnboardingWelcomeActivity && !isTosAccepted()) startActivitySafely(
            Intent(PelreVelApplication.instance, TermsAndConditionsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onActivityResumed(activity: Activity) {
        screenStarting = false
        val returning = !appForeground
        appForeground = true
        maintainConnectionOnBackground = false
        if (returning && isUserLoggedIn() && !pollingActive && !systemResetting) resetConnectionState()
    }

    override fun onNoActiveActivity() {
        appForeground = false
        if (!maintainConnectionOnBackground) cancelPeriodicConnect()
    }

    // ---------------------------------------------------------------------------------------
    // Account and system queries
    // ---------------------------------------------------------------------------------------

    fun getAccountNumber(): Long = appPreferenceProvider.getLong("account_nnumber", -1L)

    @get:JvmName("accountNumber")
    val accountNumber: Long
        get() = getAccountNumber()

    fun setAccountNumber(accountNumber: Long) {
        appPreferenceProvider.putLong("account_nnumber", accountNumber)
    }

    fun hasAccountNumber() = getAccountNumber() > 0

    val hasAccountNumber: Boolean
        get() = hasAccountNumber()

    fun getUid() = CredentialManager.instance.getUid()

    fun isUserLoggedIn() = loggedIn || appPreferenceProvider.getBoolean("user_logged_in", false)

    fun isLoggedIn() = appPreferenceProvider.getBoolean("user_logged_in", false)

    @get:JvmName("getIsLoggedIn")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    val isAppForeground: Boolean
        get() = appForeground

    fun isTablet() = isTablet

    fun getIsLargeScreen() = isLargeScreen

    fun isSystemInitialized() = isSystemInitialized

    val systemInitialized: Boolean
        get() = isSystemInitialized

    fun isFullyInitialized() = isSystemInitialized && isUserUpdated

    @get:JvmName("getIsFullyInitialized")
    val isFullyInitialized: Boolean
        get() = isFullyInitialized()

    fun isInitialized() = isFullyInitialized()

    @get:JvmName("getIsInitialized")
    val isInitialized: Boolean
        get() = isFullyInitialized()

    val initialized: Boolean
        get() = isFullyInitialized()

    fun isNetworkReady() = globalStatusReceived

    @get:JvmName("getIsNetworkReady")
    val isNetworkReady: Boolean
        get() = globalStatusReceived

    val networkReady: Boolean
        get() = globalStatusReceived

    fun isConnectionEstablished() = dssReceived

    @get:JvmName("getIsConnectionEstablished")
    val isConnectionEstablished: Boolean
        get() = dssReceived

    fun isConnected() = connectionInfoProvider.isConnected

    fun isOnboardingFlag() = onboardingFlag

    @get:JvmName("getIsOnboardingFlag")
    val isOnboardingFlag: Boolean
        get() = onboardingFlag

    fun setOnboardingFlag(flag: Boolean) {
        onboardingFlag = flag
    }

    fun setPendingFlag(flag: Boolean) {
        pendingFlag = flag
    }

    fun setMaintainConnectionOnBackground(maintain: Boolean) {
        maintainConnectionOnBackground = maintain
    }

    fun setShouldUpdate(update: Boolean) {
        shouldUpdate = update
    }

    fun setLocalIp(localIp: String) {
        appPreferenceProvider.putString("localIp", localIp)
        restHelper.initIpAdapters(localIp)
    }

    @JvmName("appPreferences")
    fun getAppPreferenceProvider(): AppPreferenceProvider = appPreferenceProvider

    fun preferences(): AppPreferenceProvider = appPreferenceProvider

    val preferences: AppPreferenceProvider
        get() = appPreferenceProvider

    private val systemStatus: SystemStatus
        get() = systemStatusProvider.find()

    val isPasswordChangeRequired: Boolean
        get() = systemStatus.isMustChangePassword

    fun isTosAccepted() = systemStatus.isTosSigned

    @get:JvmName("getIsTosAccepted")
    val isTosAccepted: Boolean
        get() = isTosAccepted()

    fun hasSignedTerms() = isTosAccepted()

    /**
     * True while the site's setup (onboarding stages) is not finished on a phone. Unknown until the
     * site's global status arrives and the subscriber info that status requests (with the terms) is in;
     * that answer checks again.
     */
    fun needsSystemSetupDialog() =
        !isTablet && globalStatusReceived && isStartupComplete && systemStatus.systemSetupStage < SystemSetupStageRequest.Stage.COMPLETE.stage

    fun isV4System() = systemStatus.isV4

    @get:JvmName("getIsV4System")
    val isV4System: Boolean
        get() = isV4System()

    fun isV3OrHigher() = systemStatus.isV3 || systemStatus.isV4

    @get:JvmName("getIsV3OrHigher")
    val isV3OrHigher: Boolean
        get() = isV3OrHigher()

    fun isLegacySystem() = !isV3OrHigher()

    /**
     * True while the local network monitor reports this account's base on the local network.
     */
    fun isMonitorOnCurrentAccount() = localNetworkMonitor?.currentValue == getAccountNumber()

    @get:JvmName("getIsMonitorOnCurrentAccount")
    val isMonitorOnCurrentAccount: Boolean
        get() = isMonitorOnCurrentAccount()

    val hppLocalState: Boolean
        get() = isMonitorOnCurrentAccount()

    val isProfessionallyMonitored: Boolean
        get() = subscriberServiceProvider.find()?.isProfessionalMonitoring == true

    fun hasActiveSubscription() = isProfessionallyMonitored

    fun isSubscriptionInactive() = systemStatus.monitoringState == SystemStatus.ACCOUNT_CANCELED ||
            systemStatus.monitoringState == SystemStatus.ACCOUNT_SUSPENDED

    @get:JvmName("getIsSubscriptionInactive")
    val isSubscriptionInactive: Boolean
        get() = isSubscriptionInactive()

    fun isSubscriberActive() = !isSubscriptionInactive()

    @get:JvmName("getIsSubscriberActive")
    val isSubscriberActive: Boolean
        get() = isSubscriberActive()

    val isDashboard: Boolean
        get() = activityWatcher.currentActivity is DashboardActivity

    @SuppressLint("StaticFieldLeak")
    companion object : ApplicationStateManagerContract {
        const val TAG = "ApplicationStateManager"
        private const val POLLING_INTERVAL_MILLIS = 30_000L
        private const val LONG_POLLING_INTERVAL_MILLIS = 120_000L
        private const val ALERT_DELETE_TIMEOUT_SECONDS = 30

        @JvmField
        val sharedInstance = ApplicationStateManager()
        @JvmField
        val instance = sharedInstance
        @JvmField
        val shared = sharedInstance

        fun getSharedInstance() = sharedInstance

        fun getInstance() = sharedInstance

        val accountNumber: Long
            get() = sharedInstance.getAccountNumber()

        val systemProvider: SystemStatusProvider
            get() = sharedInstance.systemStatusProvider

        val isLargeScreen: Boolean
            get() = sharedInstance.isLargeScreen

        val isV4System: Boolean
            get() = sharedInstance.isV4System()

        fun isV3OrHigher() = sharedInstance.isV3OrHigher()

        fun shouldUseFeatureSetV4() = sharedInstance.isV4System()

        fun hasActiveSubscription() = sharedInstance.hasActiveSubscription()

        /**
         * On a V4 system a user may be added without a user code.
         */
        fun isUserCodeOptional() = sharedInstance.isV4System()

        override fun logout() = sharedInstance.logout()

        override var isAccountDeleted: Boolean
            get() = sharedInstance.isAccountDeleted
            set(value) {
                sharedInstance.isAccountDeleted = value
            }

        override fun systemReset() = sharedInstance.systemReset()

        fun disconnectFromBaseWiFi() {
            PushConnectionManager.instance.disconnectFromBaseHotSpot()
            PushConnectionManager.instance.disconnectFromIbp()
        }

        fun startActivity(intent: Intent) {
            PelreVelApplication.instance.startActivity(intent)
        }

        /**
         * Starts the screen from the application context; a failure is logged, not thrown.
         */
        fun startActivitySafely(intent: Intent) {
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Logging.log("$TAG::startActivitySafely(): ${e.message}")
            }
        }
    }
}
