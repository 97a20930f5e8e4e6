/*
 * Onboarding step that shows a terms-of-service toggle and a link that opens the bundled terms in
 * a web-view dialog. The toggle's selected state is kept in fragmentBundle under "tos_selected".
 * saveState and initViews store it there, and loadData reapplies it when the view is created. In
 * initViews the step fails locally if the toggle is off. Otherwise it marks itself busy and chains
 * two REST calls, a forced terms sign and then an account registration, and it completes the step
 * only when both succeed.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentOnboardingTermsAndConditionsBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.WebViewDialog
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.tos.SystemAccountRegisterRequest
import com.pelrevel.android.pelrevel.rest.tos.TosForceSignRequest
import com.pelrevel.android.pelrevel.settings.AppPreferenceProvider
import com.pelrevel.phone.R
import retrofit.client.Response
import javax.inject.Inject

open class TermsAndConditionsFragment : OnboardingFragment() {
    private val screenName = "userInterface"
    /**
     * The binding inflates from the fragment's context with no parent, so the layout is not
     * attached to any container at this point.
     */
    val binding: FragmentOnboardingTermsAndConditionsBinding by lifecycleViewBinding {
        FragmentOnboardingTermsAndConditionsBinding.inflate(LayoutInflater.from(context))
    }

    @Inject
    lateinit var appPreferenceProvider: AppPreferenceProvider

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restoring the saved bundle before loadData lets a recreated view show the earlier toggle
        // state.
        restoreFragmentBundle(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)

        binding.tosLink2TextView.setOnClickListener(TosWebViewOnClickListener())
        binding.tosImageView.setOnClickListener(OnboardingClickListener(2, this))

        loadData()

        // The step starts out not busy and goes busy only while the REST calls in initViews are
        // running.
        notifyStepNotBusy()

        return binding.root
    }

    final override fun initViews() {
        // fragmentBundle is replaced by a fresh bundle that holds only the toggle state, so
        // anything else it held is dropped before the bundle is passed to the listener.
        fragmentBundle =
            Bundle().apply { putBoolean("tos_selected", binding.tosImageView.isSelected) }

        // Validate checks
        val errorMessages: ArrayList<String> = ArrayList()
        if (!binding.tosImageView.isSelected) {
            errorMessages.add(resources.getString(R.string.onboarding_step_tos_must_agree))
        }
        // Send information to backend
        if (errorMessages.isEmpty()) {
            notifyStepBusy()

            // TOSForceSign and Register Call
            TosForceSignRequest().execute(object : RestRequest.RequestResult<Response> {
                override fun onFail(code: Int, errorMessage: String) {
                    // Each callback checks isAdded because the response may arrive after the
                    // fragment has left its activity. In that case it neither clears the busy
                    // state nor reports anything.
                    if (isAdded) {
                        notifyStepNotBusy()
                        listener?.onStepApiError(fragmentBundle, Exception()) // Empty Exception Hack
                    }
                }

                override fun onSuccess(response: Response) {
                    if (isAdded) {
                        SystemAccountRegisterRequest().execute(object : RestRequest.RequestResult<Response> {
                            override fun onFail(code: Int, errorMessage: String?) {
                                if (!isAdded) return
                                notifyStepNotBusy()
                                listener?.onStepApiError(fragmentBundle, errorMessage)
                            }

                            override fun onSuccess(response: Response?) {
                                if (!isAdded) return
                                notifyStepNotBusy()
                                // This is the only path that completes the step, and it passes the
                                // same bundle built at the top of initViews.
                                notifyStepComplete(fragmentBundle)
                            }

                        })
                    }
                }

            })
        } else {
            notifyStepError(fragmentBundle, errorMessages)
        }
    }

    final override fun saveState() {
        // If fragmentBundle is null, nothing is saved.
        fragmentBundle?.putBoolean("tos_selected", binding.tosImageView.isSelected)
    }

    final override fun loadData() {
        val bundle = fragmentBundle
        // With no bundle, the toggle keeps the state and image set by its layout.
        if (bundle != null) {
            binding.tosImageView.isSelected = bundle.getBoolean("tos_selected", false)
            binding.tosImageView.setImageResource(
                if (binding.tosImageView.isSelected) R.drawable.toggle_button_filter_on else R.drawable.toggle_button_filter_off
            )
        }
    }

    companion object {}

    inner class TosWebViewOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val activity = requireActivity()
            // The dialog is given the raw terms resource to load, with no URL, and is told not to
            // be semi-transparent.
            val dialog = WebViewDialog().apply {
                arguments = Bundle()
                synchronized(this) {
                    arguments?.putString("url", null)
                }
                synchronized(this) {
                    arguments?.putInt("rawResourceId", R.raw.onboarding_terms_of_service)
                }
                arguments?.putBoolean("isSemiTransparent", false)
            }

            dialog.show(
                activity.supportFragmentManager,
                "webViewDialog"
            )
        }
    }
}
