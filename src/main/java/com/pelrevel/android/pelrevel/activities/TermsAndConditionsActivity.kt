package com.pelrevel.android.pelrevel.activities

import android.app.AlertDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.ActivityOnboardingBinding
import com.pelrevel.android.pelrevel.fragments.Onboarding.OnboardingFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.TermsAndConditionsFragment
import com.pelrevel.android.pelrevel.fragments.ProgressDialog
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.system.SystemSetupStageRequest
import com.pelrevel.android.pelrevel.utils.OnboardingController
import com.pelrevel.android.pelrevel.views.SBOnboardingHeader
import com.pelrevel.phone.R

/**
 * Hosts the onboarding terms step (TermsAndConditionsFragment): the user agrees to the bundled terms,
 * which signs them (tos/forceSign) and registers the system; setup then goes on from the application
 * state, as after contract signing.
 */
class TermsAndConditionsActivity : AppCompatActivity(), OnboardingFragment.OnboardingFragmentListener,
    SBOnboardingHeader.SBOnboardingHeaderDelegate {

    private lateinit var binding: ActivityOnboardingBinding
    private val progressDialog = ProgressDialog.ProgressDialogProxy()
    private var currentFragment: OnboardingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.onboardHeader.hideStepText()
        binding.onboardHeader.setTitleRes(R.string.terms_of_service)
        binding.onboardHeader.setOnboardingFragmentListener(this)
        binding.onboardHeader.backButtonVisibility = android.view.View.INVISIBLE
        binding.secondaryActionButton.visibility = android.view.View.GONE
        binding.navForwardButton.setText(R.string.next)
        binding.navForwardButton.setOnClickListener {
            binding.navForwardButton.isClickable = false
            currentFragment?.initViews()
        }
        if (savedInstanceState == null) {
            val fragment = TermsAndConditionsFragment()
            fragment.setListener(this)
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is OnboardingFragment) {
            currentFragment = fragment
            fragment.setListener(this)
        }
    }

    override fun onStepBusy() {
        progressDialog.show(this, getString(R.string.please_wait))
    }

    override fun onStepNotBusy() {
        ProgressDialog.ProgressDialogProxy.dismiss(this)
    }

    override fun onStepComplete(fragmentBundle: Bundle?) {
        if (!isFinishing) {
            ApiManager.instance.updateSystemSetup(SystemSetupStageRequest.Stage.TOS_V2)
            finish()
            ApplicationStateManager.sharedInstance.checkAuthenticationState()
        }
    }

    override fun onStepError(fragmentBundle: Bundle, errors: List<String>) {
        showError(errors.joinToString("\n\n"))
    }

    override fun onStepApiError(fragmentBundle: Bundle, e: Exception) {
        showError(getString(R.string.onboarding_general_api_error) + " " + getString(R.string.onboarding_api_error_epilogue))
    }

    override fun onStepApiError(fragmentBundle: Bundle, message: String?) {
        showError(getString(R.string.onboarding_general_api_error) + " " + getString(R.string.onboarding_api_error_epilogue))
    }

    override fun showOptionalStep(step: OnboardingController.OnboardingStep) {
    }

    override fun updateShowSecondaryContactsScreen(isNeeded: Boolean) {
    }

    override fun onHeaderBackPressed() {
        onUserInteraction()
    }

    override fun onHeaderInfoPressed() {
        KnowledgeBaseActivity.launch(this, true)
    }

    private fun showError(message: String) {
        ProgressDialog.ProgressDialogProxy.dismiss(this)
        if (!isFinishing) {
            AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()
                .show()
        }
        binding.navForwardButton.isClickable = true
    }
}
