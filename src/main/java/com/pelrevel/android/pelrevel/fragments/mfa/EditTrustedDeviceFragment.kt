/*
 * Lets the user rename or remove one trusted device whose id, name and hardware name arrive as
 * fragment arguments. The text watcher compares the edited name with originalName to enable or
 * hide the save controls. Saving goes through the NavBarSaveContract saveData path into the view
 * model's rename call. Removal is confirmed through a dialog result keyed by REQUEST_KEY, whose
 * success button calls the view model's remove. View model state changes are handed to
 * MfaFragmentObserver.
 */
package com.pelrevel.android.pelrevel.fragments.mfa

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.databinding.FragmentMyProfileEditTrustedDeviceBinding
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.fragments.mfa.common.BaseDialogListener
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.mfa.EditTrustedDeviceViewModel
import com.pelrevel.android.pelrevel.models.mfa.EditTrustedDeviceViewModelContract
import com.pelrevel.phone.R

/**
 * Fragment to edit selected trusted device
 */
class EditTrustedDeviceFragment : BaseFragment(), NavBarSaveContract {

    companion object {
        /**
         * Key under which the fragment result listener registered in onCreate hears back from the
         * parent fragment manager.
         */
        private const val REQUEST_KEY = "DialogRequestKey"
    }

    /**
     * [EditTrustedDeviceViewModel] associated with this view
     */
    private val viewModel: EditTrustedDeviceViewModelContract by lazy {
        ViewModelProvider(this).get(EditTrustedDeviceViewModel::class.java)
    }

    /**
     * [ViewBinding] for this view
     */
    internal val binding by lifecycleViewBinding { FragmentMyProfileEditTrustedDeviceBinding.inflate(layoutInflater) }

    /**
     * ID of current selected trusted device
     */
    private val trustedDeviceId: String by lazy {
        // Resolved on first access, not at creation, so missing arguments only throw once the id
        // is first read.
        arguments?.getString("trusted_device_id") ?: throw IllegalStateException("Trusted device must be set")
    }

    /**
     * Name of current trusted device
     */
    private val trustedDeviceName: String by lazy {
        arguments?.getString("trusted_device_name") ?: throw IllegalStateException("Trusted device must be set")
    }

    /**
     * Hardware name of current trusted device
     */
    private val hardwareName: String by lazy {
        arguments?.getString("trusted_device_hardware_name") ?: throw IllegalStateException("Trusted device must be set")
    }

    /**
     * Name of trusted device when launching this fragment
     */
    internal var originalName = ""

    //region Life Cycle Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.trustedDeviceState.observe(viewLifecycleOwner, MfaFragmentObserver(this, 0))

        binding.deviceNameEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Trims only the field text, not originalName: with originalName "Phone", typing
                // "Phone " still counts as unchanged and keeps save disabled.
                if (s?.isEmpty() == true || binding.deviceNameEditText.text.toString().trim() == originalName) {
                    disableSaveButton()
                }
                else {
                    // On small screens the save button lives in the SettingsActivity nav bar; the
                    // layout's own saveDeviceButton is nullable and is set either way.
                    if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
                        (activity as? SettingsActivity)?.showSaveButton()
                    }
                    binding.saveDeviceButton?.isEnabled = true
                }
            }
        })

        binding.run {
            // originalName is set before setText, and the watcher is already attached, so the
            // initial fill matches the original and runs disableSaveButton.
            originalName = trustedDeviceName
            deviceNameEditText.setText(originalName)
            saveDeviceButton?.setOnClickListener(MfaFragmentClickListener(this@EditTrustedDeviceFragment, 0))
            // The left-hand hardwareName is the binding's view, and the right-hand one is this
            // fragment's lazy argument string.
            hardwareName.text = this@EditTrustedDeviceFragment.hardwareName
            removeDeviceButton.setOnClickListener(MfaFragmentClickListener(this@EditTrustedDeviceFragment, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses this fragment as lifecycle owner, so results are delivered only while it is at
        // least started and the listener is dropped when it is destroyed.
        parentFragmentManager.setFragmentResultListener(REQUEST_KEY, this, object : BaseDialogListener {
            override fun onOtherButton() {}

            override fun onSuccessButton() {
                // Does nothing when the fragment is no longer attached to an activity.
                activity?.let { viewModel.removeTrustedDevice(it, trustedDeviceId) }
            }
        })
    }
    //endregion

    //region Public Methods
    /**
     * Used to disable the save button
     */
    fun disableSaveButton() {
        if (!ApplicationStateManager.sharedInstance.isLargeScreen) {
            (activity as? SettingsActivity)?.binding?.navBar?.hideSaveButton()
        }
        binding.saveDeviceButton?.isEnabled = false
    }
    //endregion

    //region NavBarSaveContract
    override fun canSave(): Boolean = true

    override fun saveButtonEnabled(): Boolean = false

    /**
     * Compares the raw text without trimming, so "Phone " differs from "Phone" here even though
     * the watcher treats them as equal.
     */
    override fun isDataModified(): Boolean = originalName != binding.deviceNameEditText.text.toString()

    override fun saveData() {
        // If the text still equals originalName, no rename is sent and a "no changes" warning
        // toast is shown instead.
        if (isDataModified()) {
            val deviceId = trustedDeviceId
            val newDeviceName = binding.deviceNameEditText.text.toString()
            activity?.let { viewModel.renameTrustedDevice(it, deviceId, newDeviceName) }
        }
        else {
            ToastHelper.showWarningResource(R.string.no_changes)
        }
    }

    override fun shouldShowHelp(): Boolean = false

    override fun showOnTablet(): Boolean = false
    //endregion
}
