/*
 * Collects and confirms a new password for a forgot-password request, then asks the view model to
 * reset it. Each text change in either field calls refreshState, which clears the error styling
 * and enables submit only when both fields are non-empty. A submit, from the success button or the
 * enter key on the confirm field, first checks the password against the username rules and then
 * checks that both fields match. Only when both checks pass is newPassword stored and
 * resetPassword called. The observed reset result is then passed to the callback.
 */
package com.pelrevel.android.pelrevel.fragments.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.databinding.FragmentCreateNewPasswordBinding
import com.pelrevel.android.pelrevel.extensions.highlightKeywords
import com.pelrevel.android.pelrevel.extensions.hideKeyboard
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.extensions.setVisible
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.forgotpassword.ForgotPasswordViewModel
import com.pelrevel.android.pelrevel.models.forgotpassword.ForgotPasswordViewModelContract
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.NewPasswordState
import com.pelrevel.android.pelrevel.utils.PasswordHelper
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * The callback receives this dialog, the username, the submitted password and whether the reset
 * returned Success with true.
 */
class CreateNewPasswordDialog(val requestId: String, val callback: (DialogFragment, String, String, Boolean) -> Unit) :
    BaseDialogFragment() {

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    override fun getTitleRes(): Int? = R.string.create_new_password
    override fun getSuccessButtonTitleRes(): Int? = R.string.create_new_password
    override fun getOtherButtonTitleRes(): Int? = R.string.cancel

    /**
     * Stays empty until a submit passes both checks, so the reset observer reports the value that
     * was actually sent.
     */
    internal var newPassword: String = ""
    /**
     * Resolved on first read, during validation or when the result is reported, from the same
     * requestId that is sent to resetPassword.
     */
    internal val username by lazy { viewModel.getUsernameFromRequestId(requestId) }

    internal val binding by lifecycleViewBinding { FragmentCreateNewPasswordBinding.inflate(layoutInflater) }

    private val viewModel: ForgotPasswordViewModelContract by lazy { ViewModelProvider(this).get(
        ForgotPasswordViewModel::class.java) }

    /**
     * Builds its factory from the lateinit provider, so reading this before the inject call in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    internal val biometricViewModel: BiometricViewModel by lazy { ViewModelProvider(this,
        BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)).get(BiometricViewModel::class.java) }

    /**
     * Captures the layout's plain instruction text on first read, so refreshState can restore it
     * after showPasswordErrors replaces it with a highlighted copy.
     */
    private val passwordInstructionsMessage by lazy { binding.newPasswordInstructionsMessage.text.toString() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before anything reads permanentPreferenceProvider.
        PelreVelApplication.appComponent.inject(this)

        // Reports the reset outcome with the username and the password stored just before
        // resetPassword was called. Loading is not reported.
        viewModel.isPasswordReset().observe(viewLifecycleOwner) { isReset ->
            if (isReset !is NetworkResponse.Loading) callback(this, username, newPassword, (isReset as? NetworkResponse.Success)?.data == true)
        }

        with(binding.newPasswordEditText) {
            doAfterTextChanged { refreshState() }
            requestFocus()
        }
        with(binding.confirmNewPasswordEditText) {
            doAfterTextChanged { refreshState() }
            // The enter key follows the same enabled state as the submit button, so an empty field
            // never triggers validation.
            setEnterListener { if (submitEnabled) submitNewPassword() }
        }
        // Applies the starting state: with both fields empty, submit is disabled.
        refreshState()
    }



    override fun createContentView(inflater: LayoutInflater, dialogbox: FrameLayout?): View {
        // Works with requestFocus on the first field to open the keyboard when the dialog appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return binding.root
    }

    override fun sendOtherButtonResult() = dismiss()

    override fun sendSuccessResult() = submitNewPassword()

    /**
     * Submit stays disabled until the next edit, when refreshState turns it back on.
     */
    private fun showPasswordErrors(vararg states: NewPasswordState) = with(binding) {
        setSubmitEnabled(false)
        setFieldBorderError(true)
        binding.passwordNotMatchingTextView.setVisible(states.contains(NewPasswordState.NOT_MATCHING))
        val invalidPasswordMessages = PasswordHelper.getStateMessages(*states).toTypedArray()
        newPasswordInstructionsMessage.text = passwordInstructionsMessage.highlightKeywords(invalidPasswordMessages)
    }

    private fun setFieldBorderError(isError: Boolean) {
        if (isError) {
            binding.newPasswordEditTextContainer.setBackgroundResource(R.drawable.sb_rounded_border_red)
            binding.confirmNewPasswordEditTextContainer.setBackgroundResource(R.drawable.sb_rounded_border_red)
        } else {
            binding.newPasswordEditTextContainer.setBackgroundResource(R.drawable.sb_rounded_bg_white)
            binding.confirmNewPasswordEditTextContainer.setBackgroundResource(R.drawable.sb_rounded_bg_white)
        }
    }

    private fun submitNewPassword() {
        binding.root.hideKeyboard()
        val password = binding.newPasswordEditText.text.toString()
        when {
            // Validity is checked first, so a mismatch is reported only for a password that
            // already meets the rules.
            PasswordHelper.isValidPassword(password, username).not() -> {
                PasswordHelper.getPasswordStates(password, username).toTypedArray().let { showPasswordErrors(*it) }
            }
            password != binding.confirmNewPasswordEditText.text.toString() -> {
                showPasswordErrors(NewPasswordState.NOT_MATCHING)
            }
            else -> {
                newPassword = password
                // The password is passed as both the new value and its confirmation, because the
                // match was already checked here.
                viewModel.resetPassword(requestId, newPassword, newPassword)
            }
        }
    }

    /**
     * For example, after one character is typed in the first field while the confirm field is
     * empty, submit stays disabled, and any red borders or highlighted messages are cleared.
     */
    private fun refreshState() {
        setSubmitEnabled(binding.newPasswordEditText.text.toString().isNotEmpty() && binding.confirmNewPasswordEditText.text.toString().isNotEmpty())
        setFieldBorderError(false)
        binding.newPasswordInstructionsMessage.text = passwordInstructionsMessage
        if (binding.passwordNotMatchingTextView.visibility == View.VISIBLE) {
            binding.passwordNotMatchingTextView.setVisible(false)
        }
    }
}
