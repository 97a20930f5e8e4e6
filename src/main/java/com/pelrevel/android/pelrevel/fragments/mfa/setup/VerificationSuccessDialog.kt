/*
 * Dialog shown after verification that asks whether to trust this device and under what name.
 * onViewCreated pre-fills the name and wires up DeviceNameTextWatcher and RadioCheckListener. Both
 * listeners clear errorShown and call updateSubmitState whenever the user changes input.
 * Submitting locks the inputs and posts the name and trust flag as a fragment result for
 * FlowResultListener. If trustDevice fails, applyError unlocks the inputs again and may show the
 * error inline.
 */
package com.pelrevel.android.pelrevel.fragments.mfa.setup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pelrevel.android.pelrevel.databinding.FragmentVerificationSuccessBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogFragment
import com.pelrevel.android.pelrevel.manager.mfa.MFAError
import com.pelrevel.android.pelrevel.utils.DeviceUtils
import com.pelrevel.phone.R

class VerificationSuccessDialog : BaseDialogFragment() {
    override fun getIconRes(): Int? = R.drawable.ic_verificationsuccess
    override fun getTitleRes(): Int? = R.string.verification_success
    override fun getSuccessButtonTitleRes(): Int? = R.string.continue_text

    /**
     * Set by applyError for device-name errors and cleared by any edit. While it is true, the
     * error text is visible.
     */
    var errorShown = false

    /**
     * createContentView returns this binding's root, so these are the same views that
     * onViewCreated and the other methods work on.
     */
    private val binding by lifecycleViewBinding {
        FragmentVerificationSuccessBinding.inflate(LayoutInflater.from(context))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.trustDeviceRadioGroup.setOnCheckedChangeListener(
            RadioCheckListener(this, 2)
        )

        val context = binding.root.context
        val deviceName = DeviceUtils.getDeviceName(context)

        with(binding.deviceName) {
            setText(deviceName)
            // Adding the watcher after setText keeps the pre-filled name from running it. The
            // updateSubmitState call below sets the first state instead.
            addTextChangedListener(
                DeviceNameTextWatcher(this@VerificationSuccessDialog)
            )
        }

        updateSubmitState()
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout?): View =
        binding.root

    override fun sendSuccessResult() {
        setSubmitEnabled(false)
        setLoading(true)

        with(binding) {
            deviceName.isEnabled = false

            val group = trustDeviceRadioGroup
            // Each radio option is disabled one by one so the choice cannot change while the
            // request runs.
            for (i in 0 until group.childCount) {
                group.getChildAt(i).isEnabled = false
            }

            // This local shadows the view of the same name, hence the explicit binding.deviceName.
            // For example, "  My phone " is sent as "My phone".
            val deviceName = binding.deviceName.text.toString().trim()
            val trustThisDevice = binding.alwaysTrustDeviceCheckBox.isChecked

            // FlowResultListener type 2 ignores action and reads only deviceName and
            // trustThisDevice.
            setFragmentResult(
                "DialogRequestKey",
                bundleOf(
                    "action" to 0,
                    "deviceName" to deviceName,
                    "trustThisDevice" to trustThisDevice,
                )
            )
        }
    }

    /**
     * @return true, if error was applied
     */
    fun applyError(error: MFAError): Boolean {
        // Inputs are unlocked for every error, including one for which this method returns false.
        setSubmitEnabled(true)
        setLoading(false)

        with(binding) {
            deviceName.isEnabled = true

            val group = trustDeviceRadioGroup
            for (i in 0 until group.childCount) {
                group.getChildAt(i).isEnabled = true
            }
        }

        when (error) {
            is MFAError.DeviceNameError -> {
                // Only the reference-id case sets new error text. Other device-name errors show
                // whatever the text view already holds.
                if (error.isReferenceIdError) {
                    binding.errorText.text = getString(R.string.device_reference_expired)
                    errorShown = true
                    updateSubmitState()
                } else {
                    errorShown = true
                    updateSubmitState()
                }
            }

            else -> return false
        }

        return true
    }

    /**
     * Because && binds tighter than ||, the require-verification box alone enables submit.
     * Otherwise the trust box must be checked, the name must be non-blank and no error may be
     * shown. For example, with the trust box checked and a name of "  ", submit is disabled.
     */
    fun updateSubmitState() {
        with(binding) {
            setSubmitEnabled(
                requireVerificationCheckBox.isChecked
                    || alwaysTrustDeviceCheckBox.isChecked
                    && deviceName.text.toString().isNotBlank()
                    && !errorShown
            )

            errorText.visibility = if (errorShown) View.VISIBLE else View.GONE
        }
    }

    companion object
}
