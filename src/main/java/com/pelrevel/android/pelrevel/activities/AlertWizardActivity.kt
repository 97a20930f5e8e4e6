/*
 * Runs the alert creation and editing wizard. An AlertNavigationController created in onCreate
 * decides which step is current and calls setCurrentStep. That method refreshes the large-screen
 * side list and swaps the step's fragment into one of two containers. On large screens each of the
 * six numbered steps has an icon, title and description row, gathered into per-step maps, and a
 * row click is passed to the controller. Save progress arrives as bus events: a start shows a
 * progress dialog and starts a timeout, and a failed result or the timeout re-enables the save
 * button. The wizard closes through the cancel button, or on a created or updated alert while the
 * controller waits on completion; back presses only show a toast.
 */
package com.pelrevel.android.pelrevel.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.databinding.ActivityAlertBinding
import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.AlertSaveStartedEvent
import com.pelrevel.android.pelrevel.events.AlertUpdatedEvent
import com.pelrevel.android.pelrevel.events.BypassIdleTimeoutEvent
import com.pelrevel.android.pelrevel.events.NewAlertEvent
import com.pelrevel.android.pelrevel.fragments.Alert.AlertCameraActionFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertDetailsFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertNameAlertFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertSelectUsersFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTimeFrameFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerAlarmFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerCategoryFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerSensorFragment
import com.pelrevel.android.pelrevel.fragments.Alert.AlertTriggerUserFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.alerts.AlertConfiguration
import com.pelrevel.android.pelrevel.models.alerts.AlertNavigationController
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.TriggerType
import com.pelrevel.phone.R
import java.util.EnumMap
import javax.inject.Inject

/**
 * Extends BaseActivity; swipeBackEnabled is switched off in onCreate and isTablet is overridden at
 * the end.
 */
class AlertWizardActivity : BaseActivity() {

    companion object {

        /**
         * Shared by every instance and read by Step.screenMode. onCreate copies the app's
         * large-screen flag into it before the first step is shown, so step modes follow the most
         * recently created wizard.
         */
        var largeScreen = false
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate. findStepView and the
     * save-button code read the same instance afterwards.
     */
    val binding by lazy { ActivityAlertBinding.inflate(layoutInflater) }

    // step panel views, only looked up on large screens
    private var stepLayout: View? = null
    private var iconStep1: TextView? = null
    private var iconStep2: TextView? = null
    private var iconStep3: TextView? = null
    private var iconStep4: TextView? = null
    private var iconStep5: TextView? = null
    private var iconStep6: TextView? = null

    private var titleStep1: TextView? = null
    private var titleStep2: TextView? = null
    private var titleStep3: TextView? = null
    private var titleStep4: TextView? = null
    private var titleStep5: TextView? = null
    private var titleStep6: TextView? = null

    private var descStep1: TextView? = null
    private var descStep2: TextView? = null
    private var descStep3: TextView? = null
    private var descStep4: TextView? = null
    private var descStep5: TextView? = null
    private var descStep6: TextView? = null

    private var layoutStep1: View? = null
    private var layoutStep2: View? = null
    private var layoutStep3: View? = null
    private var layoutStep4: View? = null
    private var layoutStep5: View? = null
    private var layoutStep6: View? = null

    @Inject
    lateinit var alertProvider: AlertProvider

    /**
     * Filled only when useStepLayout is true, and STEP_PREPARE never gets an entry. On small
     * screens all four maps stay empty.
     */
    private val layoutByStep: EnumMap<Step, View?> = EnumMap(Step::class.java)
    private val titleByStep: EnumMap<Step, TextView?> = EnumMap(Step::class.java)
    private val descByStep: EnumMap<Step, TextView?> = EnumMap(Step::class.java)
    private val iconByStep: EnumMap<Step, TextView?> = EnumMap(Step::class.java)

    /**
     * Returns the view with this id from the inflated layout, or null. onCreate casts the text
     * rows to TextView? itself.
     */
    private fun findStepView(resourceId: Int): View? = try {
        binding.root.findViewById(resourceId)
    } catch (exception: Exception) {
        null // a failed lookup leaves the step view unset
    }

    /**
     * The click is handed to the controller rather than showing the step directly. While
     * navigationController is null the click does nothing.
     */
    private fun setStepClickListener(view: View?, step: Step) {
        view?.setOnClickListener { navigationController?.setCurrentStep(step) }
    }

    /**
     * Shown through this instance when a save starts. Dismissal goes through the static
     * ProgressDialogProxy.dismiss(this) from the failure, timeout and onPause paths.
     */
    val progressDialog = ProgressDialog.ProgressDialogProxy().apply {
        semiTransparent = true
    }
    /**
     * Restarted on each save start and cancelled in onPause, together with dismissing the dialog.
     */
    private val timeoutService = TimeoutService()

    /**
     * Read once when the activity is constructed, from the app's own screen size (largeScreen is
     * only set in onCreate, so a first wizard would read it unset).
     */
    val useStepLayout = ApplicationStateManager.sharedInstance.isLargeScreen

    /**
     * Registered in onCreate against this activity's lifecycle. It is created enabled and never
     * disabled here, so back presses show a toast instead of leaving the wizard.
     */
    private val backPressedCallback : OnBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Toast.makeText(
                applicationContext,
                getString(R.string.back_pressed_disabled),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Wizard order. STEP_PREPARE shows AlertNameAlertFragment and has no side-list row; the six
     * numbered steps match the six rows.
     */
    enum class Step {
        STEP_PREPARE,
        STEP1_CATEGORY,
        STEP2_TRIGGER,
        STEP3_DETAILS,
        STEP4_CAMERA_ACTION,
        STEP5_SELECT_USERS,
        STEP6_TIMEFRAME;

        /**
         * Computed on every read from the shared largeScreen flag. With largeScreen true,
         * STEP3_DETAILS gives DETAIL_SCREEN and STEP_PREPARE gives FULL_SCREEN; with it false
         * every step gives FULL_SCREEN.
         */
        val screenMode: ScreenMode
            get() = if (largeScreen) {
                when(this) {
                    STEP_PREPARE -> ScreenMode.FULL_SCREEN
                    STEP1_CATEGORY -> ScreenMode.DETAIL_SCREEN
                    STEP2_TRIGGER -> ScreenMode.DETAIL_SCREEN
                    STEP3_DETAILS -> ScreenMode.DETAIL_SCREEN
                    STEP4_CAMERA_ACTION -> ScreenMode.DETAIL_SCREEN
                    STEP5_SELECT_USERS -> ScreenMode.DETAIL_SCREEN
                    STEP6_TIMEFRAME -> ScreenMode.DETAIL_SCREEN
                }
            } else {
                ScreenMode.FULL_SCREEN
            }
    }

    enum class ScreenMode {
        FULL_SCREEN,   // used for STEP_PREPARE always, and for every step on small screens
        DETAIL_SCREEN // used for the numbered steps on large screens
    }

    /**
     * Null until onCreate creates it and passes this activity to it; showStepFragment returns
     * early without one.
     */
    var navigationController: AlertNavigationController? = null

    /**
     * Called by the navigation controller for the step it made current. With the step layout the
     * side list first shows which steps are current, completed or disabled, then the step's
     * fragment replaces the previous one.
     */
    fun setCurrentStep(step: Step, completedSteps: List<Step>, disabledSteps: List<Step>) {
        updateStepViews(step, completedSteps, disabledSteps)
        showStepFragment(step)
    }

    /**
     * Does nothing on small screens or for STEP_PREPARE, which have no row in the side list. Every
     * row is reset and made unclickable, the current row is highlighted, and only completed steps
     * become clickable again. Completed and disabled steps both get the check mark.
     */
    private fun updateStepViews(currentStep: Step, completedSteps: List<Step>, disabledSteps: List<Step>) {
        // With useStepLayout false the maps are empty and no row exists to update.
        if (!useStepLayout || currentStep == Step.STEP_PREPARE) return

        // Reset pass: every row is greyed, made unclickable and has its icon background cleared,
        // so no highlight or check mark carries over from the previous step.
        val inactiveColor = resources.getColor(R.color.ls_light_grey)
        val activeColor = resources.getColor(R.color.ls_grey)
        layoutByStep.values.forEach { it?.isClickable = false }
        iconByStep.values.forEach {
            it?.setBackgroundResource(0)
            it?.setTextColor(inactiveColor)
        }
        titleByStep.values.forEach { it?.setTextColor(inactiveColor) }
        descByStep.values.forEach { it?.setTextColor(inactiveColor) }

        iconByStep[currentStep]?.setTextColor(activeColor)
        titleByStep[currentStep]?.setTextColor(activeColor)
        descByStep[currentStep]?.setTextColor(activeColor)

        // Example: current STEP3_DETAILS with completed [STEP1_CATEGORY, STEP2_TRIGGER] gives dark
        // text on row 3, green checks on rows 1 and 2, and only rows 1 and 2 clickable.
        for (step in completedSteps) {
            iconByStep[step]?.setBackgroundResource(R.drawable.check_mark_green)
            layoutByStep[step]?.isClickable = true
        }
        // Disabled steps get the check mark but stay unclickable from the reset pass above.
        for (step in disabledSteps) {
            iconByStep[step]?.setBackgroundResource(R.drawable.check_mark_green)
        }
    }

    /**
     * The container follows the step's screen mode, and the side list is hidden for full-screen
     * steps. The previous step's fragment is popped first, so only one step fragment is on the
     * back stack. The second trigger screen depends on the chosen trigger type.
     */
    private fun showStepFragment(step: Step) {
        // Without a controller no fragment is built, and only the side-list update in
        // setCurrentStep has taken effect.
        val controller = navigationController ?: return
        // Every step fragment receives the same controller, which carries the shared configuration
        // between steps.
        val fragment: Fragment = when (step) {
            Step.STEP_PREPARE -> AlertNameAlertFragment().apply { navigationController = controller }
            Step.STEP1_CATEGORY -> AlertTriggerCategoryFragment().apply { navigationController = controller }
            // Chosen from the trigger type already stored in the configuration. USER and ALARM
            // have their own screens, and any other value gets the sensor screen.
            Step.STEP2_TRIGGER -> when (controller.configuration.triggerType) {
                TriggerType.USER -> AlertTriggerUserFragment()
                TriggerType.ALARM -> AlertTriggerAlarmFragment()
                else -> AlertTriggerSensorFragment()
            }.apply { navigationController = controller }
            Step.STEP3_DETAILS -> AlertDetailsFragment().apply { navigationController = controller }
            Step.STEP4_CAMERA_ACTION -> AlertCameraActionFragment().apply { navigationController = controller }
            Step.STEP5_SELECT_USERS -> AlertSelectUsersFragment().apply { navigationController = controller }
            Step.STEP6_TIMEFRAME -> AlertTimeFrameFragment().apply { navigationController = controller }
        }
        // INVISIBLE rather than GONE keeps the side list's space in the layout while a full-screen
        // step is showing.
        val containerId = when (step.screenMode) {
            ScreenMode.FULL_SCREEN -> {
                stepLayout?.visibility = View.INVISIBLE
                R.id.fragmentFullScreenContainer
            }
            ScreenMode.DETAIL_SCREEN -> {
                stepLayout?.visibility = View.VISIBLE
                R.id.fragmentDetailContainer
            }
        }
        // popBackStackImmediate removes the previous step's entry synchronously, before the new
        // add is committed. If the fragment manager throws IllegalStateException, for instance
        // after state has been saved, the error is logged and the step is not shown.
        try {
            supportFragmentManager.popBackStackImmediate()
            supportFragmentManager.beginTransaction()
                .add(containerId, fragment)
                .addToBackStack(null)
                .commit()
        } catch (e: IllegalStateException) {
            Logging.e(e)
        }
    }

    /**
     * Clickable and enabled are set together, and a disabled button fades to 0.15 alpha. onCreate
     * starts with it disabled; the save-failure and timeout paths turn it back on.
     */
    fun setSaveButtonEnabled(isEnabled: Boolean) {
        binding.alertSaveButton.isClickable = isEnabled
        binding.alertSaveButton.isEnabled = isEnabled
        binding.alertSaveButton.alpha = if (isEnabled) 1.0f else 0.15f
    }

    /**
     * Only failures are handled: the button is re-enabled and the dialog dismissed so the user can
     * retry. A successful result changes nothing here.
     */
    @Subscribe
    fun onAlertSaveResultEvent(event: AlertSaveResultEvent) {
        if (!event.isSucceeded) {
            setSaveButtonEnabled(true)
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }
    }

    /**
     * Any earlier timeout is cancelled before a new one starts, so repeated save starts keep a
     * single countdown. When it runs out, the dialog is dismissed and the button re-enabled, as on
     * a failed save.
     */
    @Subscribe
    fun onAlertSaveStartedEvent(event: AlertSaveStartedEvent?) {
        val message = getString(R.string.please_wait_ellipsis)
        progressDialog.show(this, message)

        timeoutService.cancel()
        timeoutService.start(45) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
            setSaveButtonEnabled(true)
        }
    }

    /**
     * An update event that arrives while the controller is not waiting on completion is ignored.
     */
    @Subscribe
    fun onAlertUpdatedEvent(event: AlertUpdatedEvent?) {
        if (navigationController?.isWaitingOnCompletion == true) {
            finish()
        }
    }

    /**
     * Order matters. Injection comes before alertProvider is read, largeScreen is set before
     * showStepFragment reads Step.screenMode, and the content view and step maps exist before the
     * controller shows its first step.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        PelreVelApplication.appComponent.inject(this)

        largeScreen = ApplicationStateManager.sharedInstance.isLargeScreen

        setContentView(binding.root)

        if (useStepLayout) {
            // the step panel is only used on large screens

            stepLayout = binding.root.findViewById(R.id.alertStepLayout)

            // Each lookup can yield null, and every later use of these views goes through a safe
            // call.
            layoutStep1 = findStepView(R.id.alertLayoutStep1)
            layoutStep2 = findStepView(R.id.alertLayoutStep2)
            layoutStep3 = findStepView(R.id.alertLayoutStep3)
            layoutStep4 = findStepView(R.id.alertLayoutStep4)
            layoutStep5 = findStepView(R.id.alertLayoutStep5)
            layoutStep6 = findStepView(R.id.alertLayoutStep6)

            descStep1 = findStepView(R.id.alertDescStep1) as TextView?
            descStep2 = findStepView(R.id.alertDescStep2) as TextView?
            descStep3 = findStepView(R.id.alertDescStep3) as TextView?
            descStep4 = findStepView(R.id.alertDescStep4) as TextView?
            descStep5 = findStepView(R.id.alertDescStep5) as TextView?
            descStep6 = findStepView(R.id.alertDescStep6) as TextView?

            titleStep1 = findStepView(R.id.alertTitleStep1) as TextView?
            titleStep2 = findStepView(R.id.alertTitleStep2) as TextView?
            titleStep3 = findStepView(R.id.alertTitleStep3) as TextView?
            titleStep4 = findStepView(R.id.alertTitleStep4) as TextView?
            titleStep5 = findStepView(R.id.alertTitleStep5) as TextView?
            titleStep6 = findStepView(R.id.alertTitleStep6) as TextView?

            iconStep1 = findStepView(R.id.alertIconStep1) as TextView?
            iconStep2 = findStepView(R.id.alertIconStep2) as TextView?
            iconStep3 = findStepView(R.id.alertIconStep3) as TextView?
            iconStep4 = findStepView(R.id.alertIconStep4) as TextView?
            iconStep5 = findStepView(R.id.alertIconStep5) as TextView?
            iconStep6 = findStepView(R.id.alertIconStep6) as TextView?

            // the following four maps hold each step's panel views
            iconByStep[Step.STEP1_CATEGORY] = iconStep1
            iconByStep[Step.STEP2_TRIGGER] = iconStep2
            iconByStep[Step.STEP3_DETAILS] = iconStep3
            iconByStep[Step.STEP4_CAMERA_ACTION] = iconStep4
            iconByStep[Step.STEP5_SELECT_USERS] = iconStep5
            iconByStep[Step.STEP6_TIMEFRAME] = iconStep6

            titleByStep[Step.STEP1_CATEGORY] = titleStep1
            titleByStep[Step.STEP2_TRIGGER] = titleStep2
            titleByStep[Step.STEP3_DETAILS] = titleStep3
            titleByStep[Step.STEP4_CAMERA_ACTION] = titleStep4
            titleByStep[Step.STEP5_SELECT_USERS] = titleStep5
            titleByStep[Step.STEP6_TIMEFRAME] = titleStep6

            descByStep[Step.STEP1_CATEGORY] = descStep1
            descByStep[Step.STEP2_TRIGGER] = descStep2
            descByStep[Step.STEP3_DETAILS] = descStep3
            descByStep[Step.STEP4_CAMERA_ACTION] = descStep4
            descByStep[Step.STEP5_SELECT_USERS] = descStep5
            descByStep[Step.STEP6_TIMEFRAME] = descStep6

            layoutByStep[Step.STEP1_CATEGORY] = layoutStep1
            layoutByStep[Step.STEP2_TRIGGER] = layoutStep2
            layoutByStep[Step.STEP3_DETAILS] = layoutStep3
            layoutByStep[Step.STEP4_CAMERA_ACTION] = layoutStep4
            layoutByStep[Step.STEP5_SELECT_USERS] = layoutStep5
            layoutByStep[Step.STEP6_TIMEFRAME] = layoutStep6

            // All rows start unclickable; updateStepViews decides clickability once a step is
            // shown.
            layoutStep1?.isClickable = false
            layoutStep2?.isClickable = false
            layoutStep3?.isClickable = false
            layoutStep4?.isClickable = false
            layoutStep5?.isClickable = false
            layoutStep6?.isClickable = false

            setStepClickListener(layoutStep1, Step.STEP1_CATEGORY)
            setStepClickListener(layoutStep2, Step.STEP2_TRIGGER)
            setStepClickListener(layoutStep3, Step.STEP3_DETAILS)
            setStepClickListener(layoutStep4, Step.STEP4_CAMERA_ACTION)
            setStepClickListener(layoutStep5, Step.STEP5_SELECT_USERS)
            setStepClickListener(layoutStep6, Step.STEP6_TIMEFRAME)
        } else {
            // Small screens hide the action bar; the step panel views stay null.
            val actionBar = supportActionBar
            actionBar?.hide()
        }

        binding.alertCancelButton.setOnClickListener { finish() }
        swipeBackEnabled = false

        // Save starts disabled; nothing in this class enables it except the failure and timeout
        // handlers.
        setSaveButtonEnabled(false)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The controller gets this activity before resetStep, so it can call setCurrentStep back.
        navigationController = AlertNavigationController().apply {
            this.setActivity(this@AlertWizardActivity)
        }

        navigationController?.resetStep()

        // A launchStep extra opens the wizard at that step. alertId defaults to -1, so only ids of
        // 0 and above are looked up.
        val launchStep: Step? = intent.getSerializableExtra("launchStep") as Step?
        val alertId: Long = intent.getLongExtra("alertId", -1)

        if (alertId > -1) {
            navigationController?.let {
                val dbAlert: Alert? =
                    alertProvider.alertDataRepository.getById(alertId)
                val alert: Alert? = if (dbAlert != null) Alert(dbAlert) else null // edit a copy of the stored alert
                // An id with no stored alert gives AlertConfiguration(null).
                it.configuration = AlertConfiguration(alert)
            }
        }

        // With no launch step, resetConfiguration runs after any configuration loaded from alertId
        // above, and the wizard starts at STEP_PREPARE.
        if (launchStep == null) {
            navigationController?.resetConfiguration()
            navigationController?.setCurrentStep(Step.STEP_PREPARE)
        } else {
            // If the controller refuses the requested launch step, the wizard closes at once.
            if (navigationController?.canGo(launchStep) == true) {
                navigationController?.setCurrentStep(launchStep)
            } else {
                finish()
            }
        }
    }

    /**
     * Same rule as onAlertUpdatedEvent, applied to newly created alerts.
     */
    @Subscribe
    fun onNewAlertEvent(event: NewAlertEvent?) {
        if (navigationController?.isWaitingOnCompletion == true) {
            finish()
        }
    }

    override fun onPause() {
        // Paired with onResume: the event's first argument is false while paused and true while
        // resumed.
        BypassIdleTimeoutEvent(false, false).also { BusProvider.instance.post(it) }

        super.onPause()

        // A save in progress loses its dialog and timeout once the activity leaves the foreground.
        ProgressDialog.ProgressDialogProxy.dismiss(this)
        timeoutService.cancel()
    }

    override fun onResume() {
        super.onResume()

        BypassIdleTimeoutEvent(true, false).also { BusProvider.instance.post(it) }
    }

    /**
     * Overrides BaseActivity's isTablet with the useStepLayout decision made at construction.
     */
    override val isTablet: Boolean get() {
        return useStepLayout
    }
}
