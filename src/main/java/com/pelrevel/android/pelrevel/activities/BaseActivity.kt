/*
 * Shared base for the app's screens. On create it applies tablet full-screen flags, injects the
 * providers and fixes the orientation from swipeBackAllowed. Each resume registers the arm-state
 * and bus listeners, reloads the screen-saver settings and restarts the idle countdown, and
 * onPause undoes each of these. The arm state is read fresh from systemStatusProvider and drives
 * refreshArmStateUi, which redirects to DashboardActivity or removes the dialog held under the
 * "keypad" tag. Arming requests pass through startArmStateValidation to a bypass dialog or a
 * user-code fragment, and the inner bus listener turns app-wide events into toasts, dialogs and
 * redirects.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.PowerManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.MediaProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.events.AuthenticationResultEvent
import com.pelrevel.android.pelrevel.events.DatabaseErrorEvent
import com.pelrevel.android.pelrevel.events.HppConfigUpdateEvent
import com.pelrevel.android.pelrevel.events.OutOfStorageSpaceEvent
import com.pelrevel.android.pelrevel.events.PlannedRedirectToDashboard
import com.pelrevel.android.pelrevel.events.RedirectToDashboard
import com.pelrevel.android.pelrevel.events.ScreenSaverLaunchEvent
import com.pelrevel.android.pelrevel.events.ScreenSaverSettingsUpdateEvent
import com.pelrevel.android.pelrevel.events.SensorStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.events.push.PushApiFailureEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.BypassSensorDialog
import com.pelrevel.android.pelrevel.fragments.DisarmUserVerificationFragment
import com.pelrevel.android.pelrevel.fragments.ExitDelayUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.GeneralSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.fragments.PanicDialog
import com.pelrevel.android.pelrevel.fragments.SpecificSettingsUsercodeVerificationFragment
import com.pelrevel.android.pelrevel.fragments.UsercodeVerificationFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.services.push.messages.bridge.UserProviderBridge
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.android.pelrevel.utils.ArmCountdownTimer
import com.pelrevel.android.pelrevel.utils.ArmStateValidator
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ClickType
import com.pelrevel.android.pelrevel.utils.DisplayUtils
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.SensorStateHelper
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Base activity all other activities extend. It keeps track of when the activity is attached, registers listeners
 * and restarts/stops the idle timer.
 */
open class BaseActivity : SwipeBackActivity(), ArmStateValidator,
        BypassSensorDialog.OnSensorsBypassedListener,
        UsercodeVerificationFragment.UserCodeVerificationCompleteListener {

    /**
     * Subclasses override this to supply a title; setupActionBar assigns it to the action bar as
     * is, so the default passes null.
     */
    open val toolbarTitle: String? get() = null

    private var attachedToWindow = false
    /**
     * Set once the idle timer has started the screen saver, so a later expiry cannot launch it
     * twice. loadScreenSaverSettings clears it on each resume, and onRedirectToDashboard skips
     * redirects while it is set.
     */
    protected var screenSaverLaunched: Boolean = false

    private lateinit var genericBusEventListener: GenericBusEventListener
    /**
     * True between onResume and onPause. onUserInteraction and the idle timer's onFinish only
     * restart the timer while it is set.
     */
    var resumed = false
    /**
     * Read from preferences only on tablets; together with a positive screenIdleTimeMillis it
     * makes isScreenSaverEnabled true.
     */
    private var screenSaverEnabled = false
    /**
     * loadScreenSaverSettings resets this to -1 and only replaces it for a positive minute count,
     * so a value of zero or below keeps the idle timer from being created.
     */
    private var screenIdleTimeMillis: Long = 0
    /**
     * Set by a PlannedRedirectToDashboard event and acted on in the next onResume;
     * navigateToDashboard clears it.
     */
    private var redirectToDashboardPending = false
    /**
     * When true, the idle timer treats any arm state not listed in its when as blocking and
     * restarts instead of launching the saver.
     */
    protected var screenSaverBlocked = false

    /**
     * These providers are filled by the inject call in onCreate, so reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    @Inject
    lateinit var sensorProvider: SensorProvider

    @Inject
    open lateinit var connectionInfoProvider: ConnectionInfoProvider

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    @Inject
    lateinit var mediaProvider: MediaProvider

    /**
     * Asked for hasMasterUser before the initial master code redirect, both on resume and after a
     * successful authentication.
     */
    protected val userProviderBridge =  UserProviderBridge()


    /**
     * Sets up the window, injects the dependencies and creates the bus listener.
     *
     * @param bundle 'saved instance state'
     */
    override fun onCreate(bundle: Bundle?) {
        // The no-title feature must be requested before any content is installed, so this block
        // runs ahead of super.onCreate.
        if (ApplicationStateManager.sharedInstance.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(bundle)
        // Injection follows super.onCreate and precedes every use of the providers; onStart and
        // onResume depend on it.
        PelreVelApplication.getAppComponent().inject(this)
        genericBusEventListener = GenericBusEventListener()
        updateScreenOrientation()
    }

    /**
     * Finds the status bar panel and, if swipe back is not allowed, sets up the action bar.
     */

    override fun onStart() {
        super.onStart()
        // Looked up on every start. It is null on layouts without R.id.statusBarPanel, so each
        // later use goes through a safe call.
        statusBarPanel = findViewById(R.id.statusBarPanel)
        // Swipe-back screens get no action bar setup and, through onCreateOptionsMenu, no options
        // menu.
        if (!swipeBackAllowed) {
            setupActionBar()
        }
    }


    /**
     * Registers the listeners, reloads the screen saver settings and restarts the user interaction timer.
     */
    override fun onResume() {
        super.onResume()

        resumed = true
        // Added here and removed in onPause, so arm-state changes only refresh the resumed
        // activity.
        armStateInfoProvider.addArmStateChangedListener(armStateChangedListener)

        // The screen saver settings are reloaded on every resume
        loadScreenSaverSettings()

        val applicationStateManager = ApplicationStateManager.sharedInstance
        // Tablets reapply the stored "brightness" preference on each resume. With none stored,
        // BRIGHTNESS_OVERRIDE_NONE leaves the system brightness in control.
        if (applicationStateManager.isTablet) {
            val layoutParams = window.attributes
            layoutParams.screenBrightness = PelreVelApplication.getInstance().appPreferenceProvider.getFloat("brightness", android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
            window.attributes = layoutParams
        }

        // Mirrors unregisterBusListeners in onPause, so bus events only reach the resumed
        // activity.
        registerBusListeners()
        // Relies on the settings reloaded above; moving it before loadScreenSaverSettings would
        // time with stale values.
        startUserInteractionCountDownTimerIfAble()
        PelreVelApplication.getInstance().audioManager.updateForArmState()

        // Restart the exit delay countdown no matter what screen the user is on.
        if (armState == PelreVelApi.ArmState.EXIT_DELAY) {
            // The shared countdown is finished first, so one left running from another screen ends
            // before a new one starts with the current entryOrExitDelay.
            val countdownTimer = ArmCountdownTimer.instance
            countdownTimer.finishCountdown()
            countdownTimer.startCountdownTimer(systemStatusProvider.find().entryOrExitDelay)
        }
        // refreshArmStateUi may already call navigateToDashboard. That clears
        // redirectToDashboardPending, so the check below does not redirect twice.
        refreshArmStateUi()
        if (redirectToDashboardPending) {
            navigateToDashboard()
        }
        // On tablets, until the "initialMasterCodeConfirmed" preference is true and while a master
        // user exists, every resume sends the user to InitialMasterCodeVerificationActivity.
        if(applicationStateManager.isTablet && !applicationStateManager.appPreferenceProvider.getBoolean("initialMasterCodeConfirmed", false)) {
            if (userProviderBridge.hasMasterUser()) {
                redirectToInitialMasterCode()
            }
        }
        statusBarPanel?.let { ViewUtils.onViewResumed(it, false) }
    }

    /**
     * Skips the launch when the tracked current activity is already
     * InitialMasterCodeVerificationActivity. CLEAR_TOP with SINGLE_TOP reuses an existing instance
     * in the back stack rather than stacking another.
     */
    fun redirectToInitialMasterCode(){
        val currentActivity = ApplicationStateManager.sharedInstance.activityWatcher.currentActivity
        if (currentActivity == null || currentActivity !is InitialMasterCodeVerificationActivity) {
            val intent = Intent(this, InitialMasterCodeVerificationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attachedToWindow = true
    }

    /**
     * Final, so subclasses cannot bypass clearing attachedToWindow when the window detaches.
     */
    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        attachedToWindow = false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            Configuration.ORIENTATION_PORTRAIT -> {
            }
            Configuration.ORIENTATION_UNDEFINED -> {
            }
        }
    }

    /**
     * Restarts the user interaction timer and posts an event that there was some user activity.
     */
    final override fun onUserInteraction() {
        // Every interaction posts UserInteractionEvent. The idle countdown is rewound to its full
        // length only while resumed.
        super.onUserInteraction()

        BusProvider.post(UserInteractionEvent())

        if (resumed) {

            // Cancel followed by start rewinds the same timer to screenIdleTimeMillis + 1000. When
            // no timer exists (not a tablet, no timeout, or canStartScreenSaver false), nothing
            // happens.
            userInteractionTimer?.apply {
                cancel()
                start()
            }
        }
    }

    final override fun onDetachCancel() {

    }

    override fun onDetachVerification() {

    }

    final override fun onArmWithSensorBypassCanceled() {

    }

    /**
     * The dialog returns the state it was given; !! throws on null. Otherwise the flow continues
     * to exit-delay code entry, as when no sensors needed bypassing.
     */
    final override fun onArmWithSensorBypassRequested(intendedArmState: PelreVelApi.ArmState?, clickType: ClickType) {
        showExitDelayVerification(intendedArmState!!, clickType)
    }

    /**
     * Called only from onStart when swipe back is not allowed. It shows the ic_back arrow with a
     * transparent icon and toolbarTitle, then invalidates the menu so onCreateOptionsMenu runs
     * again.
     */
    open fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setIcon(R.color.transparent)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = toolbarTitle
            this@BaseActivity.invalidateOptionsMenu()
        }
    }

    /**
     * If the home button is clicked in the action bar, goes back.
     *
     * @param item The item that was selected
     *
     * @return Whether the callback was handled or not
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow set in setupActionBar. It is routed through the back
        // dispatcher, so registered back callbacks see it like a hardware back press.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the options menu only when swipe back is not allowed.
     *
     * @param menu The items that are put into the action bar
     *
     * @return Whether the menu is shown or not
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Nothing is inflated into the menu here; the return value alone decides whether it shows.
        return !swipeBackAllowed

    }

    /**
     * Shown with the application context, falling back to toString when the exception has no
     * message.
     */
    final override fun onVerificationException(exception: Exception) {
        Toast.makeText(PelreVelApplication.getInstance(), exception.message
                ?: exception.toString(), Toast.LENGTH_SHORT).show()
    }

    /**
     * Sensor test mode blocks all arming with a message. In NOT_READY, the issue sensors for the
     * proposed state open BypassSensorDialog, or with none the exit-delay keypad opens directly.
     * Otherwise DISARM asks for DisarmUserVerificationFragment and every other state gets the
     * exit-delay keypad. Example: NOT_READY with two issue sensors shows the bypass dialog, and
     * confirming it resumes at showExitDelayVerification.
     */
    final override fun startArmStateValidation(proposedArmState: PelreVelApi.ArmState, clickType: ClickType) {
        Logging.debug("startArmStateValidation to %s", proposedArmState)

        if (systemStatusProvider.find().isInSensorTestMode) {
            MessageDialogFragment.show(this, 0, null, getString(R.string.test_mode_cannot_arm))
            return
        }

        if (armState == PelreVelApi.ArmState.NOT_READY) {

            // Copied into an ArrayList because putParcelableArrayList takes that type.
            val listToResponsePack = ArrayList(sensorProvider.sensorDataRepository.getIssueSensors(proposedArmState))

            if (listToResponsePack.isEmpty()) {
                showExitDelayVerification(proposedArmState, clickType)

            } else {
                // The dialog receives the click type name under "ClickType", the sensors under
                // "ESL" and the proposed state's string under "EPAS".
                val bundle = bundleOf("ClickType" to clickType.name)
                bundle.putParcelableArrayList("ESL", listToResponsePack)
                bundle.putString("EPAS", proposedArmState.toString())
                val bypassSensorDialog = BypassSensorDialog()
                bypassSensorDialog.arguments = bundle
                bypassSensorDialog.show(supportFragmentManager, "bypassSensor")
            }

        } else {

            if (proposedArmState == PelreVelApi.ArmState.DISARM) {
                showVerificationFragment(DisarmUserVerificationFragment())

            } else {
                showExitDelayVerification(proposedArmState, clickType)
            }
        }
    }


    /**
     * Does nothing while any fragment holds the "keypad" tag, so repeated taps cannot stack
     * keypads. The proposed state goes in as a Serializable under "armState".
     */
    fun showExitDelayVerification(proposedArmState: PelreVelApi.ArmState, clickType: ClickType) {
        if (supportFragmentManager.findFragmentByTag("keypad") == null) {
            val bundle = bundleOf("ClickType" to clickType.name)
            bundle.putSerializable("armState", proposedArmState)
            val exitDelayUserCodeFragment = ExitDelayUsercodeVerificationFragment()
            exitDelayUserCodeFragment.arguments = bundle
            showVerificationFragment(exitDelayUserCodeFragment)
        }
    }

    /**
     * Needs both the preference flag and a positive timeout. Example: enabled with
     * screen_idle_time 5 gives 300000 ms and true, while a stored 0 leaves the timeout at -1 and
     * false.
     */
    open fun isScreenSaverEnabled(): Boolean {

        val hasIdleTimeout = screenSaverEnabled && screenIdleTimeMillis > 0
        Logging.debug("hasIdleTimeout: %s", hasIdleTimeout)
        return hasIdleTimeout
    }

    /**
     * Always drops any existing timer, then builds a new one only on tablets with a positive
     * timeout where canStartScreenSaver allows it. This class returns false there, so only
     * subclasses that override it get a timer.
     */
    fun startUserInteractionCountDownTimerIfAble() {

        Logging.debug("restartUserInteractionTimer()")
        userInteractionTimer?.let {
            it.cancel()
            userInteractionTimer = null
        }

        if (isTablet && screenIdleTimeMillis > 0 && canStartScreenSaver()) {

            // Runs for the idle time plus one second and only logs every 10000 ms. Example: 5
            // minutes gives 301000 ms in total.
            userInteractionTimer = object : CountDownTimer(screenIdleTimeMillis + 1000L, 10000L) {
                /**
                 * Callback fired on regular interval.
                 *
                 * @param millisUntilFinished The amount of time until finished.
                 */
                override fun onTick(millisUntilFinished: Long) {
                    Logging.debug("tick: %s", millisUntilFinished)
                }

                /**
                 * Callback fired when the time is up.
                 */
                override fun onFinish() {

                    val currentArmState = armState
                    val canStartScreenSaver = canStartScreenSaver()
                    Logging.debug("currentArmState: %s canStartScreenSaver: %s", currentArmState, canStartScreenSaver)

                    // The saver is held back, and the timer restarted while resumed, in any of
                    // these cases: swipe back is off, the saver is disabled, the state is
                    // ENTRY_DELAY, EXIT_DELAY or ALARMED, screenSaverBlocked is set for other
                    // states, or canStartScreenSaver now returns false. The check repeats at
                    // expiry because each condition may have changed since the start.
                    if (!swipeBackAllowed || !isScreenSaverEnabled() || when (currentArmState) {
                        PelreVelApi.ArmState.ENTRY_DELAY -> true
                        PelreVelApi.ArmState.EXIT_DELAY -> true
                        PelreVelApi.ArmState.ALARMED -> true
                        else -> screenSaverBlocked }

                         || !canStartScreenSaver ) {

                        if (resumed) {
                            userInteractionTimer?.start()
                        }
                    } else {

                        // screenSaverLaunched stops a second launch and isFinishing skips closing
                        // activities. ScreenSaverLaunchEvent is posted before
                        // ClockAndWeatherScreenSaverActivity starts.
                        if (!screenSaverLaunched && !isFinishing) {
                            screenSaverLaunched = true
                            BusProvider.post(ScreenSaverLaunchEvent())
                            startActivity(Intent(this@BaseActivity, ClockAndWeatherScreenSaverActivity::class.java))
                        }
                    }
                }
            }.apply {
                start()
            }
        }
    }

    /**
     * This default of false stops the idle timer from being created and, at expiry, from launching
     * the saver; screens that may show it override this.
     */
    open fun canStartScreenSaver(): Boolean {

        return false
    }

    /**
     * Reverses onResume: the arm-state listener and bus are removed, every handler message is
     * cleared, the idle timer is cancelled and nulled, and any keypad dialog is dismissed.
     */
    override fun onPause() {
        super.onPause()
        Logging.info("")
        resumed = false
        armStateInfoProvider.removeArmStateChangedListener(armStateChangedListener)
        unregisterBusListeners()
        // A null token removes all callbacks and messages, including any a subclass posted to
        // handler.
        handler.removeCallbacksAndMessages(null)
        userInteractionTimer?.let {
            it.cancel()
            userInteractionTimer = null
        }

        // Dismiss the keypad if it is showing.
        (supportFragmentManager.findFragmentByTag("keypad") as UsercodeVerificationFragment?)?.run {
            dismiss()
        }
        statusBarPanel?.let { ViewUtils.onViewPaused(it, false) }
    }

    /**
     * Updates the UI for the current arm state.
     */
    open fun refreshArmStateUi() {

        // ENTRY_DELAY and EXIT_ERROR_DELAY redirect to the dashboard, and EXIT_DELAY removes an
        // open exit-delay keypad. ALARMED removes a PanicDialog in content_container, dismisses
        // any keypad and redirects if a notification is pending. Any other state dismisses the
        // keypad unless it belongs to general or specific settings.
        val currentArmState = armState

        Logging.debug("refreshArmStateUi: %s", currentArmState)

        // Outside of the ALARMED state the countdown timer is no longer alarmed.
        if (currentArmState != PelreVelApi.ArmState.ALARMED) {
            ArmCountdownTimer.instance.alarmed = false
        }

        when (currentArmState) {
            PelreVelApi.ArmState.ENTRY_DELAY -> navigateToDashboard()

            PelreVelApi.ArmState.EXIT_DELAY -> {

                val exitDelayFragment: Fragment? = supportFragmentManager.findFragmentByTag("keypad")

                // Only the exit-delay keypad is removed; any other fragment under the tag stays
                // open in this state.
                if (exitDelayFragment is ExitDelayUsercodeVerificationFragment) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.remove(exitDelayFragment)
                    transaction.commit()
                }
            }

            PelreVelApi.ArmState.ALARMED -> {

                val fragmentById: Fragment? = supportFragmentManager.findFragmentById(R.id.content_container)
                if (fragmentById is PanicDialog) {
                    supportFragmentManager.beginTransaction().remove(fragmentById).commit()
                }
                keypadFragment?.dismiss()

                // Set by armStateChangedListener when a non-dashboard screen sees the state become
                // ALARMED; navigateToDashboard clears it.
                if (ApplicationStateManager.sharedInstance.pendingNotification) {
                    navigateToDashboard()
                }
            }

            PelreVelApi.ArmState.EXIT_ERROR_DELAY -> navigateToDashboard()

            else -> { // Any other arm state.

                val frag = keypadFragment
                // Settings code-entry fragments are left open across these states; every other
                // keypad is dismissed.
                if (frag !is GeneralSettingsUsercodeVerificationFragment && frag !is SpecificSettingsUsercodeVerificationFragment) {
                    keypadFragment?.dismiss()
                }
            }
        }
    }

    /**
     * Returns at once on the dashboard itself. Otherwise it clears the pending redirect and
     * notification flags and starts DashboardActivity with CLEAR_TOP and SINGLE_TOP, dropping
     * activities above an existing dashboard, with ExtraSystemInIdle set to true.
     */
    fun navigateToDashboard() {

        if(this is DashboardActivity)  return

        Logging.info("navigateToDashboard: %s", this.javaClass.simpleName)

        redirectToDashboardPending = false

        // Clear the top activity so we go back home.
        val intent = Intent(this, DashboardActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("ExtraSystemInIdle", true)

        try {

            // An exception from the transition override is only logged, so the dashboard still
            // starts.
            overridePendingTransition(R.anim.move_in_left, 0)

        } catch (e: Exception) {
            Logging.error("" + e)
        }

        ApplicationStateManager.sharedInstance.pendingNotification = false
        startActivity(intent)
    }

    /**
     * Every verification dialog is shown under the "keypad" tag that keypadFragment, onPause and
     * showExitDelayVerification look up. executePendingTransactions makes it findable at once, and
     * a failure to show is only logged.
     */
    fun showVerificationFragment(fragment: UsercodeVerificationFragment) {
        fragment.isCancelable = true
        try {
            fragment.show(supportFragmentManager, "keypad")
            supportFragmentManager.executePendingTransactions()

        } catch (e: Exception) {
            Logging.error("$e")
        }
    }

    /**
     * Registers for events on the event bus.
     */
    open fun registerBusListeners() {
        Logging.debug("registerBusListeners()")
        BusProvider.instance.register(genericBusEventListener)
        // The activity itself is registered too, so @Subscribe methods declared on it receive
        // events while resumed.
        BusProvider.instance.register(this)
    }

    /**
     * Unregister from events on the event bus.
     */
    open fun unregisterBusListeners() {
        Logging.debug("unregisterBusListeners()")
        BusProvider.instance.unregister(genericBusEventListener)
        BusProvider.instance.unregister(this)
    }

    /**
     * -999 marks an unset "screen_idle_time". On tablets with the saver enabled, an unset value
     * falls back to R.integer.screen_idle_time_default_minutes; on phones screenSaverEnabled is
     * left as it was. Example: a default of 10 would give 600000 ms, while a stored 0 leaves -1.
     */
    fun loadScreenSaverSettings() {
        Logging.debug("loadScreenSaverSettings()")
        screenSaverLaunched = false
        screenIdleTimeMillis = -1
        var screenIdleTimeMinutes = appPreferenceProvider.getInt("screen_idle_time", -999)

        if (DisplayUtils.isTablet(this)) {
            screenSaverEnabled = appPreferenceProvider.getBoolean("screen_saver_enabled", ApplicationStateManager.sharedInstance.isTablet)

            if (screenSaverEnabled && screenIdleTimeMinutes == -999) {
                screenIdleTimeMinutes = resources.getInteger(R.integer.screen_idle_time_default_minutes)
            }
        }
        if (screenIdleTimeMinutes > 0) {
            screenIdleTimeMillis = TimeUnit.MINUTES.toMillis(screenIdleTimeMinutes.toLong())
        }
    }

    /**
     * Parsed from the system status on every read and never cached, so each use sees the latest
     * state.
     */
    val armState: PelreVelApi.ArmState
        get() = PelreVelApi.ArmState.fromArmString(systemStatusProvider.find().armState)

    /**
     * Null when no fragment holds the "keypad" tag.
     */
    val keypadFragment: UsercodeVerificationFragment?
        get() = supportFragmentManager.findFragmentByTag("keypad") as UsercodeVerificationFragment?

    override fun onDestroy() {
        super.onDestroy()
        statusBarPanel?.let { ViewUtils.onViewDestroyed(it, false) }
    }

    /**
     * An inner class, so its handlers reach this activity's providers and methods. It is
     * registered only while resumed.
     */
    inner class GenericBusEventListener {

        @Subscribe
        fun onSensorStatusUpdateEvent(event: SensorStatusUpdateEvent?) {
            // The helper decides whether any change is announced; this handler only logs the
            // outcome.
            if (SensorStateHelper.announceSensorChanges(PelreVelApplication.getInstance(), sensorProvider)) {

                Logging.debug("Sensor changes announced")
            } else {

                Logging.debug("No sensor changes announced")
            }
        }

        @Subscribe
        fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
            PelreVelApplication.getInstance().audioManager.updateForArmState()
        }

        @Subscribe
        fun onOutOfStorageSpaceEvent(event: OutOfStorageSpaceEvent?) {
            // Only phones show this non-cancelable dialog; tablets ignore the event here.
            if (!ApplicationStateManager.sharedInstance.isTablet) {
                val context: Context = this@BaseActivity
                val dialog = AlertDialog.Builder(context)
                dialog.setCancelable(false)
                dialog.setTitle(context.getString(R.string.error))
                dialog.setMessage(context.getString(R.string.full_disk_error))
                dialog.setPositiveButton(context.getString(R.string.logout), DialogClickListeners.DismissDialogListener(4))
                dialog.show()
            }
        }

        @Subscribe
        fun onRedirectToDashboard(event: RedirectToDashboard?) {
            // Dropped while this activity has launched the screen saver; the flag clears on the
            // next resume.
            if (!screenSaverLaunched) {
                navigateToDashboard()
            }
        }

        @Subscribe
        fun onPlannedRedirectToDashboard(event: PlannedRedirectToDashboard?) {
            // Deferred: the flag is acted on at the next onResume.
            redirectToDashboardPending = true
        }

        @Subscribe
        fun onAuthenticationResultEvent(event: AuthenticationResultEvent) {

            // Repeats the onResume master code check after a successful authentication.
            if (event.isAuthenticated) {
                val applicationStateManager = ApplicationStateManager.sharedInstance
                if(applicationStateManager.isTablet && !applicationStateManager.appPreferenceProvider.getBoolean("initialMasterCodeConfirmed", false)) {
                    if(userProviderBridge.hasMasterUser()){
                        redirectToInitialMasterCode()
                    }
                }
            }
        }

        @Subscribe
        fun onSetConfigFailEvent(setConfigFailedEvent: SetConfigFailedEvent) {

            // A failure message becomes an error toast; without one a generic warning is shown.
            setConfigFailedEvent.message?.let {
                ToastHelper.showError(it)
            } ?: run {
                ToastHelper.showWarning(getString(R.string.unable_to_update_settings))
            }
        }

        @Subscribe
        fun onSetConfigSuccessEvent(setConfigSuccessEvent: SetConfigSuccessEvent) {

            // A null or blank message falls back to R.string.settings_updated.
            ToastHelper.showSuccess(setConfigSuccessEvent.message?.takeIf { !it.isNullOrBlank() }
                    ?: getString(R.string.settings_updated))
        }

        @Subscribe
        fun onPushApiFailureEvent(pushApiFailureEvent: PushApiFailureEvent) {
            val context: Context = this@BaseActivity
            // Failures of the two history request ids are only logged; every other request id
            // warns the user.
            if (!HISTORY_REQUEST_EVENTS.contains(pushApiFailureEvent.requestId)) {
                ToastHelper.showWarning(context.getString(R.string.failed_to_communicate_with_server_please_try_again))
            } else {

                Logging.debug("onPushApiFailureEvent SKIP %s", pushApiFailureEvent.requestId)
            }
        }

        @Subscribe
        fun onScreenSaverSettingsUpdate(event: ScreenSaverSettingsUpdateEvent?) {
            // Settings are reloaded first. If the saver can no longer run, the timer is only
            // cancelled and not nulled, so onUserInteraction can still restart it.
            loadScreenSaverSettings()

            if (!DisplayUtils.isTablet(this@BaseActivity) || !isScreenSaverEnabled() || !canStartScreenSaver()) {

                userInteractionTimer?.let {
                    it.cancel()
                }
            } else {
                Logging.debug("Screen saver settings updated - restarting the timer")
                startUserInteractionCountDownTimerIfAble()
            }
        }

        @Subscribe
        fun onDatabaseErrorEvent(databaseErrorEvent: DatabaseErrorEvent?) {
            ToastHelper.showWarning(getString(R.string.corrupted_database_message))
        }

        @Subscribe

        fun onHppConfigUpdatedEvent(event: HppConfigUpdateEvent?) {
            Logging.debug("onHppConfigUpdatedEvent()")

            val applicationStateManager = ApplicationStateManager.sharedInstance
            if(applicationStateManager.isTablet && !applicationStateManager.appPreferenceProvider.getBoolean("initialMasterCodeConfirmed", false)) {
                // Unlike onResume and onAuthenticationResultEvent, this redirect does not check
                // hasMasterUser.
                redirectToInitialMasterCode()
            }
        }
    }

    /**
     * Listener fired when the arm state changes and we need to update our ui.
     */
    val armStateChangedListener = object : ArmStateInfoProvider.ArmStateChangedListener {
        /**
         * Arm state changed so refresh the UI.
         */
        override fun onArmStateChanged(oldArmState: PelreVelApi.ArmState, newArmState: PelreVelApi.ArmState) {
            // Only the step into ALARMED counts. Other screens flag a pending notification for
            // refreshArmStateUi, while the dashboard closes its navigation. The UI is refreshed on
            // every change.
            if (oldArmState != PelreVelApi.ArmState.ALARMED && newArmState == PelreVelApi.ArmState.ALARMED) {
                if (this@BaseActivity !is DashboardActivity) {
                    ApplicationStateManager.sharedInstance.pendingNotification = true
                } else (this@BaseActivity as DashboardActivity).navigationHelper.closeNavigation()
            }
            refreshArmStateUi()
        }

        /**
         * Ignore any future arm state changes.
         */
        override fun onFutureArmStateChanged(oldArmState: PelreVelApi.ArmState, newArmState: PelreVelApi.ArmState) {
            // Ignore any future arm state changes.

        }
    }

    /**
     * Open for subclasses; the idle timer's tablet check uses this value rather than
     * ApplicationStateManager's flag.
     */
    open val isTablet: Boolean
        get() = DisplayUtils.isTablet(this@BaseActivity)

    /**
     * Null whenever no idle timer applies. It is created only by
     * startUserInteractionCountDownTimerIfAble and is cancelled and nulled in onPause.
     */
    protected var userInteractionTimer: CountDownTimer? = null
    /**
     * Bound to the looper of the thread that constructs the activity; onPause clears every message
     * posted to it.
     */
    protected val handler = Handler()

    /**
     * Swipe-back screens are locked to sensor landscape and all others to portrait.
     * requestedOrientation is only assigned when it differs from the target.
     */
    open fun updateScreenOrientation() {
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
            }
            Configuration.ORIENTATION_PORTRAIT -> {
            }
            Configuration.ORIENTATION_UNDEFINED -> {
            }
        }
        if (swipeBackAllowed) {

            if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        } else if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    /**
     * Found in onStart and passed to ViewUtils on resume, pause and destroy.
     */
    private var statusBarPanel: View? = null

    companion object {

        /**
         * Request ids whose push failures onPushApiFailureEvent logs instead of showing a toast;
         * the set is unmodifiable.
         */
        val HISTORY_REQUEST_EVENTS: Set<String> = Collections.unmodifiableSet(HashSet(listOf("EVENT_HISTORY_REQUEST",
                "MEDIA_HISTORY_REQUEST")))
    }
}
