/*
 * Collects an email address and asks the view model to send a recovery message, inside a dialog
 * laid out by BaseDialogFragment. The base class's submit and cancel buttons route to submitEmail
 * and dismiss, and the keyboard's enter key submits too, but only while submitEnabled is true.
 * Each edit resets the field's look, hides the error and enables submit for non-empty text, while
 * showError does the reverse, so an error stays until the user types again. The view model's
 * LiveData decides whether the dialog closes or shows the generic error.
 */
package com.pelrevel.android.pelrevel.fragments.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.databinding.FragmentForgotPasswordBinding
import com.pelrevel.android.pelrevel.extensions.hideKeyboard
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.forgotpassword.ForgotPasswordViewModel
import com.pelrevel.android.pelrevel.models.forgotpassword.ForgotPasswordViewModelContract
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

class ForgotPasswordDialog :
    BaseDialogFragment() {
    override fun getTitleRes(): Int? = R.string.forgot_password_title
    override fun getSuccessButtonTitleRes(): Int? = R.string.submit
    override fun getOtherButtonTitleRes(): Int? = R.string.cancel
    override fun sendSuccessResult() = submitEmail()

    override fun sendOtherButtonResult() {
        dismiss()
    }

    val binding by lifecycleViewBinding { FragmentForgotPasswordBinding.inflate(layoutInflater) }
    /**
     * ViewModelProvider(this) scopes the view model to this fragment; it is used only through its
     * contract type.
     */
    private val viewModel: ForgotPasswordViewModelContract by lazy { ViewModelProvider(this)[ForgotPasswordViewModel::class.java] }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        // Requests the soft keyboard when the window appears; if dialog is still null, nothing is
        // set.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Success(true) dismisses the dialog. Any other result except Loading shows the generic error and keeps it open.
        viewModel.isEmailRequested().observe(viewLifecycleOwner) { requested ->
            if ((requested as? NetworkResponse.Success)?.data == true) dismiss() else if (requested !is NetworkResponse.Loading) showError(ForgotPasswordErrorState.ERROR)
        }

        binding.passwordRecoveryEmailEditText.apply {
            // Runs on every edit, so an error from showError is cleared as soon as the text
            // changes.
            doAfterTextChanged { refreshInputState() }
            setEnterListener {
                if (submitEnabled) submitEmail()
            }
            requestFocus()
            // Called once at setup so the submit state matches whatever text the field starts
            // with.
            refreshInputState()
        }
    }

    /**
     * Used both for an invalid address found locally and for a failed request reported by the view
     * model.
     */
    internal fun showError(state: ForgotPasswordErrorState) {
        binding.errorMessage.setTextColor(
            ContextCompat.getColor(binding.root.context, R.color.sb_delete_color)
        )
        binding.passwordRecoveryEmailEditText.apply {
            setBackgroundResource(R.drawable.sb_rounded_border_red)
            requestFocus()
        }
        val message = when (state) {
            ForgotPasswordErrorState.INVALID_EMAIL -> getString(R.string.please_enter_a_valid_email)
            ForgotPasswordErrorState.ERROR -> getString(R.string.encountered_an_error)
        }
        binding.errorMessage.apply {
            text = message
            setVisible(true)
        }

        // Keeps the rejected text from being resubmitted unchanged; the next edit re-enables
        // submit through refreshInputState.
        setSubmitEnabled(false)
    }

    private fun submitEmail() {
        binding.root.hideKeyboard()

        // Trimmed so surrounding spaces are neither validated nor sent.
        val email = binding.passwordRecoveryEmailEditText.text.toString().trim()
        if (email.isValidEmail()) {
            viewModel.requestEmail(email)
        } else {
            showError(ForgotPasswordErrorState.INVALID_EMAIL)
        }
    }

    fun refreshInputState() {
        // Only emptiness is checked here; the email format is checked in submitEmail.
        setSubmitEnabled(binding.passwordRecoveryEmailEditText.text.toString().isNotEmpty())
        binding.passwordRecoveryEmailEditText.setBackgroundResource(R.drawable.sb_rounded_bg_white)

        if (binding.errorMessage.isVisible) binding.errorMessage.setVisible(false)
    }

}
