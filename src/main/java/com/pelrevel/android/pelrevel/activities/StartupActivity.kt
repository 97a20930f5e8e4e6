/*
 * Splash activity that, on each resume, registers itself and the login location view model on the
 * event bus, starts a pulsing message animation and tries to route onward, while onPause undoes
 * the registration, animation and timeout. Intents from onCreate and onNewIntent go through
 * handleDeepLink, which hands known URLs to the browser helper, forwards reset-password links to
 * LoginActivity, or stores motion and ring notifications on the shared ApplicationStateManager.
 * navigateOnStartup picks initial master code verification, the dashboard or mobile settings, an
 * authentication re-check, or waiting; onSystemInitializedEvent calls it again once the system
 * reports it is initialized. MFA events flip timeoutEnabled so that a resume during a challenge
 * does not restart the login timeout.
 */
package com.pelrevel.android.pelrevel.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.view.WindowManager
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.analytics.LSAnalytics
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.databinding.ActivityStartupBinding
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.MFAAuthSuccessEvent
import com.pelrevel.android.pelrevel.events.MFAChallengeEvent
import com.pelrevel.android.pelrevel.events.MFASetupEvent
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.extensions.emptyIfBlank
import com.pelrevel.android.pelrevel.helpers.BrowserHelper
import com.pelrevel.android.pelrevel.helpers.DeepLinkIntentProcessor
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.LoginLocationSelectorViewModel
import com.pelrevel.android.pelrevel.models.MediaNotification
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.logd
import com.pelrevel.android.pelrevel.utils.loge
import com.pelrevel.phone.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Startup screen shown while the app initializes.
 * Handles incoming deep links and routes to the next screen once the system state is known.
 */
class StartupActivity : ScopedAppCompatActivity() {
    /**
     * Assigned in onCreate; the animator listener and the task stack builder both read it, so
     * neither may run before setContentView.
     */
    private lateinit var binding: ActivityStartupBinding
    /**
     * Recreated on every onResume after cancelling the previous one and cancelled again in
     * onPause, so only one pulsing animation runs while the activity is in front.
     */
    private var animator: ValueAnimator? = null
    /**
     * Created in onCreate with this activity; it is registered on the bus in onResume,
     * unregistered in onPause, and owns the login timeout and dialogs.
     */
    private lateinit var loginLocationSelectorViewModel: LoginLocationSelectorViewModel

    /**
     * Field injection happens in onCreate through the app component, so these fields are unusable
     * before that call.
     */
    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider
    @Inject
    lateinit var cameraProvider: CameraProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var mediaProvider: MediaProvider
    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    @Inject
    lateinit var userProvider: UserProvider

    /**
     * Captured at construction; onCreate and navigateOnStartup fetch the shared instance again
     * into a local of the same name, which shadows this field there.
     */
    private val applicationStateManager = ApplicationStateManager.getSharedInstance()
    
    /**
     * Built on first access, which happens only in onAuthenticationResultEvent after injection, so
     * the factory always gets an injected permanentPreferenceProvider.
     */
    private val biometricViewModel: BiometricViewModelContract by lazy {
        ViewModelProvider(
            this,
            BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)
        ).get(BiometricViewModel::class.java)
    }

    /**
     * Whether the login timeout is started when the activity resumes.
     * Disabled while an MFA challenge or setup is in progress.
     */
    private var timeoutEnabled = true

    /**
     * Process an intent and handle any intent actions that require parsing.
     */
    private fun handleDeepLink(intent: Intent) {
        // Inside run, this is the processor, so the browser and login calls name the activity
        // explicitly with this@StartupActivity.
        DeepLinkIntentProcessor(intent).run {
            logd("Processed intent data is ${intent.data}")

            // The string template turns a null data URI into the text null, so the contains checks
            // below still run when the intent carries no URI.
            val intentData = "${intent.data}"
            if (DeepLinkIntentProcessor.validPaths.any { intentData.contains(it) }) {
                // Open links to known paths with the browser helper.
                intent.data?.toString()?.let { uriString ->
                    BrowserHelper.openUrl(this@StartupActivity, uriString, true)
                } ?: run {
                    // Reached only when the intent's data is null, since a non-null URI always
                    // yields a string.
                    ToastHelper.showWarning(getString(R.string.invalid_url))
                }

                // The activity finishes after handing off the link, whether or not it opened, and
                // returns before any notification parsing.
                finish()
                return
            } else if ("${intent.data}".contains("/reset-password")) {
                // Example: a URI ending in reset-password?requestid=42&lang=en gives 42; without
                // an ampersand, everything after requestid= is kept, and without requestid= the
                // whole URI string is passed on.
                val requestId = intent.data.toString().substringAfter("requestid=").substringBefore("&")
                // CLEAR_TOP together with SINGLE_TOP reuses an existing LoginActivity at the top
                // of the stack, handing it the id through onNewIntent instead of stacking a second
                // one.
                startActivity(Intent(this@StartupActivity, LoginActivity::class.java)
                                .putExtra("reset_password_id", requestId)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))

                finish()
                return
            } else {
                // Any intent that matches neither link is read as a possible push notification;
                // missing extras become 0 for ian, -1 for the numbers and an empty string for
                // blank or absent strings, so a plain launcher intent gives eventType -1 and is
                // skipped below.
                val notification = MediaNotification(
                    ian = intent.getLongExtra("ian", 0L),
                    eventType = intent.getIntExtra("eventType", -1),
                    cameraId = intent.getLongExtra("cameraId", -1),
                    manifestId = intent.getStringExtra("manifestId").emptyIfBlank(),
                    mediaExpiration = intent.getLongExtra("expiration_timestamp", -1),
                    mediaUrl = intent.getStringExtra("mediaUrl").emptyIfBlank(),
                    localCameraIp = intent.getStringExtra("localCameraIp").emptyIfBlank(),
                    sentTimestamp = intent.getLongExtra("timestamp", -1)
                )

                // Only motion and ring alerts are kept; intents with other event types are left
                // untouched.
                if (notification.eventType == Alert.MOTION_ALERT_TYPE || notification.eventType == Alert.RING_ALERT_TYPE) {

                    // Delete intent data.
                    intent.removeExtra("eventType")
                    // The extras are stripped so that handling this same intent again reads
                    // eventType -1 and does not queue the notification a second time.
                    intent.removeExtra("manifestId")
                    intent.removeExtra("expiration_timestamp")
                    intent.removeExtra("timestamp")
                    intent.removeExtra("mediaUrl")
                    intent.removeExtra("manifestId")
                    intent.removeExtra("localCameraIp")
                    intent.removeExtra("ian")

                    // Only process if mobile.
                    ApplicationStateManager.getSharedInstance().run {
                        if (!isTablet) {
                            logd("Media notification received.")

                            // An ian of 0 means the extra was absent, so only a positive ian that
                            // differs from the current account triggers the reset; the
                            // notification is stored afterwards in either case.
                            if (notification.ian > 0 && notification.ian != accountNumber) {
                                // A notification for a different account resets the system first.
                                systemReset()
                            }
                            // Kept on the shared state manager rather than acted on here; this
                            // activity does not read it again.
                            pendingMediaNotification = notification
                        } else {
                            logd("Ignoring notification meant for mobile devices.")
                        }
                    }
                }
            }
        }
    }

    /**
     * Navigates to the next screen once the system initialization state is known.
     */
    private fun navigateOnStartup() {
        // Shadows the field of the same name; the lambda below reaches the field explicitly
        // through this@StartupActivity.
        val applicationStateManager = ApplicationStateManager.getSharedInstance()
        
        // Set up Initial Master Code verification view for a new tablet.
        if (applicationStateManager.isTablet && !applicationStateManager.appPreferenceProvider.getBoolean("initialMasterCodeConfirmed", false)
            && userProvider.run {
            hasMasterUser()
        }) {
            // The verification screen is not started again if it is already current, but the
            // method still returns so that no other routing happens.
            if (applicationStateManager.activityWatcher.currentActivity !is InitialMasterCodeVerificationActivity) {
                logd()
                startActivity(Intent(this, InitialMasterCodeVerificationActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            }

            return
        }

        // Three outcomes: initialized with no setup dialog needed moves on; initialized but
        // needing the dialog re-checks authentication; not yet initialized waits for
        // onSystemInitializedEvent to call this method again.
        if (applicationStateManager.isSystemInitialized() && !applicationStateManager.needsSystemSetupDialog()) {
            logd()

            // Go to Dashboard or System Setup.
            if (!isFinishing) {
                // The callback gets two flags; when the about page should show on a screen that is
                // not large, the user goes to mobile settings instead of the dashboard.
                applicationStateManager.navigateAfterSetupCheck { showAboutPageDialog, completedSetupFlow ->
                    if (showAboutPageDialog && !this@StartupActivity.applicationStateManager.isLargeScreen) {
                        // Open the biometric settings on mobile.
                        val dashboardIntent = Intent(this, MobileSettingsActivity::class.java)
                            .putExtra("category", "Biometric")

                        // Build a back stack so the user can navigate to the previous activity.
                        val taskStackBuilder = TaskStackBuilder.create(binding.root.context)
                        // The explicit-class constructor sets the component, so the parent stack
                        // is built from MobileSettingsActivity's declared parents.
                        if (dashboardIntent.component != null) {
                            taskStackBuilder.addParentStack(dashboardIntent.component)
                        } else {
                            if (dashboardIntent.resolveActivity(binding.root.context.packageManager) != null) {
                                taskStackBuilder.addParentStack(dashboardIntent.resolveActivity(binding.root.context.packageManager))
                            }
                        }
                        taskStackBuilder.addNextIntent(dashboardIntent)
                        // Starts the parents and the settings screen as one back stack, so Back
                        // from settings leads to a parent rather than to this splash screen, which
                        // finishes next.
                        taskStackBuilder.startActivities()

                        finish()
                    } else {
                        // Display the Dashboard normally.
                        startActivity(Intent(this, DashboardActivity::class.java)
                            .putExtra("completed_setup_flow", completedSetupFlow)
                            .putExtra("show_about_page_dialog", showAboutPageDialog)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))

                        finish()
                    }

                    // If we are getting to any screen but System Setup, then we know that setup is complete.
                    // Set the tablet's screen off timeout to -1 here if necessary.
                    if (ApplicationStateManager.getSharedInstance().isTablet) {
                        // Runs on tablets after either route has been started.
                        try {
                            val sharedContext = PelreVelApplication.instance.applicationContext
                            // The setting is written only when it is not already -1; getLong
                            // without a default throws if the setting is absent, and putLong can
                            // throw without write-settings permission, and both are caught below.
                            if (Settings.System.getLong(sharedContext.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT) != -1L) {
                                if (!Settings.System.putLong(sharedContext.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, -1L)) {
                                    Companion.logd("Error while setting Screen Off Timeout setting.")
                                }
                            }
                        } catch (ex: Exception) {
                            Companion.loge(ex.toString())
                        }
                    }
                }
            }
        }
        else if (applicationStateManager.isSystemInitialized()) {
            // Otherwise re-check the authentication state.
            logd("System Setup check has failed. Continuing to Login.")

            applicationStateManager.checkAuthenticationState()
        }
        else {
            // Wait until our system init check completes to navigate.
            logd("Waiting for System Initialized event to resume initialized flow.")
        }
    }

    @Subscribe
    fun onAuthenticationResultEvent(authenticationResultEvent: AuthenticationResultEvent) {
        // Only an invalid-token result acts here; bus events reach this activity only between
        // onResume and onPause.
        if (authenticationResultEvent.isInvalidToken) {
            biometricViewModel.disableBiometrics()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of the injected fields, including the media pruning
        // below.
        PelreVelApplication.getAppComponent().inject(this)

        val applicationStateManager = ApplicationStateManager.getSharedInstance()
        if (applicationStateManager.isTablet) {
            // requestWindowFeature has to be called before setContentView, which is why the window
            // setup comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        LSAnalytics.logView("Splash")

        // Hide the action bar.
        supportActionBar?.hide()

        // Set up view binding.
        binding = ActivityStartupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loginLocationSelectorViewModel = LoginLocationSelectorViewModel(this)

        // Delete old media items after defined amount of time.
        if (applicationStateManager.isTablet) {
            // Example: an interval of 7 days gives 604,800,000 ms; with no stored prune time the
            // default 0 makes nextPruneTime lie in the past, so the first tablet launch prunes.
            val pruneTimeDaysToMillis = TimeUnit.MILLISECONDS.convert(resources.getInteger(R.integer.prune_media_interval_days).toLong(), TimeUnit.DAYS)
            val nextPruneTime = appPreferenceProvider.getLong("last_media_pruned_millis", 0L) + pruneTimeDaysToMillis
            if (nextPruneTime < System.currentTimeMillis()) {
                // Delete old Media items.
                launch(Dispatchers.IO) {
                    cameraProvider.findAll().forEach { camera ->
                        mediaProvider.deleteMediaBeforeThirty(camera.modelId)
                    }
                }
                appPreferenceProvider.putLong("last_media_pruned_millis", System.currentTimeMillis())
            }
        }

        // Intents come in only here and in onNewIntent; navigation waits for onResume.
        handleDeepLink(intent)
    }

    @Subscribe
    fun onDatabaseErrorEvent(databaseErrorEvent: DatabaseErrorEvent?) {
        ToastHelper.showWarning(getString(R.string.corrupted_database_message))
    }

    @Subscribe
    fun onMFAAuthSuccessEvent(event: MFAAuthSuccessEvent) {
        // An MFA challenge or setup has ended, so the timeout is re-enabled for later resumes and
        // started now.
        timeoutEnabled = true
        loginLocationSelectorViewModel.startTimeout()
    }

    @Subscribe
    fun onMFAChallengeEvent(event: MFAChallengeEvent) {
        // Turned off so that a resume during the challenge does not start the timeout again.
        timeoutEnabled = false
        loginLocationSelectorViewModel.cancelTimeout()
    }

    @Subscribe
    fun onMFASetupEvent(event: MFASetupEvent) {
        timeoutEnabled = false
        loginLocationSelectorViewModel.cancelTimeout()
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        
        // A reused instance parses the new intent here; onResume then runs navigation again when
        // the activity comes to the front.
        handleDeepLink(intent)
    }

    @Subscribe
    fun onOutOfStorageSpaceEvent(event: OutOfStorageSpaceEvent?) {
        ToastHelper.showWarningResource(R.string.full_disk_error)
        ApplicationStateManager.getSharedInstance().logout()
    }

    override fun onPause() {
        super.onPause()

        // Undoes everything onResume set up, so bus events are handled and the timeout runs only
        // while the activity is in the foreground.
        animator?.cancel()

        BusProvider.getInstance().run {
            unregister(loginLocationSelectorViewModel)
            unregister(this@StartupActivity)
        }

        loginLocationSelectorViewModel.run {
            cancelTimeout()
            dismissDialogs()
        }
    }

    override fun onResume() {
        super.onResume()

        BusProvider.getInstance().run {
            register(loginLocationSelectorViewModel)
            register(this@StartupActivity)
        }

        animator?.cancel()
        // Pulses the message alpha between 0.6 and 1 over one second each way, reversing until it
        // is cancelled.
        animator = ValueAnimator.ofFloat(0.6f, 1f).apply {
            duration = 1000
            addUpdateListener { animation ->
                binding.startupMessageView.alpha = animation.animatedValue as Float
            }
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
        animator?.start()

        // Navigation runs before the checks below; if it has already called finish, isFinishing
        // skips the connection reset and the logout.
        navigateOnStartup()

        // Stays false while an MFA challenge or setup is pending, so resuming mid-challenge leaves
        // the timeout off.
        if (timeoutEnabled) {
            loginLocationSelectorViewModel.startTimeout()
        }

        if (!isFinishing) {
            if (applicationStateManager.isUserLoggedIn()) {
                // Don't reset polling state if we've already reset.
                if (!applicationStateManager.isPollingActive()) {
                    // Connection state is reset only when polling is not already active.
                    applicationStateManager.resetConnectionState()
                }
            } else {
                // With no logged-in user, logout runs on each resume that has not finished the
                // activity.
                applicationStateManager.logout()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Set on every start: tablets are locked to either landscape direction, phones to
        // portrait.
        requestedOrientation = if (DisplayUtils.isTablet(this)) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    
    @Subscribe
    fun onSystemInitializedEvent(event: SystemInitStateChangeEvent) {
        // Only a change to initialized retries navigation; other state changes are ignored here.
        if (event.isSystemInitialized) {
            navigateOnStartup()
        }
    }

    /**
     * Empty companion that serves as the receiver for the Companion.logd and Companion.loge calls
     * inside the navigation lambda.
     */
    companion object
}
