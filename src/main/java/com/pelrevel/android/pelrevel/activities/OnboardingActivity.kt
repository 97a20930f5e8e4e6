/*
 * Runs the onboarding wizard, showing one OnboardingFragment per step in fragment_container and
 * tracking the active step in currentStep. The forward button disables itself, sets FORWARD and
 * calls the fragment's initViews. The fragment answers through the listener callbacks, and
 * onStepComplete stores its bundle and shows the step from OnboardingController.getNextStep, or
 * the thanks screen when none is left. System back, action bar home and header back each save the
 * bundle, set BACK and call goToNextStep, which picks the earlier step. savedFragmentStates
 * survives recreation through onSaveInstanceState and onCreate. The first step comes from an
 * intent extra, saved state or the stored setup stage.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingBinding
import com.pelrevel.android.pelrevel.events.UserTypeInSpinnerUpdatedEvent
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardingFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog.ProgressDialogProxy
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.utils.OnboardingController.OnboardingStep
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.phone.R

class OnboardingActivity
    :
    AppCompatActivity(),
    OnboardingFragment.OnboardingFragmentListener,
    View.OnTouchListener,
    SBOnboardingHeader.SBOnboardingHeaderDelegate {

    // Supplies the forward step order through getNextStep, the secondaryContactNeeded flag read
    // when going back, and the systemStatusProvider used to resume.
    private val onboardingController = OnboardingController()

    // Inflated once on first access; every later binding reference in this class shares the same
    // view tree that setContentView installs.
    private val binding: ActivityOnboardingBinding by lazy {
        ActivityOnboardingBinding.inflate(
            layoutInflater,
        )
    }

    // Set before goToStep is called, and put back to shownStep if showing the new step throws.
    private var currentStep = OnboardingStep.ONBOARDING_START
    // Assigned only in onAttachFragment, so it points at a new step's fragment once that fragment
    // has attached, not when showStepFragment commits.
    private var fragment: OnboardingFragment? = null
    private var progressDialog: ProgressDialogProxy? = null
    private var navDirection: NavDirection = NavDirection.FORWARD
    // Last step whose fragment transaction was committed without an exception; used to undo a
    // failed step change.
    private var shownStep: OnboardingStep? = null

    // Keyed by fragment class, so steps sharing a fragment class share one bundle. Values can be
    // null when onStepComplete receives a null bundle.
    private val savedFragmentStates: MutableMap<Class<*>?, Bundle?> = HashMap()
    // Enabled from the start, so every system back press is consumed here; when the fragment is
    // missing or disallows back, nothing happens and the activity stays open.
    private val onBackInvokedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            fragment?.let {
                if (it.isBackAllowed) {
                    navDirection = NavDirection.BACK
                    // The bundle is saved before leaving so that coming back to this step restores
                    // what was entered.
                    fragment?.let { fragment ->
                        savedFragmentStates[OnboardingController.getFragmentClass(currentStep)] =
                            fragment.fragmentBundle
                    }
                    goToNextStep()
                }
            }
        }
    }

    // Runs on attach of each fragment: takes it as the active fragment, refreshes back-button
    // visibility and reapplies the bundle saved for currentStep's class, if any.
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is OnboardingFragment) {
            this.fragment = fragment
            updateBackButton()

            val fragmentClass: Class<*>? = OnboardingController.getFragmentClass(currentStep)

            val bundle: Bundle? = savedFragmentStates[fragmentClass]
            if (bundle != null) {
                this.fragment?.fragmentBundle = bundle
            }
        }
    }

    override fun onStepBusy() {
        progressDialog?.show(this, resources.getString(R.string.please_wait))
    }

    override fun onStepNotBusy() {
        // The proxy instance is only a non-null check; the dismissal itself goes through the
        // static call with this activity.
        progressDialog?.let { ProgressDialogProxy.dismiss(this) }
    }

    // Each message is followed by a blank line, e.g. ["A", "B"] gives "A\n\nB\n\n". An empty list
    // shows no dialog but still re-enables the forward button.
    override fun onStepError(bundle: Bundle, errorMessages: List<String>) {
        if (errorMessages.isNotEmpty()) {
            if (progressDialog != null) {
                progressDialog?.let { ProgressDialogProxy.dismiss(this) }
            }
            val message = StringBuilder()
            for (msg in errorMessages) {
                message.append(msg).append("\n\n")
            }
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(message.toString())
                .setPositiveButton(
                    R.string.ok,
                ) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }

        // Undoes the forward click listener's disable so the user can retry the step.
        binding.navForwardButton.isClickable = true
    }

    // Both API error variants ignore the message or exception and show the same generic dialog.
    override fun onStepApiError(bundle: Bundle, errorMessage: String) {
        showApiErrorDialog()
    }

    override fun onStepApiError(bundle: Bundle, exception: java.lang.Exception) {
        showApiErrorDialog()
    }

    // Stores the bundle under the current step's class before moving, so the data is kept in
    // either direction.
    override fun onStepComplete(bundle: Bundle?) {
        savedFragmentStates[OnboardingController.getFragmentClass(currentStep)] = bundle
        // BACK here means no forward press happened since the last back navigation, so completion
        // continues backwards.
        if (navDirection === NavDirection.FORWARD) {
            val nextStep: OnboardingStep? = onboardingController.getNextStep(currentStep)
            if (nextStep == null) {
                openThanksScreen()
            } else {
                currentStep = nextStep
                goToStep(nextStep)
            }
        } else {
            goToNextStep()
        }
    }

    fun openThanksScreen() {
        val intent = Intent(this, OnboardingThanksActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP plus finish removes onboarding screens from the back stack
        // behind the thanks screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    fun showApiErrorDialog() {
        // On a finishing activity nothing is done, including re-enabling the forward button.
        if (!isFinishing) {
            if (progressDialog != null) {
                progressDialog?.let { ProgressDialogProxy.dismiss(this) }
            }

            val alertDialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.error))
                .setMessage(getString(R.string.onboarding_general_api_error) + " \n" + getString(R.string.onboarding_api_error_epilogue))
                .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
                .create()
            alertDialog.show()

            binding.navForwardButton.isClickable = true
        }
    }

    // Moves back to the step before the current one.
    fun goToNextStep() {
        // A null step leaves the current step and screen unchanged; that happens for steps with no
        // case below, such as ONBOARDING_START or MASTER_CODE.
        var step: OnboardingStep? = null

        when (currentStep) {
            OnboardingStep.MONITORING_PASSCODE -> {
                // With an inactive subscription MONITORING_PASSCODE has no earlier step, so back
                // does nothing.
                step = if (!ApplicationStateManager.instance.isSubscriptionInactive) {
                    OnboardingStep.MASTER_CODE
                } else {
                    null
                }
            }

            OnboardingStep.EMERGENCY_CONTACT_PRIMARY -> {
                step = OnboardingStep.MONITORING_PASSCODE
            }

            OnboardingStep.EMERGENCY_CONTACT_SECONDARY -> {
                step = OnboardingStep.EMERGENCY_CONTACT_PRIMARY
            }

            OnboardingStep.SET_NOTIFICATIONS -> {
                // While monitoring is active the contact steps are skipped, so back from
                // SET_NOTIFICATIONS goes straight to MASTER_CODE.
                step = if (!onboardingController.isMonitoringActive()) {
                    // Must match the forward order set by updateShowSecondaryContactsScreen, or
                    // back would land on a contact screen the user never saw.
                    if (onboardingController.secondaryContactNeeded) {
                        OnboardingStep.EMERGENCY_CONTACT_SECONDARY
                    } else {
                        OnboardingStep.EMERGENCY_CONTACT_PRIMARY
                    }
                } else {
                    OnboardingStep.MASTER_CODE
                }
            }

            OnboardingStep.NOTIFICATION_METHODS -> {
                // With an inactive subscription this step has no earlier step and back does
                // nothing.
                step = if (ApplicationStateManager.instance.isSubscriptionInactive) {
                    null
                } else {
                    OnboardingStep.SET_NOTIFICATIONS
                }
            }

            OnboardingStep.USERS -> {
                step = OnboardingStep.NOTIFICATION_METHODS
            }

            OnboardingStep.ONBOARDING_COMPLETE -> {
                step = OnboardingStep.USERS
            }

            else -> {}
        }

        if (step != null) {
            currentStep = step
            goToStep(step)
        }
    }

    // Maps the stored setup stage to a step and shows the step getNextStep gives after it; e.g.
    // CONTACTS_V2 maps to EMERGENCY_CONTACT_PRIMARY and the wizard opens on whatever follows that.
    fun resumeAtSavedStage() {
        // determine onboarding step from saved stage
        val systemStatusProvider: SystemStatusProvider =
            onboardingController.systemStatusProvider
        // Stage lookup goes through systemStatusProvider.find(), so resuming depends on the stored
        // system status.
        val stage: SystemSetupStageRequest.Stage? =
            SystemSetupStageRequest.Stage.getStageFromValue(
                systemStatusProvider.find().systemSetupStage,
            )

        val step: OnboardingStep? = when (stage) {
            SystemSetupStageRequest.Stage.INCOMPLETE ->
                OnboardingStep.ONBOARDING_START
            SystemSetupStageRequest.Stage.PASSCODE_V2 ->
                OnboardingStep.MONITORING_PASSCODE
            SystemSetupStageRequest.Stage.CONTACTS_V2 ->
                OnboardingStep.EMERGENCY_CONTACT_PRIMARY
            SystemSetupStageRequest.Stage.SET_NOTIFICATIONS_1 ->
                OnboardingStep.NOTIFICATION_METHODS
            SystemSetupStageRequest.Stage.SET_NOTIFICATIONS_2 ->
                OnboardingStep.USERS
            else ->
                OnboardingStep.ONBOARDING_START
        }

        // Never null, because every branch of the when above yields a step.
        val nextStep = onboardingController.getNextStep(step!!)

        if (nextStep == null) {
            openThanksScreen()
        } else {
            currentStep = nextStep
            goToStep(nextStep)
        }
    }

    // Does nothing until a fragment has attached. INVISIBLE keeps the header's layout space when
    // back is hidden.
    fun updateBackButton() {
        if (fragment != null) {
            if (fragment?.isBackAllowed == true) {
                binding.onboardHeader.setBackButtonVisibility(View.VISIBLE)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            } else {
                binding.onboardHeader.setBackButtonVisibility(View.INVISIBLE)
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }
    }

    // A step with no fragment class throws before the try block, so that exception reaches the
    // caller instead of being logged.
    fun showStepFragment(step: OnboardingStep) {
        val fragmentClass: Class<*>
            = OnboardingController.getFragmentClass(step)
            ?: throw java.lang.IllegalStateException(
                "unknown fragment for step: $step",
            )

        try {
            // Needs a public no-argument constructor. A class that is not an OnboardingFragment
            // fails the cast and lands in the catch block below.
            val stepFragment = fragmentClass.newInstance() as OnboardingFragment

            // The listener is set before the transaction so the fragment already has it when it
            // attaches.
            stepFragment.listener = this
            // check for restore instance state
            if (savedFragmentStates.containsKey(
                    OnboardingController.getFragmentClass(
                        currentStep,
                    ),
                )
            ) {
                stepFragment.fragmentBundle =
                    savedFragmentStates[OnboardingController.getFragmentClass(currentStep)]
            }

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            fragmentTransaction.replace(R.id.fragment_container, stepFragment, null)
            // commit is asynchronous, so the fragment field still holds the previous fragment
            // until onAttachFragment runs.
            fragmentTransaction.commit()
            shownStep = currentStep

            val binding = binding

            // USERS and EMERGENCY_CONTACT_PRIMARY hide the shared forward button; every other step
            // shows it.
            when (step) {
                OnboardingStep.USERS,
                OnboardingStep.EMERGENCY_CONTACT_PRIMARY,
                -> binding.navForwardButton.visibility = View.INVISIBLE
                else -> binding.navForwardButton.visibility = View.VISIBLE
            }

            binding.secondaryActionButton.visibility = View.GONE

            // The header title groups steps: both notification steps share one title, USERS has
            // its own, and every other step uses the activation title.
            binding.onboardHeader.apply {
                hideStepText()

                when (step) {
                    OnboardingStep.SET_NOTIFICATIONS,
                    OnboardingStep.NOTIFICATION_METHODS,
                    -> {
                        setTitleRes(R.string.set_notifications)
                    }

                    OnboardingStep.USERS -> {
                        setTitleRes(R.string.add_users)
                    }

                    else -> {
                        setTitleRes(R.string.activate_account)
                    }
                }
            }

            binding.navForwardButton.let { navForwardButton ->
                navForwardButton.setText(OnboardingController.getButtonLabelResId(step))
                // The accessibility description is built from the label just set, so it follows
                // each step's button text.
                navForwardButton.contentDescription =
                    getString(
                        R.string.base_button_content_description,
                        navForwardButton.text,
                    )
            }
        } catch (e: Exception) {
            // a step that fails to load leaves the current screen and its step in place
            Log.e("OnboardingActivity", "failed to show step: $step", e)
            // If no step was ever shown, shownStep is null and currentStep keeps the step that
            // failed.
            shownStep?.let { currentStep = it }
        } finally {
            // Runs whether loading succeeded or threw, so the forward button is never left
            // disabled by a step change.
            binding.navForwardButton.isClickable = true
        }

        // Runs even after a failed load. A titleResId of 0 or below means the step has no action
        // bar title.
        if (!ApplicationStateManager.instance.isLargeScreen && step.titleResId > 0) {
            val title: String = getString(step.titleResId)

            supportActionBar?.let { bar ->
                bar.setDisplayShowTitleEnabled(false)
                bar.setDisplayShowHomeEnabled(false)
                bar.setCustomView(R.layout.view_action_bar_title)
                bar.customView.findViewById<TextView>(R.id.title).text = title
            }
        }
    }

    // Shows the step without changing currentStep, so back navigation, saved-state lookup and
    // shownStep still follow currentStep.
    override fun showOptionalStep(step: OnboardingStep) {
        val buttonLabel = binding.navForwardButton
        buttonLabel.setText(OnboardingController.getButtonLabelResId(step))
        showStepFragment(step)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content.
        if (ApplicationStateManager.instance.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.apply {
            onboardHeader.apply {
                hideStepText()
                setTitleRes(R.string.onboarding_step_two_title)
                setOnboardingFragmentListener(this@OnboardingActivity)
            }
            // Touches on the background layout go to onTouch, which hides the keyboard.
            onboardingLayout.setOnTouchListener(this@OnboardingActivity)
        }

        progressDialog = ProgressDialogProxy()

        // The button stays unclickable until a step callback or showStepFragment turns it back on.
        binding.navForwardButton.setOnClickListener {
            // stays disabled until the step reports a result
            binding.navForwardButton.isClickable = false
            navDirection = NavDirection.FORWARD
            fragment?.initViews()
        }

        updateBackButton()

        // A fresh start reads the intent's step once and removes it; an empty or missing step
        // resumes from the stored setup stage.
        if (savedInstanceState == null) {
            if (intent.hasExtra(CURRENT_STEP)) {
                val stepStr = intent.getStringExtra(CURRENT_STEP)
                intent.removeExtra(CURRENT_STEP)
                if (stepStr != null && stepStr.isNotEmpty()) {
                    // valueOf throws IllegalArgumentException for a name that is not an
                    // OnboardingStep.
                    currentStep = OnboardingStep.valueOf(stepStr)
                    goToStep(currentStep)
                } else {
                    resumeAtSavedStage()
                }
            } else {
                resumeAtSavedStage()
            }
        } else {
            // Restores bundles by each step's fragment class canonical name, the same keys
            // onSaveInstanceState writes; classes with no saved bundle are skipped.
            val restoredFragments: MutableMap<Class<*>?, Bundle> =
                HashMap()

            for (step: OnboardingStep in OnboardingStep.entries) {
                val fragmentClass: Class<*>? =
                    OnboardingController.getFragmentClass(step)

                if (fragmentClass != null) {
                    val bundle: Bundle? = savedInstanceState.getBundle(fragmentClass.canonicalName)
                    if (bundle != null) {
                        restoredFragments[fragmentClass] = bundle
                    }
                }
            }

            savedFragmentStates.putAll(restoredFragments)

            val stepStr = savedInstanceState.getString(CURRENT_STEP)
            // onSaveInstanceState always writes CURRENT_STEP, so the value is present on
            // recreation.
            currentStep = OnboardingStep.valueOf(stepStr!!)
            goToStep(currentStep)
        }
        ApiManager.instance
            .requestTutorialUrls()

        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    fun goToStep(step: OnboardingStep) {
        when (step) {
            // ONBOARDING_COMPLETE has no fragment and leaves the wizard for the thanks screen.
            OnboardingStep.ONBOARDING_COMPLETE -> {
                openThanksScreen()
            }

            else -> {
                showStepFragment(step)
            }
        }
    }

    // No items are inflated; returning false on large screens keeps the menu from showing.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return !ApplicationStateManager.instance.isLargeScreen
    }

    override fun onStart() {
        super.onStart()
        // Orientation is fixed in onStart: landscape on large screens, portrait otherwise, each
        // following the sensor.
        requestedOrientation =
            if (ApplicationStateManager.instance.isLargeScreen) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.let { ProgressDialogProxy.dismiss(this) }
    }

    override fun onPause() {
        super.onPause()
        // Bus registration matches onResume, so onUserTypeInSpinnerUpdatedEvent is delivered only
        // while resumed.
        BusProvider.getInstance()
            .unregister(this)
        // statusBar is nullable in the binding, so the call is skipped for a layout without it.
        binding.statusBar?.onPause()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance()
            .register(this)
        binding.statusBar?.onResume()
    }

    // Home behaves like the back handlers and is reported handled even when the fragment disallows
    // back.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                fragment?.let {
                    if (it.isBackAllowed) {
                        navDirection = NavDirection.BACK
                        fragment?.let { fragment ->
                            savedFragmentStates[OnboardingController.getFragmentClass(currentStep)] =
                                fragment.fragmentBundle
                        }
                        goToNextStep()
                    }
                }
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key matches the intent extra, and onCreate requires it when restoring.
        outState.putString(CURRENT_STEP, currentStep.name)

        // Store the state of the fragment currently in use together with the
        // previously saved fragment states.
        val fragmentClass: Class<*>? =
            OnboardingController.getFragmentClass(currentStep)

        // The live fragment's bundle replaces any older one saved for this class.
        val state: Bundle? = fragment?.fragmentBundle

        if (fragmentClass != null && state != null) {
            savedFragmentStates[fragmentClass] = state
        }

        for ((currentClass, value) in savedFragmentStates) {
            // Every saved bundle is written under its class canonical name so onCreate can restore
            // all steps, not just the current one.
            outState.putBundle(currentClass?.canonicalName, value)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only clickable views consume the touch, and they also hide the keyboard.
        return if (v.isClickable) {
            ViewUtils.hideKeyboard(this)
            true
        } else {
            false
        }
    }

    @Subscribe
    fun onUserTypeInSpinnerUpdatedEvent(event: UserTypeInSpinnerUpdatedEvent) {
        // Lets a fragment event override the header title set for the step.
        binding.onboardHeader.setTitleRes(event.stringResId)
    }

    enum class NavDirection {
        FORWARD,
        BACK,
    }

    // Same steps as the system back callback and home handling.
    override fun onHeaderBackPressed() {
        fragment?.let {
            if (it.isBackAllowed) {
                navDirection = NavDirection.BACK
                fragment?.let { fragment ->
                    savedFragmentStates[OnboardingController.getFragmentClass(currentStep)] =
                        fragment.fragmentBundle
                }
                goToNextStep()
            }
        }
    }

    override fun onHeaderInfoPressed() {
        openKnowledgeBase()
    }

    private fun openKnowledgeBase() {
        KnowledgeBaseActivity.launch(
            this,
            true,
        )
    }

    // Rebuilds the step map with the new flag, then reruns the current fragment's initViews as a
    // forward action, like a forward press but without disabling the button.
    override fun updateShowSecondaryContactsScreen(isNeeded: Boolean) {
        onboardingController.secondaryContactNeeded = isNeeded
        onboardingController.initStepMap()
        navDirection = NavDirection.FORWARD
        fragment?.let {
            it.listener = this
            it.initViews()
        }
    }

    companion object {
        private const val CURRENT_STEP = "current_step"

        /**
         * Passes the step by name; onCreate parses it with valueOf.
         */
        fun start(
            activity: AppCompatActivity,
            step: OnboardingStep,
        ) {
            val intent = Intent(activity, OnboardingActivity::class.java)
            intent.putExtra(CURRENT_STEP, step.name)
            activity.startActivity(intent)
        }
    }
}
