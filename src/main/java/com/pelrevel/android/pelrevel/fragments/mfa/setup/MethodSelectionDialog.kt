package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.databinding.FragmentMfaMethodBinding
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.setEnterListener
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.phone.R

/**
 * Provides the ability for the user to select desired verification method to be sent.
 *
 * @see [BaseDialogFragment]
 */
class MethodSelectionDialog : BaseDialogFragment() {

    internal var submitted = false

    internal var errorShown = false

    override fun getIconRes(): Int? = R.drawable.ic_mfa_shield

    override fun getTitleRes(): Int? = R.string.mfa_method_title

    override fun getSuccessButtonTitleRes(): Int? = R.string.request_code

    override fun getOtherButtonTitleRes(): Int? = R.string.cancel

    private val binding by lifecycleViewBinding { FragmentMfaMethodBinding.inflate(layoutInflater) }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout?): View {
        // The keyboard is opened with the dialog because the visible field takes focus in
        // updateViewState.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return binding.root
    }

    override fun sendSuccessResult() {
        submitSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Remove email setup option
        if (arguments?.getBoolean(EMAIL_SETUP, false) == true) {
            binding.emailButton.visibility = View.GONE
            binding.emailEditText.visibility = View.GONE
        }

        if (arguments?.getBoolean(SMS_SETUP, false) == true) {
            // Remove SMS setup option
            binding.smsButton.visibility = View.GONE
            binding.smsEditText.visibility = View.GONE
        }

        binding.methodGroup.setOnCheckedChangeListener { _, _ -> updateViewState() }

        // The options are switches, which the RadioGroup does not track itself: a switch turned on
        // checks its id in the group (so checkedRadioButtonId and the listener above follow it)
        // and turns the other one off.
        val switchListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                binding.methodGroup.check(button.id)
                (if (button === binding.emailButton) binding.smsButton else binding.emailButton).isChecked = false
            } else if (binding.methodGroup.checkedRadioButtonId == button.id) {
                binding.methodGroup.clearCheck()
            }
        }
        binding.emailButton.setOnCheckedChangeListener(switchListener)
        binding.smsButton.setOnCheckedChangeListener(switchListener)

        binding.emailEditText.doAfterTextChanged {
            // Editing either field clears any shown error, which lets the button re-enable once
            // the input is valid.
            errorShown = false

            updateViewState()
        }

        binding.emailEditText.setEnterListener {
            // Enter submits under the same rule as the success button.
            if (submitEnabled) submitSelection()
        }

        // The button is also disabled so the removed email option cannot be checked.
        if (arguments?.getBoolean(EMAIL_SETUP, false) == true) {
            binding.emailEditText.visibility = View.GONE
            binding.emailButton.visibility = View.GONE
            binding.emailButton.isEnabled = false
        }

        binding.smsEditText.doAfterTextChanged {
            errorShown = false

            updateViewState()
        }

        binding.smsEditText.setEnterListener {
            if (submitEnabled) submitSelection()
        }

        // The button is also disabled so the removed SMS option cannot be checked.
        if (arguments?.getBoolean(SMS_SETUP, false) == true) {
            binding.smsEditText.visibility = View.GONE
            binding.smsButton.visibility = View.GONE
            binding.smsButton.isEnabled = false
        }

        val initialMethodID = arguments?.getString(KEY_INITIAL_METHOD_ID)

        // Preselect existing method for verification
        when {
            // The stored method is preselected only if its option has not been removed by its
            // setup flag. Otherwise the default choice below applies.
            initialMethodID == VerificationMethod.EMAIL.factorId &&
                arguments?.getBoolean(EMAIL_SETUP, false) != true -> {
                binding.emailButton.isChecked = true
                // The stored target prefills the field so the user can resubmit it unchanged.
                binding.emailEditText.setText(arguments?.getString(KEY_INITIAL_METHOD_TARGET))
            }
            initialMethodID == VerificationMethod.SMS.factorId &&
                arguments?.getBoolean(SMS_SETUP, false) != true -> {
                binding.smsButton.isChecked = true
                binding.smsEditText.setText(arguments?.getString(KEY_INITIAL_METHOD_TARGET))
            }
            else -> {
                // Fallback behavior
                if (binding.methodGroup.checkedRadioButtonId < 0) {
                    // Only pick a default when neither option has already been preselected.
                    if (arguments?.getBoolean(EMAIL_SETUP, false) != true) {
                        // Email is the preferred default, and SMS is used only when email is
                        // removed. If both are removed, nothing is checked.
                        binding.emailButton.isChecked = true
                    } else if (arguments?.getBoolean(SMS_SETUP, false) != true) {
                        binding.smsButton.isChecked = true
                    }
                }
            }
        }

        // A RadioGroup keeps a single listener, so this replaces the one set earlier with the same
        // behaviour.
        binding.methodGroup.setOnCheckedChangeListener { _, _ -> updateViewState() }

        // Cancel is shown by default, including when no arguments were supplied.
        val allowCancel = arguments?.getBoolean(KEY_ALLOW_CANCEL, true) ?: true
        baseBinding.baseDialogOtherButton.visibility = if (allowCancel) View.VISIBLE else View.GONE

        updateViewState()
    }

    private fun submitSelection() {
        val checkedId = binding.methodGroup.checkedRadioButtonId

        val selection = when (checkedId) {
            R.id.emailButton -> {
                // Invalid input produces no selection, so no result is sent and the dialog stays
                // interactive.
                binding.emailEditText.text.toString().takeIf { it.isValidEmail() }?.let { email ->
                    MFAOption(
                        id = VerificationMethod.EMAIL.factorId,
                        value = email
                    )
                }
            }
            R.id.smsButton -> {
                binding.smsEditText.text.toString().takeIf { StringUtils.isValidPhoneNumber(it) == true }?.let { phone ->
                    MFAOption(
                        id = VerificationMethod.SMS.factorId,
                        value = phone
                    )
                }
            }
            else -> null
        }

        if (selection != null) {
            // This is set before the result is posted, so the inputs are disabled and loading is
            // shown while the listener handles it. Nothing here clears it again.
            submitted = true

            updateViewState()

            // Listeners receive the action, the factor ID and the entered target under the
            // companion keys.
            setFragmentResult(
                requestKey = REQUEST_KEY,
                result = bundleOf(
                    KEY_ACTION to ACTION_VERIFY,
                    KEY_VERIFICATION_METHOD_ID to selection.id,
                    KEY_VERIFICATION_METHOD_TARGET to selection.value
                )
            )
        }
    }

    internal fun updateViewState() {
        // This first call sets the baseline that the branches below read back through
        // submitEnabled, so a submitted or errored state keeps the button disabled even when the
        // input is valid. Keep it before the when block.
        setSubmitEnabled(!submitted && !errorShown)

        when (binding.methodGroup.checkedRadioButtonId) {
            R.id.emailButton -> {
                binding.emailEditText.visibility = View.VISIBLE
                binding.smsEditText.visibility = View.GONE

                binding.emailEditText.requestFocus()

                // Input validity is ANDed with the baseline above. For example, a valid email
                // after submission still leaves the button disabled.
                setSubmitEnabled(binding.emailEditText.text.toString().isValidEmail() && submitEnabled)
            }
            R.id.smsButton -> {
                binding.emailEditText.visibility = View.GONE
                binding.smsEditText.visibility = View.VISIBLE

                binding.smsEditText.requestFocus()

                // Only an explicit true from the phone check counts as valid.
                setSubmitEnabled(
                    StringUtils.isValidPhoneNumber(binding.smsEditText.text.toString()) == true && submitEnabled
                )
            }
            else -> {
                binding.emailEditText.visibility = View.GONE
                binding.smsEditText.visibility = View.GONE

                // No option is checked when both setup flags are true, so there is nothing to
                // submit.
                setSubmitEnabled(false)
            }
        }

        // Both options and fields are locked after submission, so the selection cannot change
        // while it is loading.
        binding.emailButton.isEnabled = !submitted
        binding.emailEditText.isEnabled = !submitted
        binding.smsButton.isEnabled = !submitted
        binding.smsEditText.isEnabled = !submitted

        setLoading(submitted)

        binding.errorText.isVisible = errorShown
    }

    /**
     * Provides a set of string constants intended for use with [MethodSelectionDialog].
     */
    companion object {
        /**
         * Provides the request key used in the fragment result provided to listeners when the user makes a selection
         * upon this dialog.
         */
        const val REQUEST_KEY = "DialogRequestKey"

        /**
         * Provides a key with which the action result provided by the dialog will be bound.
         */
        const val KEY_ACTION = "action"

        /**
         * Provides a key with which the [VerificationMethod.factorId] of the user's selection will be bound.
         */
        const val KEY_VERIFICATION_METHOD_ID = "verificationMethodID"

        /**
         * Provides a key with which the target of the user's selection will be bound.
         *
         * The target is the email address or phone number entered by the user.
         */
        const val KEY_VERIFICATION_METHOD_TARGET = "verificationMethodTarget"

        /**
         * Provides a key used the ID of the initial [VerificationMethod] selected by the user.
         *
         * Providing this method will cause the dialog to preselect the specified method.
         */
        const val KEY_INITIAL_METHOD_ID = "initialMethodID"

        /**
         * Provides a key used to bind the preselected method target.
         */
        const val KEY_INITIAL_METHOD_TARGET = "initialMethodTarget"

        /**
         *  Provides a key used to determine if email setup is needed
         */
        const val EMAIL_SETUP = "email_setup"

        /**
         *  Provides a key used to determine if sms setup is needed
         */
        const val SMS_SETUP = "smsSetup"

        /**
         * Provides a key used to determine whether the cancel button is shown.
         */
        const val KEY_ALLOW_CANCEL = "allowCancel"

        /**
         * Provides the set of actions supported by [MethodSelectionDialog].
         */
        const val ACTION_VERIFY = 0
    }
}
