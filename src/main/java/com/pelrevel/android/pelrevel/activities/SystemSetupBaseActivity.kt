/*
 * Runs the base-station part of system setup as a wizard of step fragments shown one at a time in
 * content_page_container. BaseSetupController decides the next and previous steps, and currentStep
 * records where the wizard is. Each fragment reports back through the listener methods (next,
 * connection type, busy), and those call showStepFragment. Bus events are received only between
 * onResume and onPause. The ethernet step runs two port checks side by side and waits for both
 * before moving on. Leaving setup goes through exitSetup, which acts differently when the
 * "addingBaseFromCameraOnly" preference is set.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dashboard.DashboardActivity
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SubscriberServiceProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.SubscriberServices
import com.pelrevel.android.pelrevel.databinding.ActivitySystemSetupBinding
import com.pelrevel.android.pelrevel.events.SystemInitStateChangeEvent
import com.pelrevel.android.pelrevel.events.SystemSetupWifiConnectedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lockOrientation
import com.pelrevel.android.pelrevel.fragments.BaseSystemSetupEthernetFirstInstructionFragment
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.GeneralDialog
import com.pelrevel.android.pelrevel.fragments.PortCheckerDialogFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupActivationCodeFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseChooseConnectionFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseIntroFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBasePlanInstallationFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupBaseReadyFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupConfigureBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupLightBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPlaceBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupPowerBaseFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupWifiStepTwoFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DialogDismissListener
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.EndPoint
import com.pelrevel.android.pelrevel.models.SystemStatus
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BaseSetupController
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.PortChecker
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import retrofit.client.Response
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlin.Lazy

/**
 * Hosts the setup fragments, handles back from the system and from the header, and listens for bus
 * events that move the wizard forward or end it.
 */
class SystemSetupBaseActivity : AppCompatActivity(), DialogDismissListener,
    SBOnboardingHeader.SBOnboardingHeaderDelegate,
    SystemSetupFragment.SystemSetupFragmentListener {


    /**
     * Set by the base-control port check when it reports; together with applicationPortsChecked it
     * tells when both checks have finished.
     */
    private var baseControlPortsChecked = false
    private var applicationPortsChecked = false
    /**
     * True from the start of a port-check run until both checks have reported, so repeated taps on
     * next cannot start a second run.
     */
    private var portCheckRunning = false
    /**
     * Set by either check on failure, so that a success reported later by the other check does not
     * move the wizard on.
     */
    private var portCheckFailed = false

    /**
     * The one progress dialog, shared by setBusy and the port checks; it is null whenever no
     * dialog is held.
     */
    private var progressDialog: BlueProgressDialog? = null
    /**
     * Stops a second CAMERA_ADDED request while one is still pending; cleared only on failure,
     * because success leaves setup.
     */
    private var registrationInProgress = false

    private val timeoutService = TimeoutService()
    private val setupController = BaseSetupController()
    /**
     * Becomes null when the controller returns no step; navBack and onNextTapped then fall to
     * their else branches with null.
     */
    private var currentStep: BaseSetupController.BaseSetupStep? = BaseSetupController.BaseSetupStep.PLAN_BASE
    private var currentFragment: SystemSetupFragment? = null

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    @Inject
    lateinit var subscriberServiceProvider: SubscriberServiceProvider
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    /**
     * True only between onResume and onPause; port-check callbacks read it so they do not touch
     * the UI or open dialogs while paused.
     */
    private var resumed = false

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding: ActivitySystemSetupBinding by lazy {
        ActivitySystemSetupBinding.inflate(layoutInflater)
    }

    /**
     * Read only when a port check starts, for its timeout and its endpoint lists.
     */
    private val selectedEndpointLazy: Lazy<EndPoint> = lazy {
        PelreVelApplication.getInstance().endPoint
    }

    /**
     * Sends system back presses to navBack, so back moves through the wizard instead of closing
     * the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            defaultCode
            navBack()
        }
    }

    /**
     * Called by fragments to hide the progress dialog that setBusy showed.
     */
    override fun clearBusy() {
        dismissProgressDialog()
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Goes back one step; the first step and the Wi-Fi step get special handling.
     */
    private fun navBack() {
        ViewUtils.hideKeyboard(this)

        when (currentStep) {
            BaseSetupController.BaseSetupStep.PLAN_BASE -> {
                // In normal setup, back from the first step returns to SystemSetupActivity. In the
                // camera-only flow the server stage is set to COMPLETE first and the activity
                // closes only after that succeeds.
                if (!ApplicationStateManager.sharedInstance.appPreferenceProvider
                        .getBoolean("addingBaseFromCameraOnly", false)
                ) {
                    startActivity(Intent(this, SystemSetupActivity::class.java))
                    finish()
                } else {
                    // On failure nothing happens, so the user stays on the first step and can
                    // press back again.
                    SystemSetupStageRequest(SystemSetupStageRequest.Stage.COMPLETE).execute(
                        object : RestRequest.RequestResult<Response> {
                            override fun onSuccess(`object`: Response?) {

                                ApplicationStateManager.sharedInstance.appPreferenceProvider
                                    .putBoolean("addingBaseFromCameraOnly", false)

                                // Starts the dashboard only when no other activity is under this
                                // one in the task, so finishing does not leave the task empty.
                                if (isTaskRoot) {
                                    val app: PelreVelApplication =
                                        PelreVelApplication.getInstance()
                                    startActivity(
                                        Intent(
                                            app,
                                            DashboardActivity::class.java
                                        ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    )
                                }
                                finish()
                            }

                            override fun onFail(statusCode: Int, errorMessage: String) {}
                        })
                }
            }

            BaseSetupController.BaseSetupStep.CONNECT_BASE_WIFI -> {
                // A null or different fragment makes back do nothing. While the network list shows
                // (initiallyHidden reads the list's visibility), back goes to the previous step;
                // from a network's settings it only calls initViews, back to the list.
                val fragment = currentFragment as? SystemSetupWifiStepTwoFragment
                if (fragment != null) {
                    if (fragment.initiallyHidden) {
                        showStepFragment(setupController.getPreviousStep(currentStep))
                    } else {
                        fragment.initViews()
                    }
                }
            }

            else -> {
                // If there is no previous step, showStepFragment stores null and keeps the current
                // fragment on screen.
                showStepFragment(setupController.getPreviousStep(currentStep))
            }
        }
    }

    /**
     * Stores the connection type and calls initStepEnabled before asking for the next step, so
     * that step is worked out with the choice already in place.
     */
    override fun onBaseConnectionTypeChosen(isWifi: Boolean) {
        val connectionType: BaseSetupController.ConnectionType =
            if (isWifi) BaseSetupController.ConnectionType.WIFI else BaseSetupController.ConnectionType.ETHERNET
        setupController.connectionType = connectionType
        setupController.initStepEnabled()
        showStepFragment(setupController.getNextStep(currentStep))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestWindowFeature must come before setContentView, or Android throws.
        if (ApplicationStateManager.sharedInstance.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        setContentView(binding.root)

        // Fills the @Inject providers; later code reads them from callbacks and lifecycle methods.
        PelreVelApplication.appComponent.inject(this)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        binding.onboardHeader.hideStepText()
        binding.onboardHeader.setTitleRes(R.string.system_setup)
        binding.onboardHeader.setOnboardingFragmentListener(this)
        binding.progressLayout.visibility = View.GONE

        // A caller can start the wizard at any step with the "stepKey" extra; without it the
        // wizard starts at PLAN_BASE.
        val passedStep = intent.getSerializableExtra("stepKey") as BaseSetupController.BaseSetupStep?
        showStepFragment(passedStep ?: BaseSetupController.BaseSetupStep.PLAN_BASE)

        lockOrientation()
    }

    /**
     * Code 1000 is the one showPortCheckerDialog passes. When that dialog closes, the wizard moves
     * on only if subscriber services exist and are not GSM primary; otherwise it stays on the
     * ethernet step.
     */
    override fun onDismiss(requestCode: Int) {

        val LOG_LEVEL = Logging.LOG_LEVEL

        if (requestCode == 1000) {
            val services: SubscriberServices? = subscriberServiceProvider.find()
            if (services != null) {
                if (!services.isGsmprimary) {
                    showStepFragment(setupController.getNextStep(currentStep))
                }
            }
        }
    }

    override fun onHeaderBackPressed() {
        navBack()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    /**
     * Moves forward from the current step. The ethernet, activation-code and ready steps first
     * check conditions or call the server.
     */
    override fun onNextTapped() {
        when (currentStep) {
            // Goes on only if the status says wired and the connection provider says connected.
            // Otherwise it shows a toast or an error dialog and stays on this step.
            BaseSetupController.BaseSetupStep.CONNECT_BASE_ETHERNET -> {
                if (systemStatusProvider.find().isWired) {
                    if (connectionInfoProvider.isConnected) {
                        // Captured once at the tap, so both callbacks decide with the status from
                        // before the checks ran.
                        val status = systemStatusProvider.find()
                        if (!portCheckRunning) {
                            portCheckRunning = true

                            // Reset before both checks start, so results from an earlier run
                            // cannot count toward this one.
                            baseControlPortsChecked = false
                            applicationPortsChecked = false
                            portCheckFailed = false

                            val message = getString(R.string.please_wait)
                            (progressDialog ?: BlueProgressDialog(this))
                                .also { d ->
                                    d.message = message
                                    d.messageView?.setText(message)

                                    if (!d.isShowing) {
                                        d.show()
                                    }
                                }.also { d -> progressDialog = d }

                            val LOG_LEVEL = Logging.LOG_LEVEL
                            // The base-control and application checks run side by side. Each
                            // callback marks its own flag, and the one that reports last
                            // continues. Example: base control fails first, so portCheckFailed is
                            // set and the port dialog opens; when the application check later
                            // succeeds, both flags are true, the progress dialog closes and the
                            // wizard does not advance.
                            PortChecker(
                                selectedEndpointLazy.value.portCheckTimeoutMS,
                                *selectedEndpointLazy.value.baseControlPortCheckEndpoints
                            ).execute { success,
                                        results ->
                                defaultCode
                                val LOG_LEVEL = Logging.LOG_LEVEL
                                baseControlPortsChecked = true
                                if (!success) {
                                    portCheckFailed = true
                                    showPortCheckerDialog(this@SystemSetupBaseActivity)
                                }

                                // continue only once both port checks have reported
                                if (applicationPortsChecked && baseControlPortsChecked) {
                                    portCheckRunning = false
                                    // If the activity is paused when both checks finish,
                                    // portCheckRunning is still cleared but nothing advances, so
                                    // the user must tap next again.
                                    if (resumed) {
                                        dismissProgressDialog()
                                        if (!portCheckFailed) {
                                            dismissProgressDialog()
                                            handleSystemStatusForEthernet(
                                                this@SystemSetupBaseActivity,
                                                status
                                            )
                                        }
                                    }
                                }
                            }

                            // Same join as the callback above; whichever check reports second runs
                            // this branch.
                            PortChecker(
                                selectedEndpointLazy.value.portCheckTimeoutMS,
                                *selectedEndpointLazy.value.applicationPortCheckEndpoints
                            ).execute { success,
                                        results ->
                                defaultCode
                                val LOG_LEVEL = Logging.LOG_LEVEL
                                applicationPortsChecked = true
                                if (!success) {
                                    portCheckFailed = true
                                    showPortCheckerDialog(this@SystemSetupBaseActivity)
                                }
                                if (applicationPortsChecked && baseControlPortsChecked) {
                                    portCheckRunning = false
                                    if (resumed) {
                                        dismissProgressDialog()
                                        if (!portCheckFailed) {
                                            dismissProgressDialog()
                                            handleSystemStatusForEthernet(
                                                this@SystemSetupBaseActivity,
                                                status
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } else
                        ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                } else {
                    ErrorDialogFragment.showErrorMessages(
                        this,
                        *arrayOf(getString(R.string.system_setup_invalid_connection_type))
                    )
                }
            }

            BaseSetupController.BaseSetupStep.ENTER_ACTIVATION_CODE -> {
                // Once activated, the wizard jumps straight to PLACE_BASE and skips whatever steps
                // the controller would put in between.
                if (systemStatusProvider.find().isHppActivated) {
                    showStepFragment(BaseSetupController.BaseSetupStep.PLACE_BASE)
                } else {
                    showStepFragment(setupController.getNextStep(currentStep))
                }
            }

            BaseSetupController.BaseSetupStep.SYSTEM_READY -> {
                // Set again so that onSystemStatusUpdatedEvent sees SYSTEM_READY and can end setup
                // when a push arrives.
                currentStep = BaseSetupController.BaseSetupStep.SYSTEM_READY

                val status = systemStatusProvider.find()
                // If the server already shows registered and at least CAMERA_ADDED, setup ends
                // without another request.
                if (status.isRegistered
                    && status.systemSetupStage >= SystemSetupStageRequest.Stage.CAMERA_ADDED.stage
                ) {
                    exitSetup()
                } else if (!registrationInProgress) {
                    registrationInProgress = true

                    binding.progressLayout.visibility = View.VISIBLE

                    // On success setup ends unless the activity is already finishing. On failure
                    // the guard and the progress layout are reset, so tapping again retries.
                    SystemSetupStageRequest(SystemSetupStageRequest.Stage.CAMERA_ADDED).execute(
                        object : RestRequest.RequestResult<Response> {
                            override fun onSuccess(`object`: Response?) {
                                defaultCode
                                val LOG_LEVEL = Logging.LOG_LEVEL
                                if (!isFinishing) {
                                    exitSetup()
                                }
                            }

                            override fun onFail(statusCode: Int, errorMessage: String) {
                                defaultCode
                                val LOG_LEVEL = Logging.LOG_LEVEL
                                registrationInProgress = false
                                binding.progressLayout.visibility = View.GONE
                                ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
                            }
                        })
                }
            }

            else -> {
                showStepFragment(setupController.getNextStep(currentStep))
            }
        }
    }

    /**
     * Unregistering here means bus events are not delivered while paused. Clearing resumed stops
     * late port-check callbacks from advancing the wizard or showing dialogs.
     */
    override fun onPause() {
        super.onPause()

        BusProvider.instance.unregister(this)
        binding.statusBar?.onPause()
        resumed = false
        dismissProgressDialog()
    }

    public override fun onResume() {
        super.onResume()

        // Registration pairs with the unregister in onPause.
        BusProvider.instance.register(this)

        binding.statusBar?.onResume()

        ApiManager.instance.requestTutorialUrls()

        resumed = true

        val appState = ApplicationStateManager.sharedInstance
        // The dialog stays up until a SystemInitStateChangeEvent reports the system initialized.
        if (!appState.isFullyInitialized) {
            setBusy()
        }

        // In normal setup, a server stage already at COMPLETE means nothing is left to do, so
        // setup ends as soon as the activity resumes.
        if (!appState.appPreferenceProvider
                .getBoolean("addingBaseFromCameraOnly", false)
            && systemStatusProvider.find().systemSetupStage == SystemSetupStageRequest.Stage.COMPLETE.stage
        ) {
            exitSetup()

        }
    }

    /**
     * Delivered only while registered; ends the busy state that onResume starts before the app is
     * fully initialized.
     */
    @Subscribe
    fun onSystemInitStateChangeEvent(event: SystemInitStateChangeEvent) {
        if (event.isSystemInitialized) {
            dismissProgressDialog()
        }
    }

    /**
     * Moves on from whatever step is current when Wi-Fi connection is reported.
     */
    @Subscribe
    fun onSystemSetupWifiConnectedEvent(event: SystemSetupWifiConnectedEvent?) {
        showStepFragment(setupController.getNextStep(currentStep))
    }

    /**
     * Same condition as on the ready step, but only while SYSTEM_READY is showing, so a push
     * cannot end setup from an earlier step.
     */
    @Subscribe
    fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent) {
        val status = event.systemStatus
        if (status.isRegistered
            && status.systemSetupStage >= SystemSetupStageRequest.Stage.CAMERA_ADDED.stage
            && currentStep == BaseSetupController.BaseSetupStep.SYSTEM_READY
        ) {
            exitSetup()
        }
    }

    override fun onSystemTypeChosen(isWired: Boolean) {}

    /**
     * The isFinishing check keeps it from running twice, for example when a push and the
     * CAMERA_ADDED success both arrive. In the camera-only flow it just finishes and does not
     * start OnboardingActivity.
     */
    private fun exitSetup() {
        if (!isFinishing) {
            if (!ApplicationStateManager.sharedInstance.appPreferenceProvider
                    .getBoolean("addingBaseFromCameraOnly", false)
            ) {
                val LOG_LEVEL = Logging.LOG_LEVEL

                timeoutService.cancel()

                startActivity(
                    Intent(
                        this@SystemSetupBaseActivity,
                        OnboardingActivity::class.java
                    )
                )
            }
            finish()
        }
    }

    /**
     * Hides the keyboard and records step even when it is null. A null step keeps the current
     * fragment and currentFragment as they are.
     */
    private fun showStepFragment(step: BaseSetupController.BaseSetupStep?) {
        ViewUtils.hideKeyboard(this)

        currentStep = step
        if (step == null) {
            return
        }

        // Each enabled step maps to one fragment class. The throw is outside the try below, so an
        // unmapped step goes up to the caller.
        val clazz: Class<*> = when (step) {
            BaseSetupController.BaseSetupStep.PLAN_BASE -> SystemSetupBasePlanInstallationFragment::class.java
            BaseSetupController.BaseSetupStep.ENTER_ACTIVATION_CODE -> SystemSetupActivationCodeFragment::class.java
            BaseSetupController.BaseSetupStep.BASE_INTRO -> SystemSetupBaseIntroFragment::class.java
            BaseSetupController.BaseSetupStep.PLACE_BASE -> SystemSetupPlaceBaseFragment::class.java
            BaseSetupController.BaseSetupStep.POWER_BASE -> SystemSetupPowerBaseFragment::class.java
            BaseSetupController.BaseSetupStep.LIGHT_BASE -> SystemSetupLightBaseFragment::class.java
            BaseSetupController.BaseSetupStep.SELECTION_ETHERNET_OR_WIFI -> SystemSetupBaseChooseConnectionFragment::class.java
            BaseSetupController.BaseSetupStep.CONNECT_BASE_ETHERNET -> BaseSystemSetupEthernetFirstInstructionFragment::class.java
            BaseSetupController.BaseSetupStep.CONNECT_BASE_WIFI -> SystemSetupWifiStepTwoFragment::class.java
            BaseSetupController.BaseSetupStep.CONFIGURE_BASE -> SystemSetupConfigureBaseFragment::class.java
            BaseSetupController.BaseSetupStep.SYSTEM_READY -> SystemSetupBaseReadyFragment::class.java
            else -> throw IllegalStateException("unknown fragment for step: $step")
        }

        // newInstance needs a public no-argument constructor. Any failure is printed and
        // swallowed, leaving currentStep already changed while the old fragment stays on screen.
        try {
            val fragment: SystemSetupFragment = clazz.newInstance() as SystemSetupFragment

            currentFragment = fragment
            // Holding the activity weakly keeps the fragment from keeping a destroyed activity
            // alive.
            fragment.listenerRef = WeakReference(this)

            val fragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

            // Replace without a back stack, so back presses never pop fragments and all go through
            // navBack.
            fragmentTransaction.replace(R.id.content_page_container, fragment, null)

            // commit is asynchronous, so the new fragment attaches after this method returns.
            fragmentTransaction.commit()
        } catch (e: Exception) {
            val LOG_LEVEL = Logging.LOG_LEVEL
            e.printStackTrace()
        }
    }

    /**
     * Reuses the held dialog and shows it only if it is hidden, so repeated calls never stack
     * dialogs.
     */
    override fun setBusy() {
        val message = getString(R.string.please_wait)
        (progressDialog ?: BlueProgressDialog(this))
            .also { d ->
                d.message = message
                d.messageView?.setText(message)
                if (!d.isShowing) {
                    d.show()
                }
            }.also { d -> progressDialog = d }
    }

    companion object {

        private const val defaultCode = 0

        /**
         * If the base reports wireless while the user chose ethernet, it asks for confirmation
         * first and moves on only when the user confirms; cancelling stays on this step. If the
         * base is wired it moves on at once. If it is neither, nothing happens.
         */
        private fun handleSystemStatusForEthernet(
            activity: SystemSetupBaseActivity,
            systemStatus: SystemStatus
        ) {
            if (systemStatus.isWireless) {

                GeneralDialog.showDialog(
                    activity,
                    activity.resources.getString(R.string.system_setup_connected_wifi_selected_ethernet),
                    object : GeneralDialog.DialogListener {
                        override fun OnConfirmClicked() {
                            activity.showStepFragment(
                                activity.setupController.getNextStep(
                                    activity.currentStep
                                )
                            )
                        }

                        override fun OnCancelClicked() {}
                    }, false, true, false
                )

            } else if (systemStatus.isWired) {
                activity.showStepFragment(activity.setupController.getNextStep(activity.currentStep))
            }
        }

        /**
         * Shows the port-checker dialog only while resumed, since fragment transactions after the
         * state is saved would throw. The tag lookup means only one dialog appears when both
         * checks fail.
         */
        private fun showPortCheckerDialog(activity: SystemSetupBaseActivity) {
            if (activity.resumed) {
                activity.supportFragmentManager.let { fm ->
                    PortCheckerDialogFragment.TAG.let { tag ->
                        if (fm.findFragmentByTag(tag) == null) {
                            // The request code comes back through onDismiss. The dialog cannot be
                            // cancelled, so it closes only through its own controls.
                            PortCheckerDialogFragment().also { f ->
                                f.arguments = bundleOf(
                                    "requestCode" to 1000
                                )
                                f.isCancelable = false
                            }.also { frag ->
                                frag.show(activity.supportFragmentManager, tag)
                                try {
                                    // Runs the show right away, so a second failure's tag lookup
                                    // already finds this dialog; errors from this are ignored.
                                    activity.supportFragmentManager.executePendingTransactions()
                                } catch (ignore: Exception) {
                                    ignore.toString()
                                    val LOG_LEVEL = Logging.LOG_LEVEL
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
