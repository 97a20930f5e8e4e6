/*
 * Hosts a single MonitoringAddressCSZFragment in fragment_container and acts as both its listener
 * and the onboarding header's delegate. Tapping forward calls the fragment's initViews. The step
 * callbacks (onStepBusy, onStepComplete, onStepError, onStepApiError) then drive the progress
 * dialog, the error alerts and whether forward is clickable. Fragment input lives in
 * savedFragmentStates, keyed by fragment class. It is written to instance state under the class
 * canonical name, read back in onCreate and handed to the fragment through setFragmentBundle. On
 * completion the LOCATION_V2 setup stage is sent to ApiManager and control passes to
 * SystemSetupActivity.
 */
package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingLocationBinding
import com.pelrevel.android.pelrevel.fragments.Onboarding.MonitoringAddressCSZFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardingFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R
import javax.inject.Inject

class OnboardingLocationActivity : AppCompatActivity(), OnboardingFragment.OnboardingFragmentListener, View.OnTouchListener, SBOnboardingHeader.SBOnboardingHeaderDelegate {

    private lateinit var binding: ActivityOnboardingLocationBinding
    /**
     * Cleared on completion and on every error path; onStepNotBusy dismisses the progress dialog
     * only while this is false.
     */
    private var stepBusy = false
    private var progressDialog = ProgressDialog.ProgressDialogProxy()
    private var currentFragment: OnboardingFragment? = null
    /**
     * Fragment class to its last known bundle. The shown code only uses the
     * MonitoringAddressCSZFragment key. Null values can be stored (onStepComplete accepts a null
     * bundle) and are skipped when saving.
     */
    private var savedFragmentStates = HashMap<Class<*>, Bundle?>()

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    override fun showOptionalStep(step: OnboardingController.OnboardingStep) {
    }

    override fun updateShowSecondaryContactsScreen(showSecondaryContactsScreen: Boolean){
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val applicationStateManager = ApplicationStateManager.getSharedInstance()
        // Window features must be requested before setContentView, so this block has to stay ahead
        // of the inflate and setContentView below.
        if (applicationStateManager.isTablet) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        super.onCreate(savedInstanceState)

        binding = ActivityOnboardingLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs after the content view is set, so systemStatusProvider is unavailable
        // before this point in onCreate.
        PelreVelApplication.getAppComponent().inject(this)

        progressDialog = ProgressDialog.ProgressDialogProxy()

        // Setup header navigation notifications and actions
        binding.onboardHeader.apply {
            hideStepText()
            setTitleRes(R.string.onboarding_step_one_title)
            setOnboardingFragmentListener(this@OnboardingLocationActivity)
            backButtonVisibility = View.INVISIBLE
        }

        // Routes touches on the left half to onTouch, which hides the soft keyboard when that view
        // is clickable.
        binding.halfLeftLayout.setOnTouchListener(this)

        // Relies on onAttachFragment having set currentFragment to a
        // MonitoringAddressCSZFragment; a null or different fragment makes the cast throw.
        binding.navForward.setOnClickListener{
            // Disabled so repeated taps cannot start the step twice; onStepError and
            // showErrorDialog make it clickable again.
            binding.navForward.isClickable = false
            (currentFragment as MonitoringAddressCSZFragment).initViews()
        }

        // Only the MonitoringAddressCSZFragment entry is restored, read under the same
        // canonical-name key that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            val bundle = HashMap<Class<*>, Bundle?>()
            savedInstanceState.getBundle(MonitoringAddressCSZFragment::class.java.canonicalName)?.let{
                bundle.put(MonitoringAddressCSZFragment::class.java, it)
            }
            savedFragmentStates = bundle
        }

        try {
            // A new fragment is created on every onCreate, including recreation; any restored
            // bundle is passed to it before the transaction commits.
            val fragment = MonitoringAddressCSZFragment::class.java.newInstance()
            (fragment as OnboardingFragment).setListener(this)

            if (savedFragmentStates.containsKey(MonitoringAddressCSZFragment::class.java)) {
                fragment.setFragmentBundle(savedFragmentStates[MonitoringAddressCSZFragment::class.java])
            }

            supportFragmentManager.beginTransaction().run {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                replace(R.id.fragment_container, fragment)
                commit()
            }
        } catch (exception: Exception) {
            Logging.d(exception)
        } finally {
            // Runs whether or not the fragment setup threw, leaving forward clickable in both
            // cases.
            findViewById<View>(R.id.nav_forward).isClickable = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress dialog is dismissed in onDestroy, onPause and onResume, so a spinner never
        // carries across lifecycle transitions.
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onHeaderBackPressed() {
        onUserInteraction()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so bus events reach this activity only while
        // it is resumed.
        BusProvider.getInstance().unregister(this)
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The current fragment's bundle is copied into the map first, so the latest input replaces
        // whatever onStepComplete stored earlier.
        currentFragment?.getFragmentBundle()?.let { bundle ->
            savedFragmentStates.put(MonitoringAddressCSZFragment::class.java, bundle)
        }
        // Each non-null entry is written under its class canonical name, which is the key onCreate
        // reads back.
        savedFragmentStates.iterator().forEach {
            it.value?.let { fragmentBundle ->
                outState.putBundle(it.key.canonicalName, fragmentBundle)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val applicationStateManager = ApplicationStateManager.getSharedInstance()
        // Large screens and tablets are locked to sensor landscape; every other device is locked
        // to sensor portrait.
        if (applicationStateManager.isLargeScreen || applicationStateManager.isTablet) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onStepApiError(bundle: Bundle, errorMessage: String) {
        Logging.d("Onboarding api onStepApiError err msg: $errorMessage")
        showErrorDialog()
    }

    override fun onStepApiError(bundle: Bundle, exception: Exception) {
        Logging.d("Onboarding api onStepApiError error: $exception")
        showErrorDialog()
    }

    override fun onStepBusy() {
        progressDialog.show(this@OnboardingLocationActivity, resources.getString(R.string.please_wait))
    }

    override fun onStepComplete(bundle: Bundle?) {
        savedFragmentStates.put(MonitoringAddressCSZFragment::class.java, bundle)
        stepBusy = false
        // The stage update is skipped if the activity is already finishing. The next activity is
        // started and this one finished in either case, so it leaves the back stack.
        if (!isFinishing) {
            ApiManager.instance.updateSystemSetup(SystemSetupStageRequest.Stage.LOCATION_V2)
        }
        startActivity(Intent(this, SystemSetupActivity::class.java))
        finish()
    }

    override fun onStepError(bundle: Bundle, errorMessages: MutableList<String>) {
        // Only the first message is logged; an empty list makes this index throw before the dialog
        // appears.
        Logging.d("Onboarding api onStepError responses: ${errorMessages[0]}")
        stepBusy = false
        ProgressDialog.ProgressDialogProxy.dismiss(this)
        // Each message is followed by a blank line, e.g. ["A", "B"] becomes "A\n\nB\n\n".
        val messages = StringBuilder()
        errorMessages.forEach {
            messages.append(it).append("\n\n")
        }
        AlertDialog.Builder(this@OnboardingLocationActivity)
            .setTitle(getString(R.string.error))
            .setMessage(messages.toString())
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
        binding.navForward.isClickable = true
    }

    override fun onStepNotBusy() {
        // A busy step keeps the dialog up; it is dismissed only after stepBusy has been cleared.
        if (!stepBusy) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
        }
    }

    /**
     * Called as fragments attach, including ones the fragment manager recreates. Any
     * OnboardingFragment becomes currentFragment and receives the stored
     * MonitoringAddressCSZFragment bundle.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if ((fragment is OnboardingFragment)) {
            currentFragment = fragment as OnboardingFragment
            savedFragmentStates[MonitoringAddressCSZFragment::class.java]?.let {
                    bundle -> currentFragment?.setFragmentBundle(bundle)
            }
        }
    }

    /**
     * Returning true consumes the touch, so a clickable view does not pass it on after the
     * keyboard is hidden.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.isClickable) {
            ViewUtils.hideKeyboard(this)
            return true
        }
        return false
    }

    /**
     * Shared by both onStepApiError overloads. The two strings are joined with a space and
     * trimmed, so a blank string leaves no stray space at either end. The dialog and button
     * re-enable are skipped when the activity is finishing.
     */
    private fun showErrorDialog() {
        stepBusy = false

        if (!isFinishing) {
            ProgressDialog.ProgressDialogProxy.dismiss(this)
            AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage((getString(R.string.onboarding_general_api_error) + " " + getString(R.string.onboarding_api_error_epilogue)).trim())
                .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
            binding.navForward.isClickable = true
        }
    }

    companion object {
        private val defaultValue = 0
    }
}
