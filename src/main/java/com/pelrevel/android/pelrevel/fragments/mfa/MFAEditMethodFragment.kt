/*
 * Shows one MFA verification method for editing or removal, built from the
 * "verification_method_id" and "verification_method_value" fragment arguments. onViewCreated fills
 * the contact field with phone formatting for SMS and voice, or as plain text for email, and
 * enables saving only while the text differs from the stored value. Saving validates the input and
 * queues a ChangeMethod request on the MFAManager singleton. Removal runs when the
 * "DialogRequestKey" fragment result listener registered in onCreate gets its success button, and
 * the view model's isMethodRemoved result is observed in onViewCreated. Both a successful save and
 * a successful removal post the same bus event.
 */
package com.pelrevel.android.pelrevel.fragments.mfa

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelderix.core.authentikate.models.MFAOption
import com.pelderix.core.authentikate.models.VerificationMethod
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.databinding.FragmentMyProfileEditMethodBinding
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.getMethodLabel
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.mfa.MFAManager
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.models.mfa.MFAEditMethodViewModel
import com.pelrevel.android.pelrevel.models.mfa.MFAEditMethodViewModelContract
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.phone.R
import java.lang.ref.WeakReference

class MFAEditMethodFragment : BaseFragment(), NavBarSaveContract {
    companion object {
        /**
         * Posts EditMFASuccessEventOnTablet when the app reports a large screen, otherwise
         * MyProfileMFAVerifiedMethodsEvent.
         */
        fun postMfaEditEvent() {
            if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                BusProvider.instance.post(SettingsEvents.EditMFASuccessEventOnTablet())
            } else {
                BusProvider.instance.post(SettingsEvents.MyProfileMFAVerifiedMethodsEvent())
            }
        }
    }

    private val viewModel: MFAEditMethodViewModelContract by lazy {
        ViewModelProvider(this)[MFAEditMethodViewModel::class.java]
    }

    private val binding by lifecycleViewBinding {
        FragmentMyProfileEditMethodBinding.inflate(layoutInflater)
    }

    private val phoneTextWatcher by lazy {
        PhoneTextWatcher()
    }

    /**
     * Built on first access, which happens in onViewCreated, and throws IllegalStateException if
     * either argument key is missing, so both must be set when the fragment is created.
     */
    private val verificationMethod by lazy {
        MFAOption(
            arguments?.getString("verification_method_id") ?: throw IllegalStateException("Verification Method must be set"),
            arguments?.getString("verification_method_value") ?: throw IllegalStateException("Verification Method must be set"),
        )
    }

    /**
     * False when there are no arguments or the key is absent.
     */
    internal val isLastVerificationMethod by lazy {
        arguments?.getBoolean("last_verification_method", false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateManager.sharedInstance.setLongPollingInterval()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a Success whose data is true posts the event; failures and false results are
        // ignored.
        viewModel.isMethodRemoved().observe(viewLifecycleOwner) { isSuccess ->
            if ((isSuccess as? NetworkResponse.Success)?.data == true) {
                postMfaEditEvent()
            }
        }

        ViewUtils.setOnClickAction(binding.saveMethodButton) {
            saveData()
        }

        // The binding field is nullable, so this registration is skipped for a layout without the
        // button.
        binding.saveMethodButton?.setOnClickListener {
            saveData()
        }

        // Any other method type leaves the field empty and the label unset.
        when (verificationMethod.verificationMethod) {
            VerificationMethod.EMAIL -> {
                setupOption(verificationMethod, InputType.TYPE_CLASS_TEXT)
            }
            VerificationMethod.SMS, VerificationMethod.VOICE -> {
                setupOption(verificationMethod, InputType.TYPE_CLASS_PHONE)
            }
            else -> {}
        }

        binding.removeMethodButton.setOnClickListener(MfaEditMethodClickListener(this, MfaEditMethodClickListener.MODE_VERIFIED_METHOD_REMOVE))

        // Added after setupOption, so the initial setText does not call updateSaveButton; it
        // requires the host activity to be a SettingsActivity, or the cast throws.
        binding.contactEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                (activity as SettingsActivity).updateSaveButton()
                binding.saveMethodButton?.isEnabled = isDataModified()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* no-op */ }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* no-op */ }
        })
    }

    private fun setupOption(option: MFAOption, inputType: Int) {
        if (inputType == InputType.TYPE_CLASS_PHONE) {
            // The phone watcher is attached before setText so the stored number is formatted when
            // shown.
            phoneTextWatcher.setParentEditText(binding.contactEditText)
            binding.contactEditText.addTextChangedListener(phoneTextWatcher)
            // Only a leading "1" is stripped: "15551234567" displays from "5551234567", while
            // "5551234567" is left unchanged.
            binding.contactEditText.setText(option.value?.removePrefix("1"))
        } else {
            binding.contactEditText.setText(option.value)
        }
        // Set after the text, so the keyboard type applies to later edits.
        binding.contactEditText.setInputType(inputType)
        binding.methodTypeText.setText(option.getMethodLabel(binding.root.context))
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun isDataModified(): Boolean {
        // Modified only if the input matches none of the accepted forms of the stored value
        verificationMethod.value?.let {
            // Example with stored "15551234567": typing "(555) 123-4567" gives digits
            // "5551234567", which equals value, so this returns false. With an email the unchanged
            // text equals the stored string, so it also returns false. A null stored value is
            // never treated as modified.
            val value = it.drop(1)
            return (value != StringUtils.digitsOnly(binding.contactEditText.text.toString())
                && it != StringUtils.digitsOnly(binding.contactEditText.text.toString())
                && it != binding.contactEditText.text.toString())
        } ?: return false
    }

    override fun saveButtonEnabled(): Boolean {
        return isDataModified()
    }

    override fun saveData() {
        // The raw field text is sent, so a phone number keeps the formatting as displayed rather
        // than digits only.
        val option = verificationMethod.copy(value = binding.contactEditText.text.toString())

        val isInputValid = when (option.verificationMethod) {
            VerificationMethod.EMAIL -> option.value?.isValidEmail() ?: false
            // Phone validity comes from the watcher's own state, not from option.value. A null
            // email value counts as invalid.
            VerificationMethod.VOICE, VerificationMethod.SMS -> phoneTextWatcher.isValid
            else -> false
        }

        if (isInputValid) {
            // With no attached activity, the save is dropped without feedback.
            activity?.let { activity ->
                val request = MFAManager.MFARequest.ChangeMethod(
                    WeakReference(activity),
                    option,
                    {
                        // Runs only on success; the failure callback does nothing.
                        postMfaEditEvent()

                        ToastHelper.showSuccessResource(R.string.verification_success)
                    },
                    {
                    }
                )
                MFAManager.getInstance().addToQueue(request)
            }
        } else {
            // The warning names the method using its label from the stored option.
            ToastHelper.showWarning(getString(R.string.verified_method_input_not_valid_message, verificationMethod.getMethodLabel(binding.root.context)))
        }
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the parent fragment manager with this fragment as lifecycle owner. On the
        // success button, removal is requested only when an activity is attached and the method
        // type is non-null, and its outcome reaches the isMethodRemoved observer.
        parentFragmentManager.setFragmentResultListener("DialogRequestKey", this, object : BaseDialogListener {
            override fun onOtherButton() {}

            override fun onSuccessButton() {
                activity?.let {
                    verificationMethod.verificationMethod?.let { method ->
                        viewModel.removeMFAMethod(it, method)
                    }
                }
            }
        })
    }
}
