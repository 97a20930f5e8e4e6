/*
 * Draws the arm and disarm panel of a security system dashboard: the arm, disarm, cancel and panic
 * buttons, the status and alarm texts, the monitoring badge and, when the subscription is
 * inactive, a camera-only card with location and weather. The host calls onResume and onPause.
 * onResume registers the view on the event bus, the connection and access point listeners, the
 * countdown broadcast receiver and the GSM listener list, then redraws. Each event then ends in
 * either refreshArmUi or refreshOpenIssuesCount, and onPause undoes every registration. The
 * weather cache lives in the companion, so all instances share it, keyed by zip code.
 */
package com.pelrevel.android.pelrevel.dashboard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.adapters.ItemLongClickListener
import com.pelrevel.android.pelrevel.api.PelreVelApi
import com.pelrevel.android.pelrevel.api.PelreVelApi.AlarmState
import com.pelrevel.android.pelrevel.api.PelreVelApi.ArmState
import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherRequest
import com.pelrevel.android.pelrevel.api.weather.CurrentWeatherResult
import com.pelrevel.android.pelrevel.dagger.providers.ArmStateInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.GsmStatusProvider
import com.pelrevel.android.pelrevel.dagger.providers.SensorProvider
import com.pelrevel.android.pelrevel.dagger.providers.SiteProfileProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemCommonProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SensorsIssuesDialogFragment
import com.pelrevel.android.pelrevel.databinding.ViewArmControlBinding
import com.pelrevel.android.pelrevel.events.BaseHppLocalStateChangedEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DSSUpdateEvent
import com.pelrevel.android.pelrevel.events.GetLocationsSuccessEvent
import com.pelrevel.android.pelrevel.events.GlobalStatusUpdateEvent
import com.pelrevel.android.pelrevel.events.ModelUpdateEvent
import com.pelrevel.android.pelrevel.events.SubscriberServiceUpdatedEvent
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.setAccessibilityRole
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.fragments.NotMonitoredDialogFragment
import com.pelrevel.android.pelrevel.fragments.PanicDialog
import com.pelrevel.android.pelrevel.fragments.SelectArmModeFragment
import com.pelrevel.android.pelrevel.interfaces.LifecycleAware
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.NetworkConnectionManager
import com.pelrevel.android.pelrevel.manager.definition.AccessPointConnectedListener
import com.pelrevel.android.pelrevel.models.OpenIssuesViewModel
import com.pelrevel.android.pelrevel.models.SystemSettingsCommon
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.models.WeatherCache
import com.pelrevel.android.pelrevel.models.ha.HADevice
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.utils.ArmStateValidator
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ClickType
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.utils.WeatherHelper
import com.pelrevel.phone.R

import java.math.RoundingMode
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

/**
 * The view needs a context that is both a BaseActivity and an ArmStateValidator, because the
 * activity and armStateValidator getters cast it directly and throw ClassCastException otherwise.
 * Through LifecycleAware the host forwards its resume and pause to this view.
 */
class ArmControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
        LifecycleAware, AccessPointConnectedListener, GsmStatusProvider.GSMSignalStrengthChangeListener {

    /**
     * One panic dialog instance lives for the whole life of the view and is reused.
     * showPanicDialog checks isAdded on it so the same fragment is never shown twice.
     */
    private val panicDialog = PanicDialog()
    /**
     * Set to true in onResume and false in onPause. scheduleWeatherRequest reads it both before
     * posting and again when the delayed task fires.
     */
    var isForeground = false
    /**
     * The binding inflates the layout into this FrameLayout (attachToRoot true). Its first access
     * is the openIssuesViewModel initializer below, so the layout is already inflated during
     * construction, before the init block adds the click listeners.
     */
    private val binding by lazy {
        ViewArmControlBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The cast runs on every read, not once.
     */
    private val activity
        get() = context as BaseActivity

    private val armStateValidator
        get() = context as ArmStateValidator

    /**
     * This initializer touches binding, which is what forces the lazy inflation to happen here
     * during construction.
     */
    private val openIssuesViewModel = OpenIssuesViewModel(binding.warningTriangleCountView)

    /**
     * The receiver only gets broadcasts between onResume and onPause, under the action
     * "arm-timer-count-down". It updates the countdown digits and the status label, but not the
     * visibility of either; refreshArmUi controls that.
     */
    private val armCountdownReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            // Missing extras default to 0 seconds and finished = true, so an intent without extras
            // changes nothing on screen.
            val secondsUntilFinished = intent.getIntExtra("secondsUntilFinished", 0)
            val isFinished = intent.getBooleanExtra("isFinished", true)
            if (!isFinished) {
                // For example, secondsUntilFinished = 12 puts "12" in the countdown text.
                binding.exitDelayCountdownTextview.text = secondsUntilFinished.toString()

                // The label comes from the provider's current arm state, not from the intent. Any
                // state other than these three delays leaves the label as refreshArmUi last set
                // it.
                when (armStateInfoProvider.armState) {
                    PelreVelApi.ArmState.ENTRY_DELAY ->
                        binding.armStatusTextView.setText(R.string.entry_delay)
                    PelreVelApi.ArmState.EXIT_DELAY ->
                        binding.armStatusTextView.setText(R.string.arming)
                    PelreVelApi.ArmState.EXIT_ERROR_DELAY ->
                        binding.armStatusTextView.setText(R.string.exit_error)
                    else -> {}
                }
            }
        }
    }

    /**
     * All seven providers are filled by the inject call in the init block. Reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var systemCommonProvider: SystemCommonProvider
    @Inject
    lateinit var armStateInfoProvider: ArmStateInfoProvider
    @Inject
    lateinit var siteProfileProvider: SiteProfileProvider
    @Inject
    lateinit var sensorProvider: SensorProvider
    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var gsmStatusProvider: GsmStatusProvider

    /**
     * Title text for the ALARMED state. Any of the four panic alarm states wins over the sensor
     * list. Otherwise the first alarmed sensor decides the title, and an empty sensor list gives
     * an empty string. Each read queries the providers again.
     */
    internal val alarmStateText: String
        get() {
            val sensors = sensorProvider.getAlarmedSensors()
            return when (alarmState) {
                AlarmState.PANIC_FIRE,
                AlarmState.PANIC_POLICE,
                AlarmState.PANIC_MEDICAL,
                AlarmState.PANIC_GENERAL -> resources.getString(R.string.panic_alarm)
                else -> if (sensors.isNotEmpty()) {
                    val firstAlarmedSensor = sensors[0]
                    // The alarm title depends on the type code of the first alarmed sensor
                    when {
                        // The local alarm flag is checked before the sensor type. So a local alarm
                        // whose first sensor has type 13 still shows the local alarm title, not
                        // the fire title.
                        systemStatusProvider.find().isLocalAlarm -> resources.getString(R.string.local_alarm)
                        // A type code not matched by any branch here falls through to the generic
                        // system alarmed text.
                        firstAlarmedSensor.type == 1 || firstAlarmedSensor.type == 25 ||
                                firstAlarmedSensor.type == 4 || firstAlarmedSensor.type == 5 -> resources.getString(R.string.burglary_alarm)
                        firstAlarmedSensor.type == 12 || firstAlarmedSensor.type == 14 -> resources.getString(R.string.co_alarm)
                        firstAlarmedSensor.type == 13 -> resources.getString(R.string.fire_alarm)
                        firstAlarmedSensor.type == 15 -> resources.getString(R.string.fire_and_co_alarm)
                        firstAlarmedSensor.type == 7 -> resources.getString(R.string.smoke_alarm)
                        else -> resources.getString(R.string.system_alarmed)
                    }
                } else {
                    ""
                }
            }
        }

    /**
     * Builds the alarm description by joining an explanatory string with the disarm instruction,
     * then trims the result so whitespace at the outer ends of the resources is dropped. The
     * monitored variant needs both conditions: practice mode is off and monitoringState equals 7.
     */
    private val alarmDescriptionText: String
        get() {
            val sensors = sensorProvider.getAlarmedSensors()
            return when (alarmState) {
                AlarmState.PANIC_FIRE,
                AlarmState.PANIC_POLICE,
                AlarmState.PANIC_MEDICAL,
                AlarmState.PANIC_GENERAL ->
                    if (!systemStatusProvider.find().isPracticeMode &&
                            systemStatusProvider.find().monitoringState == 7) {
                        "${resolveString(R.string.alarm_monitored_description)}${resolveString(R.string.alarm_disarm_description)}".trim()
                    } else {
                        // A panic alarm in practice mode, or with any monitoringState other than
                        // 7, shows only the disarm instruction.
                        resolveString(R.string.alarm_disarm_description)
                    }
                else -> if (sensors.isNotEmpty()) {
                    when {
                        // For sensor alarms the local check comes first. It applies whatever the
                        // monitoring state is, and practice mode without a local alarm always
                        // takes the unmonitored text.
                        systemStatusProvider.find().isLocalAlarm ->
                            "${resolveString(R.string.alarm_local_description)}${resolveString(R.string.alarm_disarm_description)}".trim()
                        !systemStatusProvider.find().isPracticeMode &&
                                systemStatusProvider.find().monitoringState == 7 -> "${resolveString(R.string.alarm_monitored_description)}${resolveString(R.string.alarm_disarm_description)}".trim()
                        else -> "${resolveString(R.string.alarm_unmonitored_description)}${resolveString(R.string.alarm_disarm_description)}".trim()
                    }
                } else {
                    ""
                }
            }
        }

    /**
     * Reason line under the title. Panic states map to their subtype text, sensor alarms show the
     * first alarmed sensor's name, and no alarmed sensors gives an empty string.
     */
    private val alarmReasonText: String
        get() {
            val sensors = sensorProvider.getAlarmedSensors()
            return when (alarmState) {
                AlarmState.PANIC_GENERAL -> resolveString(R.string.panic_alarm_general)
                AlarmState.PANIC_FIRE -> resolveString( R.string.panic_alarm_fire)
                AlarmState.PANIC_MEDICAL ->resolveString(R.string.panic_alarm_medical)
                AlarmState.PANIC_POLICE -> resolveString(R.string.panic_alarm_police)
                else -> if (sensors.isNotEmpty()) "${sensors[0].name}" else ""
            }
        }

    /**
     * Parsed from the status string on every access, so it always reflects the latest SystemStatus
     * the provider returns.
     */
    internal val alarmState: AlarmState
        get() = AlarmState.fromAlarmStateString(systemStatusProvider.find().alarmState)

    /**
     * Injection has to run first, because the countdown receiver, the click handlers and every
     * refresh read the injected providers.
     */
    init {
        PelreVelApplication.getAppComponent().inject(this)
        // The disarm button, the countdown digits and the cancel button all go to the same disarm
        // validation. The view never changes the arm state itself.
        binding.disarmBtn.setOnClickListener { startDisarmValidation(this) }
        binding.armBtn.setOnClickListener { showSelectArmModeFragment(ArmState.ARM) }
        binding.exitDelayCountdownTextview.setOnClickListener { startDisarmValidation(this) }
        binding.cancelButton.setOnClickListener { startDisarmValidation(this) }
        // Tapping the offline image simply runs the full refresh again. It only recovers if the
        // connection checks in refreshArmUi now pass.
        binding.offlineImg.setOnClickListener { refreshArmUi() }
        // panicBtn is nullable in the binding, so the safe call skips layouts that have no panic
        // button.
        binding.panicBtn?.setOnClickListener { showPanicDialog(this) }
        binding.notMonitoredBtn.setOnClickListener { showNotMonitoredDialog(this) }
        binding.warningTriangleCountView.setOnClickListener { showSensorIssuesDialog(this) }
        binding.armStatusTextView.setOnLongClickListener(ItemLongClickListener(context, 1))
    }

    /**
     * An inactive subscription skips the count entirely, because the warning triangle container is
     * hidden in that mode.
     */
    fun refreshOpenIssuesCount() {
        if (ApplicationStateManager.getInstance().isSubscriptionInactive) return

        openIssuesViewModel.refreshIssuesCount()
    }

    override fun isForegrounded(): Boolean {
        return isForeground
    }

    /**
     * Puts the panel into its offline form. It first disables the buttons and the warning
     * triangle, then picks a status text, then calls setOfflineMode. Only the "initializing" and
     * "connecting" texts show the spinner. "Network disconnected" and "offline" show the offline
     * image with no spinner.
     */
    fun updateConnectionState() {
        Logging.e(ArmControlView::class.java.simpleName, "updateConnectionState()")
        setArmButtonsEnableState(false)
        binding.warningTriangleCountView.isEnabled = false
        var showProgress = false
        when {
            ConnectionInfoProvider.isDisconnected() ->
                binding.armStatusTextView.text = resources.getString(R.string.network_disconnected)
            // This nested branch applies only when the initial connection type is NONE and the
            // provider does not report "no connection". Inside it, the order is: network not
            // ready, then system disconnected, then not initialized, then connecting.
            connectionInfoProvider.initialConnectionType == ConnectionInfoProvider.ConnectionType.NONE
                    && !connectionInfoProvider.isNoConnection -> when {
                !ApplicationStateManager.getInstance().isNetworkReady -> {
                    binding.armStatusTextView.text = resources.getString(R.string.initializing)
                    showProgress = true
                }
                systemStatusProvider.find().isSystemDisconnected ->
                    binding.armStatusTextView.text = resources.getString(R.string.offline)
                !ApplicationStateManager.getInstance().isSystemInitialized -> {
                    binding.armStatusTextView.text = resources.getString(R.string.initializing)
                    showProgress = true
                }
                else -> {
                    binding.armStatusTextView.text = resources.getString(R.string.network_state_connecting)
                    showProgress = true
                }
            }
            else -> {
                binding.armStatusTextView.text = resources.getString(R.string.network_state_connecting)
                showProgress = true
            }
        }
        // Runs after the text is chosen. It only changes visibility and colour, so the text set
        // above stays.
        setOfflineMode(showProgress)
    }

    /**
     * Enables or disables the arm, disarm and panic buttons.
     */
    private fun setArmButtonsEnableState(enable: Boolean) {
        ViewUtils.setViewEnabled(binding.armBtn, enable)
        ViewUtils.setViewEnabled(binding.disarmBtn, enable)
        ViewUtils.setViewEnabled(binding.panicBtn, enable)
    }

    /**
     * Hides both arm and disarm buttons and shows the tappable offline image. The status text
     * turns grey and the alarm texts and camera-only card are hidden. This overrides whatever
     * visibility refreshArmUi set just before.
     */
    private fun setOfflineMode(showProgress: Boolean) {
        binding.armBtn.visibility = View.GONE
        binding.disarmBtn.visibility = View.GONE

        binding.offlineImg.visibility = View.VISIBLE
        binding.cancelButton.visibility = View.GONE

        if (showProgress) {
            binding.progressSpinner.visibility = View.VISIBLE
        } else {
            binding.progressSpinner.visibility = View.GONE
        }

        binding.exitDelayCountdownTextview.visibility = View.GONE
        binding.yourSystemIsTextview.visibility = View.VISIBLE
        binding.alarmDescriptionTextView.visibility = View.GONE
        binding.armStatusTextView.visibility = View.VISIBLE
        binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.color_696969))
        binding.alarmReasonTextView.visibility = View.GONE
        binding.cameraOnlyLayout.visibility = View.GONE
        binding.warningTriangleContainer.visibility = View.VISIBLE
    }

    /**
     * Undoes each registration made in onResume, so no bus event, connection change, countdown
     * broadcast or GSM change reaches the paused view.
     */
    override fun onPause() {
        Logging.e(ArmControlView::class.java.simpleName, "onPause()")
        isForeground = false

        BusProvider.getInstance().unregister(this)
        connectionInfoProvider.removeClientListener(connectionChangeListener)
        NetworkConnectionManager.getInstance().removeAccessPointConnectedListener(this)
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(armCountdownReceiver)
        gsmStatusProvider.listeners.remove(this)
        // The safe call matters because handler is null when the view is not attached. Clearing it
        // drops any delayed weather request posted by scheduleWeatherRequest.
        handler?.removeCallbacksAndMessages(null) // Make sure that no more triggered
    }

    /**
     * Registration happens before the first refresh. The view then shows the current state at once
     * and also receives every change from this point on.
     */
    override fun onResume() {
        Logging.e(ArmControlView::class.java.simpleName, "onResume()")
        isForeground = true

        BusProvider.getInstance().register(this)
        NetworkConnectionManager.getInstance().addAccessPointConnectedListener(this)
        connectionInfoProvider.addClientListener(connectionChangeListener, true)
        // The action string has to match the one used by whoever broadcasts the arm timer ticks.
        LocalBroadcastManager.getInstance(activity).registerReceiver(armCountdownReceiver, IntentFilter("arm-timer-count-down"))
        gsmStatusProvider.listeners.add(this)

        refreshArmUi()
        refreshOpenIssuesCount()
    }

    override fun onStart() {}

    override fun onStop() {}

    override fun onDestroy() {}

    @Subscribe
    fun onSubscriberServicesUpdated(event: SubscriberServiceUpdatedEvent?) {
        refreshOpenIssuesCount()
    }

    @Subscribe
    fun onDSSUpdated(event: DSSUpdateEvent?) {
        refreshOpenIssuesCount()
    }

    @Subscribe
    fun onCamerasUpdated(camerasUpdatedEvent: CamerasUpdatedEvent?) {
        refreshOpenIssuesCount()
    }

    /**
     * The panic button appears only for a local HPP state, when the preference allows it (default
     * true) and the subscription is active. The next refreshArmUi recomputes visibility from
     * isMonitorOnCurrentAccount instead, so it may override this result.
     */
    @Subscribe
    fun onHppLocalStateChangedEvent(event: BaseHppLocalStateChangedEvent) {
        val showPanicButton =
                event.isLocal &&
                PelreVelApplication.getInstance().appPreferenceProvider.getBoolean(
                        "console_panic_button_enabled",
                        true
                ) &&
                !ApplicationStateManager.getInstance().isSubscriptionInactive
        Logging.e(ArmControlView::class.java.simpleName, "HppStateChanged: ${event.isLocal}")
        binding.panicBtn?.visibility = if (showPanicButton) View.VISIBLE else View.GONE
    }

    /**
     * Global status, init state, locations and system status changes all redraw the whole panel.
     */
    @Subscribe
    fun onGlobalStatusUpdateEvent(event: GlobalStatusUpdateEvent?) {
        refreshArmUi()
    }

    @Subscribe
    fun onSystemInitializedEvent(event: SystemInitStateChangeEvent?) {
        refreshArmUi()
    }

    @Subscribe
    fun onModelUpdateEvent(event: ModelUpdateEvent<HADevice>?) {
        refreshOpenIssuesCount()
    }

    @Subscribe
    fun onGetLocationsSuccessEvent(event: GetLocationsSuccessEvent?) {
        refreshArmUi()
    }

    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
        refreshArmUi()
    }

    /**
     * Shows the select arm mode fragment with a given state selected.
     */
    fun showSelectArmModeFragment(armState: ArmState?) {
        try {
            val fragmentManager = activity.supportFragmentManager
            val bundle = Bundle()
            bundle.putSerializable("armState", armState)
            val selectArmModeFragment = SelectArmModeFragment()
            selectArmModeFragment.arguments = bundle
            selectArmModeFragment.show(fragmentManager, "SelectArmModeFragment")
            fragmentManager.executePendingTransactions()
        } catch (e: Exception) {
            Logging.e(ArmControlView::class.java.simpleName, e.toString())
        }
    }

    fun resolveString(resId: Int) = resources.getString(resId)

    /**
     * Redraws in three phases. First, visibility is set from the arm state, or the camera-only
     * card when the subscription is inactive. Second, the monitoring badge is set. Third, the
     * status text and the button enable state are set, or the camera-only location and weather.
     * The third phase can call updateConnectionState, which replaces the first phase's visibility
     * with the offline form.
     */
    fun refreshArmUi() {
        val armState = armStateInfoProvider.armState
        val applicationStateManager = ApplicationStateManager.getInstance()
        val isSubscriptionInActive = applicationStateManager.isSubscriptionInactive
        val isMonitor = applicationStateManager.isMonitorOnCurrentAccount
        // With the default preference, the panic button shows only for a monitor on the current
        // account whose subscription is active.
        val showPanicButton = PelreVelApplication.getInstance().appPreferenceProvider.let { provider ->
            val panicEnabled = provider.getBoolean("console_panic_button_enabled", true)
            Logging.e(ArmControlView::class.java.simpleName, "isMonitor = $isMonitor && PrefPanic $panicEnabled && $isSubscriptionInActive")
            isMonitor && panicEnabled && !isSubscriptionInActive
        }
        binding.panicBtn?.visibility = if (showPanicButton) View.VISIBLE else View.GONE

        // An inactive subscription hides every arm control and the warning triangle and shows only
        // the camera-only card.
        if (isSubscriptionInActive) {
            binding.armBtn.visibility = View.GONE
            binding.disarmBtn.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
            binding.offlineImg.visibility = View.GONE
            binding.progressSpinner.visibility = View.GONE
            binding.exitDelayCountdownTextview.visibility = View.GONE
            binding.yourSystemIsTextview.visibility = View.GONE
            binding.alarmDescriptionTextView.visibility = View.GONE
            binding.armStatusTextView.visibility = View.GONE
            binding.alarmReasonTextView.visibility = View.GONE
            binding.warningTriangleContainer.visibility = View.GONE
            binding.cameraOnlyLayout.visibility = View.VISIBLE
        } else {
            // Any arm state not listed here leaves visibility unchanged. For those states the
            // third phase then falls back to updateConnectionState.
            when (armState) {
                ArmState.ARM_AWAY,
                ArmState.ARM_STAY,
                ArmState.ARM_STAY_INSTANT -> {
                    binding.armBtn.visibility = View.GONE
                    binding.disarmBtn.visibility = View.VISIBLE
                    // The same disarm button is reused in two looks: the armed image here and the
                    // alarm image in the ALARMED branch.
                    binding.disarmBtn.setImageResource(R.drawable.sb_armed_button)
                    binding.cancelButton.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    binding.progressSpinner.visibility = View.GONE
                    binding.exitDelayCountdownTextview.visibility = View.GONE
                    binding.yourSystemIsTextview.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.visibility = View.GONE
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_dark_indigo))
                    binding.alarmReasonTextView.visibility = View.GONE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                ArmState.EXIT_DELAY -> {
                    binding.armBtn.visibility = View.GONE
                    binding.disarmBtn.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    // Only the exit delay shows the cancel button. The countdown digits shown here
                    // are filled in by armCountdownReceiver.
                    binding.cancelButton.visibility = View.VISIBLE
                    binding.progressSpinner.visibility = View.VISIBLE
                    binding.exitDelayCountdownTextview.visibility = View.VISIBLE
                    binding.yourSystemIsTextview.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.visibility = View.GONE
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_dark_indigo))
                    binding.alarmReasonTextView.visibility = View.GONE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                ArmState.EXIT_ERROR_DELAY -> {
                    binding.armBtn.visibility = View.GONE
                    binding.disarmBtn.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    binding.cancelButton.visibility = View.GONE
                    binding.progressSpinner.visibility = View.VISIBLE
                    binding.exitDelayCountdownTextview.visibility = View.VISIBLE
                    binding.yourSystemIsTextview.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.visibility = View.GONE
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_dark_indigo))
                    binding.alarmReasonTextView.visibility = View.GONE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                ArmState.ENTRY_DELAY -> {
                    binding.armBtn.visibility = View.GONE
                    binding.disarmBtn.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    binding.cancelButton.visibility = View.GONE
                    binding.progressSpinner.visibility = View.VISIBLE
                    binding.exitDelayCountdownTextview.visibility = View.VISIBLE
                    binding.yourSystemIsTextview.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.visibility = View.GONE
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_dark_indigo))
                    binding.alarmReasonTextView.visibility = View.GONE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                // The description is written here, but the title and reason texts are only set in
                // the third phase, and only when the system is connected and initialized.
                ArmState.ALARMED -> {
                    binding.armBtn.visibility = View.GONE
                    binding.disarmBtn.visibility = View.VISIBLE
                    binding.disarmBtn.setImageResource(R.drawable.sb_alarm_button)
                    binding.cancelButton.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    binding.progressSpinner.visibility = View.GONE
                    binding.exitDelayCountdownTextview.visibility = View.GONE
                    binding.yourSystemIsTextview.visibility = View.GONE
                    binding.alarmDescriptionTextView.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.text = alarmDescriptionText
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.ls_red))
                    binding.alarmReasonTextView.visibility = View.VISIBLE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                ArmState.DISARM,
                ArmState.READY,
                ArmState.NOT_READY -> {
                    binding.armBtn.visibility = View.VISIBLE
                    binding.disarmBtn.visibility = View.GONE
                    binding.cancelButton.visibility = View.GONE
                    binding.offlineImg.visibility = View.GONE
                    binding.progressSpinner.visibility = View.GONE
                    binding.exitDelayCountdownTextview.visibility = View.GONE
                    binding.yourSystemIsTextview.visibility = View.VISIBLE
                    binding.alarmDescriptionTextView.visibility = View.GONE
                    binding.armStatusTextView.visibility = View.VISIBLE
                    binding.armStatusTextView.setTextColor(ContextCompat.getColor(context, R.color.sb_dark_indigo))
                    binding.alarmReasonTextView.visibility = View.GONE
                    binding.cameraOnlyLayout.visibility = View.GONE
                    binding.warningTriangleContainer.visibility = View.VISIBLE
                }
                else -> {}
            }
        }

        // The badge starts visible on every pass, because an earlier pass may have hidden it with
        // GONE.
        binding.notMonitoredBtn.visibility = View.VISIBLE
        val state = applicationStateManager.isSubscriptionInactive
        val monitoringState = systemStatusProvider.find().monitoringState
        val isTestMode = systemStatusProvider.find().isPracticeMode

        if (state) {
            binding.notMonitoredBtn.visibility = View.INVISIBLE
        } else if (!applicationStateManager.isProfessionallyMonitored || monitoringState == 11) {
            binding.notMonitoredBtn.text = resources.getString(R.string.self_monitored)
        } else if (isTestMode) {
            // In practice mode, states 1 to 5 and 10 show not monitored and 8 shows moving. Any
            // other value shows the practice text.
            when (monitoringState) {
                1,
                2,
                3,
                4,
                5 ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.not_monitored)
                10 ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.not_monitored)
                8 ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.moving_not_monitored)
                else ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.practice_not_monitored)
            }
        } else {
            when (monitoringState) {
                6,
                9 ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.test_mode_not_monitored)
                // This is the only subscribed case that hides the badge. Its text keeps whatever
                // an earlier pass set.
                7 ->
                    binding.notMonitoredBtn.visibility = View.GONE
                8 ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.moving_not_monitored)
                else ->
                    binding.notMonitoredBtn.text = resources.getString(R.string.moving_not_monitored)
            }
        }
        // The content description wraps the badge's current text, which may be text left over from
        // an earlier pass when the badge is hidden.
        binding.notMonitoredBtn.contentDescription = resources.getString(
            R.string.base_monitoring_state_content_desc,
            binding.notMonitoredBtn.text.toString()
        )

        // The third phase: status text and button enabling for active subscriptions, or location
        // and weather for the camera-only card.
        if (!isSubscriptionInActive /* Make sure we don't reset it if they don't have active subscription. */) {
            val systemStatus: SystemStatus? = systemStatusProvider.find()
            // The view falls back to the offline form when there is no status, when the system is
            // not initialized, or when the system reports it is disconnected.
            if (systemStatus == null ||
                !ApplicationStateManager.getInstance().isSystemInitialized ||
                systemStatus.isSystemDisconnected
            ) {
                updateConnectionState()
            } else if (ConnectionInfoProvider.isDisconnected() || !connectionInfoProvider.isConnected) {
                updateConnectionState()
            } else {
                // This branch is the only path that enables the arm, disarm and panic buttons and
                // the warning triangle.
                setArmButtonsEnableState(true)
                binding.warningTriangleCountView.isEnabled = true
                when (armState) {
                    ArmState.ALARMED -> {
                        binding.armStatusTextView.text = this.alarmStateText
                        binding.alarmReasonTextView.text = this.alarmReasonText
                    }
                    ArmState.ARM_AWAY -> binding.armStatusTextView.text = resources.getString(R.string.armed_away)
                    ArmState.ARM_STAY -> binding.armStatusTextView.text = resources.getString(R.string.armed_stay)
                    ArmState.ARM_STAY_INSTANT -> binding.armStatusTextView.text = resources.getString(R.string.armed_night)
                    ArmState.DISARM,
                    ArmState.READY,
                    ArmState.NOT_READY -> binding.armStatusTextView.text = resources.getString(R.string.disarmed)
                    ArmState.EXIT_ERROR_DELAY -> binding.armStatusTextView.text = resources.getString(R.string.exit_error)
                    ArmState.EXIT_DELAY -> binding.armStatusTextView.text = resources.getString(R.string.arming)
                    ArmState.ENTRY_DELAY -> binding.armStatusTextView.text = resources.getString(R.string.entry_delay)
                    else -> {
                        updateConnectionState()
                    }
                }
            }
            // Both content descriptions include the status text that was just set, so a screen
            // reader hears the current state along with the action.
            binding.armBtn.contentDescription = resources.getString(
                R.string.cd_tap_to_select_arming_mode,
                binding.armStatusTextView.text.toString()
            )
            binding.armBtn.setAccessibilityRole(" ")

            binding.disarmBtn.contentDescription = resources.getString(
                R.string.cd_tap_to_disarm_your_system,
                binding.armStatusTextView.text.toString()
            )
            binding.disarmBtn.setAccessibilityRole(" ")
        } else {
            // The site profile is looked up by account number. With no profile, the location,
            // temperature and icon keep their previous values.
            val externalSiteProfile = siteProfileProvider.findByIan(applicationStateManager.accountNumber)
            externalSiteProfile?.let { profile ->
                val cityAndState = resources.getString(R.string.city_and_state, profile.city, profile.state)
                binding.cameraOnlyLocationTextView.text = cityAndState
                val zipCode = profile.zip
                // A cached entry that has not expired redraws the icon with no network call. An
                // expired or missing entry is removed and fetched again, and a null zip code skips
                // the fetch.
                val cache = weatherCache[zipCode]
                if (cache != null && !cache.isExpired) {
                    showWeatherIcon(cache.weatherResult)
                } else {
                    weatherCache.remove(zipCode)
                    zipCode?.let {
                        requestWeather(it)
                    }
                }
            }
        }
    }

    private val connectionChangeListener = object : ConnectionInfoProvider.ClientConnectionChangeListener {
        override fun onConnectionChanged(currentConnectionType: ConnectionInfoProvider.ConnectionType) {
            // Defers the update to the view's message queue instead of running it inside the
            // provider's callback. refreshArmUi falls back to updateConnectionState while not connected.
            post { this@ArmControlView.refreshArmUi() }
        }
    }

    /**
     * Joining an access point may restore the connection to the panel, so the panel is redrawn.
     */
    override fun connectOccurred(apSsid: String) {
        refreshArmUi()
    }

    override fun onGSMSignalStrengthChanged() {
        refreshOpenIssuesCount()
    }

    /**
     * Fetches the current weather. The first try uses the stored "ibpIpAddress" preference, with
     * an empty default. If that fails while the network is still up, the preference is cleared and
     * the request retried with null. Each success, and a failure of the retry, schedules the next
     * fetch. Being offline at the start, or at the first failure, schedules nothing.
     */
    fun requestWeather(zipCode: String) {
        // Check for Internet connectivity first
        if (NetworkConnectionManager.getInstance().isConnected) {
            CurrentWeatherRequest(ApplicationStateManager.getInstance().appPreferenceProvider
                    .getString("ibpIpAddress", "")
            ).execute(object : RestRequest.RequestResult<CurrentWeatherResult> {
                override fun onSuccess(result: CurrentWeatherResult) {
                    // Store into cache map
                    weatherCache[zipCode] =
                        WeatherCache(result, DateUtils.MINUTE_IN_MILLIS.toLong() * 30, System.currentTimeMillis())
                    showWeatherIcon(result)
                    updateTemperatureText(result)
                    scheduleWeatherRequest(zipCode)
                }

                override fun onFail(statusCode: Int, errorMessage: String) {
                    Logging.e(ArmControlView::class.java.simpleName, "current weather data request failed: $errorMessage")
                    // Check for Internet connectivity first
                    if (NetworkConnectionManager.getInstance().isConnected) {
                        ApplicationStateManager.getInstance().appPreferenceProvider.remove("ibpIpAddress")
                        val request = CurrentWeatherRequest(null)
                        request.execute(object : RestRequest.RequestResult<CurrentWeatherResult> {
                            override fun onSuccess(result: CurrentWeatherResult) {
                                weatherCache[zipCode] =
                                    WeatherCache(result, DateUtils.MINUTE_IN_MILLIS.toLong() * 30, System.currentTimeMillis())
                                showWeatherIcon(result)
                                updateTemperatureText(result)
                                scheduleWeatherRequest(zipCode)
                            }

                            override fun onFail(statusCode: Int, errorMessage: String) {
                                scheduleWeatherRequest(zipCode)
                            }
                        })
                    }
                }
            })
        } else {
            Logging.e(ArmControlView::class.java.simpleName, "current weather data request failed")
        }
    }

    /**
     * Writes the rounded temperature with its unit. The unit is Celsius only when the common
     * settings say so, and missing settings fall back to Fahrenheit. Rounding is half up to a
     * whole degree, so 71.5 becomes "72°F" and 21.4 becomes "21°C".
     */
    private fun updateTemperatureText(currentWeatherResult: CurrentWeatherResult) {
        // Get Systemcommon instance, then Check whether to use Celsius or Fahrenheit
        val systemSettingsCommon = systemCommonProvider.find() as SystemSettingsCommon?
        var isCelsius: Boolean = systemSettingsCommon?.isCelsius ?: false
        val observation = currentWeatherResult.observation
        val temperature =
                when {
                    isCelsius -> observation?.celsiusTemperature
                    else -> observation?.fahrenheitTemperature
                }?.setScale(0, RoundingMode.HALF_UP)?.toPlainString()

        val showUnit = StringBuilder()
                .append(temperature)
                .append("°")
                .append(if (isCelsius) "C" else "F")
        binding.cameraOnlyTemperatureTextView.text = showUnit.toString()
    }

    /**
     * At most one weather refresh is pending at a time, because earlier callbacks are cleared
     * before posting. The delay is 30 × 60,000 + 500 = 1,800,500 ms, just past the 30-minute cache
     * window. The task checks isForeground again when it fires, so a paused view makes no request.
     */
    private fun scheduleWeatherRequest(zipCode: String?) {
        if (!isForeground) return
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            if (!isForeground) return@postDelayed
            zipCode?.let {
                requestWeather(it)
            }
        }, DateUtils.MINUTE_IN_MILLIS * 30 + 500 /* 30 minutes */)
    }

    /**
     * Day means local hours 6 to 17 inclusive, so 17:59 is day and 18:00 is night. The observation
     * icon code is checked against the WeatherHelper groups in order and the first match wins. An
     * unmatched or null code gives resource 0, which leaves the icon empty.
     */
    fun showWeatherIcon(currentWeatherResult: CurrentWeatherResult?) {
        if (currentWeatherResult == null) return
        val isDay = Calendar.getInstance().let { cal ->
            cal.time = Date()
            cal[Calendar.HOUR_OF_DAY] in 6..17
        }
        val iconRes = when (currentWeatherResult.observation?.icon) {
            in WeatherHelper.CLEAR -> if (isDay) R.drawable.ic_weather_dark_clear_day
            else R.drawable.ic_weather_dark_clear_night
            in WeatherHelper.CLOUDY_WITH_SUN_HIDDEN -> if (isDay) R.drawable.ic_weather_dark_slight_cloudy_day
            else R.drawable.ic_weather_dark_slight_cloudy_night
            in WeatherHelper.CLOUDY_WITH_TRANSIENT_SUN -> if (isDay) R.drawable.ic_weather_dark_partly_cloudy_day
            else R.drawable.ic_weather_dark_slight_cloudy_night
            in WeatherHelper.CLOUDY_WITHOUT_SUN -> if (isDay) R.drawable.ic_weather_dark_cloudy_day
            else R.drawable.ic_weather_dark_cloudy_night
            in WeatherHelper.OVERCAST -> if (isDay) R.drawable.ic_weather_dark_cloudy_day
            else R.drawable.ic_weather_dark_cloudy_night
            in WeatherHelper.HAZY -> if (isDay) R.drawable.ic_weather_dark_hazy_day
            else R.drawable.ic_weather_dark_hazy_night
            in WeatherHelper.FOG -> if (isDay) R.drawable.ic_weather_dark_fog_day
            else R.drawable.ic_weather_dark_fog_night
            in WeatherHelper.SLEET -> if (isDay) R.drawable.ic_weather_dark_sleet_day
            else R.drawable.ic_weather_dark_sleet_night
            in WeatherHelper.SNOW -> if (isDay) R.drawable.ic_weather_dark_snow_day
            else R.drawable.ic_weather_dark_snow_night
            in WeatherHelper.RAIN_SHOWERS -> if (isDay) R.drawable.ic_weather_dark_rain_day
            else R.drawable.ic_weather_dark_rain_night
            in WeatherHelper.THUNDER -> if (isDay) R.drawable.ic_weather_dark_thunderstorm_day
            else R.drawable.ic_weather_dark_thunderstorm_night
            in WeatherHelper.FLURRIES -> if (isDay) R.drawable.ic_weather_dark_flurries_day
            else R.drawable.ic_weather_dark_flurries_night
            else -> 0
        }
        val icon = binding.cameraOnlyWeatherIcon
        icon.setImageResource(iconRes)
    }

    /**
     * Shared by all instances. The helpers take the view as a parameter and reach its members
     * through with(v).
     */
    companion object {
        /**
         * The cache stays in memory for the life of the process, keyed by zip code. Two views for
         * the same zip code read and overwrite the same entry.
         */
        private val weatherCache = HashMap<String, WeatherCache?>()

        /**
         * Panic is refused while the dialog is already added or while the system is alarmed. In
         * sensor test mode a message replaces the dialog. A show failure is logged, not thrown.
         */
        fun showPanicDialog(v: ArmControlView) {
            with(v) {
                if (panicDialog.isAdded) return // Fragment is showing
                if (armStateInfoProvider.armState == ArmState.ALARMED) return // Not allow Panic during Alarm

                // Check test mode
                if (systemStatusProvider.find().isInSensorTestMode) {
                    GeneralDialog.showMessageRes(activity, R.string.test_mode_cannot_arm)
                } else {
                    try {
                        panicDialog.show(activity.supportFragmentManager, "panicDialogFragment")
                        activity.supportFragmentManager.executePendingTransactions()
                    } catch (e: Exception) {
                        Logging.e(ArmControlView::class.java.simpleName, e.toString())
                    }
                }
            }
        }

        /**
         * The tag lookup keeps repeated taps from stacking a second copy of the dialog.
         */
        fun showNotMonitoredDialog(v: ArmControlView) {
            val activity = v.activity
            val fragmentManager = activity.supportFragmentManager
            val tag = NotMonitoredDialogFragment.TAG
            if (fragmentManager.findFragmentByTag(tag) == null) {
                NotMonitoredDialogFragment().show(activity.supportFragmentManager, tag)
            }
        }

        /**
         * Disarm is handed to the host's ArmStateValidator as a tap. What follows, such as asking
         * for a code, is up to the host.
         */
        fun startDisarmValidation(v: ArmControlView) {
            with(v) {
                armStateValidator.startArmStateValidation(ArmState.DISARM, ClickType.TAP)
            }
        }

        /**
         * No dialog is shown for a finishing activity or while a fragment tagged "userInterface"
         * exists. The same tag is used when showing, which is what makes that check work. An
         * IllegalStateException from show is logged and ignored.
         */
        fun showSensorIssuesDialog(v: ArmControlView) {
            with(v) {
                val activity = activity
                if (activity.isFinishing) {
                    return // Activity is finished; don't display alert.
                }
                if (activity.supportFragmentManager.findFragmentByTag("userInterface") != null) {
                    return // Fragment is showing
                }

                val sensorsIssuesDialogFragment = SensorsIssuesDialogFragment()
                // Display the fragment
                try {
                    sensorsIssuesDialogFragment.show(activity.supportFragmentManager, "userInterface")
                } catch (ignored: IllegalStateException) {
                    Logging.e(ArmControlView::class.java.simpleName, ignored.toString())
                }
            }
        }
    }
}
