/*
 * Sends the typed activation code to a view model and updates the screen from the response
 * LiveData it exposes. Loading locks the input and swaps the button for a progress bar. Success
 * moves to the next step. Error picks a message by exception type and then unlocks the input
 * through showRetryButton. The observer is bound to the view lifecycle, so it stops when the view
 * is destroyed.
 */
package com.pelrevel.android.pelrevel.fragments

import android.accounts.NetworkErrorException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentSystemSetupActivationCodeBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.VideoDoorbell.AddDoorbellFragment
import com.pelrevel.android.pelrevel.fragments.Onboarding.ActivationCodeErrorFragment
import com.pelrevel.android.pelrevel.models.ActivationCodeViewModel
import com.pelrevel.android.pelrevel.models.ActivationCodeViewModelContract
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.phone.R

class SystemSetupSmartHomeHubEnterActivationCodeFragment : AddDoorbellFragment() {
    /**
     * The view model is created lazily on first access and scoped to this fragment through
     * ViewModelProvider(this). Callers see it only through the contract type.
     */
    internal val activationCodeViewModel: ActivationCodeViewModelContract by lazy {
        ViewModelProvider(this).get(ActivationCodeViewModel::class.java)
    }
    internal val binding by
        lifecycleViewBinding {
            FragmentSystemSetupActivationCodeBinding.inflate(layoutInflater)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData hands its latest value to each new observer, so a recreated view applies the
        // last response again.
        activationCodeViewModel.isActivationCodeValid.observe(viewLifecycleOwner) { response ->
            when (response) {
                is NetworkResponse.Success -> {
                    navigateNext()
                }

                is NetworkResponse.Error -> {
                    // A throwable of any type other than the three listed changes no text, but the
                    // retry button is still restored below.
                    when (response.error) {
                        is IllegalStateException -> {
                            // A non-empty message in data is shown in a dialog; data is cast to
                            // String, so another type would throw; the inline lines go. Without a
                            // message, the inline incorrect-code text and contact labels are shown.
                            if (!(response.data as CharSequence?).isNullOrEmpty()) {
                                // The dialog carries the message, so the inline error and contact
                                // labels are cleared to avoid showing both.
                                binding.errorTextview.text = ""
                                binding.contactLabel1.visibility = View.GONE
                                binding.contactLabel2.visibility = View.GONE
                                ActivationCodeErrorFragment(response.data as String).show(
                                    parentFragmentManager,
                                    "ActivationCodeErrorFragment",
                                )
                            } else {
                                // Without a server message, the contact labels appear together
                                // with the generic incorrect-code text.
                                binding.contactLabel1.visibility = View.VISIBLE
                                binding.contactLabel2.visibility = View.VISIBLE
                                binding.errorTextview.text = getString(R.string.incorrect_activation_code_desc_v4)
                            }
                        }

                        is NetworkErrorException -> {
                            binding.errorTextview.text =
                                getString(R.string.failed_to_communicate_with_server_please_try_again)
                        }

                        is Error -> {
                            // An IllegalStateException never reaches this branch, because it
                            // matched the first branch above.
                            binding.errorTextview.text = getString(R.string.unknown_error_occurred)
                        }
                    }
                    // Runs after every error, re-enabling the input that Loading locked.
                    showRetryButton()
                }

                is NetworkResponse.Loading -> {
                    // Locks both the button and the field so the code can't be edited or
                    // resubmitted while a request is pending. INVISIBLE keeps the button's layout
                    // space for the progress bar.
                    binding.primaryActionButton.isEnabled = false
                    binding.activationCodeEdittext.isEnabled = false
                    binding.primaryActionButton.visibility = View.INVISIBLE
                    binding.primaryButtonProgressBar.visibility = View.VISIBLE
                }
            }
        }
        binding.infoTitle.text = getString(R.string.where_is_my_code)
        binding.firstListItem.infoTitle.text = getString(R.string.smart_home_hub_where_is_my_code_tip)
        // The contact labels start hidden; only an incorrect-code error without a server message
        // shows them.
        binding.contactLabel1.visibility = View.GONE
        binding.contactLabel2.visibility = View.GONE

        binding.primaryActionButton.setOnClickListener {
            // The field's text is passed exactly as typed, with no trimming or validation in this
            // fragment.
            activationCodeViewModel.requestAddHardware(
                binding.activationCodeEdittext.getText().toString(),
            )
        }
    }

    /**
     * Reverses each change made in the Loading branch, letting the user edit the code and submit
     * again.
     */
    internal fun showRetryButton() {
        binding.primaryActionButton.isEnabled = true
        binding.activationCodeEdittext.isEnabled = true
        binding.primaryActionButton.visibility = View.VISIBLE
        binding.primaryButtonProgressBar.visibility = View.GONE
    }

    companion object
}
