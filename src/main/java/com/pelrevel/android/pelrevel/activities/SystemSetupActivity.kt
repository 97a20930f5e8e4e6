/*
 * Runs the first screen of system setup. It shows the choose-system fragment and either hands off
 * to the security system type selection or advances through the steps that SystemSetupController
 * allows. showStep writes currentStep. navigateBack, onNextTapped and onSystemTypeChosen read it
 * to pick the neighbouring step. The header back button and the system back button both go through
 * navigateBack. On each resume the activity subscribes to the bus, and if the stored setup stage
 * is already COMPLETE it replaces itself with OnboardingActivity.
 */
package com.pelrevel.android.pelrevel.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.ActivitySystemSetupBinding
import com.pelrevel.android.pelrevel.extensions.lockOrientation
import com.pelrevel.android.pelrevel.fragments.SystemSetupChooseSystemFragment
import com.pelrevel.android.pelrevel.fragments.SystemSetupFragment
import com.pelrevel.android.pelrevel.helpers.TimeoutService
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SystemSetupController
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import java.lang.ref.WeakReference
import javax.inject.Inject

class SystemSetupActivity : AppCompatActivity(), SBOnboardingHeader.SBOnboardingHeaderDelegate, SystemSetupFragment.SystemSetupFragmentListener {

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    /**
     * Only onResume uses it, cancelling it just before leaving for OnboardingActivity.
     */
    private val timeoutService = TimeoutService()

    /**
     * Supplies stepMap, which navigateBack reads to skip disabled steps, and getNextStep for
     * forward moves. When getNextStep returns null, no step is shown and the screen stays.
     */
    private val setupController = SystemSetupController()
    private var currentStep = SystemSetupController.SystemSetupStep.SELECT_SYSTEM

    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * of binding sees those same views.
     */
    private val binding by lazy {
        ActivitySystemSetupBinding.inflate(layoutInflater)
    }

    fun navigateBack() {
        if (currentStep == SystemSetupController.SystemSetupStep.SELECT_SYSTEM) {
            startActivity(Intent(this, OnboardingLocationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            finish()
        } else {
            // Closest enabled step before the current one
            val step = currentStep.let { step ->
                SystemSetupController.SystemSetupStep.values()
                        .filterTo(ArrayList()) {
                            // Keeps steps from SELECT_SYSTEM up to, but not including, the current
                            // one whose stepMap entry is true; a missing entry counts as disabled.
                            // Say SELECT_SYSTEM is ordinal 0, the current step is 3 and only 0 and
                            // 2 are enabled: the list is [0, 2] and lastOrNull picks 2.
                            it.ordinal >= SystemSetupController.SystemSetupStep.SELECT_SYSTEM.ordinal
                                    && it.ordinal < step.ordinal
                                    && setupController.stepMap[it] == true
                        }.lastOrNull()
            }
            // With no enabled earlier step, the back press does nothing and the current step stays
            // on screen.
            if (step != null) showStep(step)
        }
    }

    fun showStep(step: SystemSetupController.SystemSetupStep) {
        // currentStep is set before the fragment is chosen, so it holds the new step even when
        // this method throws below or the fragment cannot be created.
        currentStep = step
        // Only SELECT_SYSTEM maps to a fragment; every other step reaches the
        // IllegalStateException in the else branch.
        val fragmentClass: Class<out SystemSetupFragment>? = when (step) {
            SystemSetupController.SystemSetupStep.SELECT_SYSTEM -> SystemSetupChooseSystemFragment::class.java
            else -> null
        }

        if (fragmentClass != null) {
            try {
                // newInstance needs a public no-argument constructor. Any exception from it or
                // from the transaction is printed and not rethrown.
                val fragment = fragmentClass.newInstance()
                // The fragment reaches this activity's listener methods through a weak reference,
                // so the fragment does not keep the activity alive.
                fragment.listenerRef = WeakReference(this)
                supportFragmentManager
                        .beginTransaction().apply {
                            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            replace(R.id.content_page_container, fragment)
                            commit()
                        }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            throw IllegalStateException("unknown fragment for step: $step")
        }
    }

    /**
     * Enabled from the start and registered in onCreate with this activity as lifecycle owner, so
     * each system back press goes to navigateBack instead of finishing the activity.
     */
    private val onBackInvokedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateBack()
        }
    }

    companion object {
        const val EXTRA_SHOULD_GO_TO_CAMERA_TYPE = "EXTRA_SHOULD_GO_TO_CAMERA_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must be called before setContentView, so the tablet full-screen
        // setup runs first.
        if (ApplicationStateManager.getSharedInstance().isTablet){
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        setContentView(binding.root)
        PelreVelApplication.appComponent.inject(this)

        binding.onboardHeader.apply {
            hideStepText()
            setTitle(R.string.system_setup)
            setOnboardingFragmentListener(this@SystemSetupActivity)
        }

        binding.progressLayout.visibility = View.GONE

        showStep(SystemSetupController.SystemSetupStep.SELECT_SYSTEM)

        // A missing or false extra leaves the activity on SELECT_SYSTEM.
        if (intent.hasExtra(EXTRA_SHOULD_GO_TO_CAMERA_TYPE)) {
            val shouldNav = intent.getBooleanExtra(EXTRA_SHOULD_GO_TO_CAMERA_TYPE, false)
            if (shouldNav) {
                showStep(SystemSetupController.SystemSetupStep.SELECT_COMPLETED)
            }
        }

        lockOrientation()
        onBackPressedDispatcher.addCallback(this, onBackInvokedCallback)
    }

    override fun onHeaderBackPressed() {
        navigateBack()
    }

    override fun onBaseConnectionTypeChosen(baseConnectionChosen: Boolean) {
    }

    /**
     * The isFinishing check keeps a later choice from acting once this activity has already
     * started to finish.
     */
    override fun onSystemTypeChosen(securitySystem: Boolean) {
        if (!isFinishing) {
            if (securitySystem) {
                // A security system leaves this flow for SelectSecuritySystemTypeActivity. Any
                // other choice advances to the controller's next step on this screen.
                startActivity(Intent(this, SelectSecuritySystemTypeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                finish()
            } else {
                setupController.getNextStep(currentStep)?.also { showStep(it) }
            }
        }
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    override fun onNextTapped() {
        setupController.getNextStep(currentStep)?.also { showStep(it) }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so bus events arrive only while the activity is
        // resumed.
        BusProvider.getInstance().unregister(this)
        // statusBar is nullable in the binding, so these calls are skipped when the layout has no
        // such view.
        binding.statusBar?.onPause()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        binding.statusBar?.onResume()
        ApiManager.instance.requestTutorialUrls()

        // A stage that is already COMPLETE skips setup entirely. The isFinishing check keeps
        // OnboardingActivity from being started twice.
        if (systemStatusProvider.find().systemSetupStage == SystemSetupStageRequest.Stage.COMPLETE.stage) {
            if (!isFinishing) {
                timeoutService.cancel()
                startActivity(Intent(this, OnboardingActivity::class.java))
                finish()
            }
        }
    }

    override fun setBusy() {
        /* no-op */
    }

    override fun clearBusy() {
        /* no-op */
    }
}
