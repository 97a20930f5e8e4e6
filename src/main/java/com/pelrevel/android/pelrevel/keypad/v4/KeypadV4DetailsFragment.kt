/*
 * Shows one keypad's details screen, where the user can rename the keypad, open its settings
 * screens or remove it. onCreate injects the providers, onCreateView inflates the binding, and
 * onViewCreated builds one of two layouts: a reduced offline layout for a troubled or lost keypad,
 * or the full layout with name editing and settings entries. Both view models are created lazily
 * from the keypad id argument and receive this fragment. onResume and onPause register and
 * unregister the fragment with the event bus and bind and unbind the delete view model. Saving
 * compares the edited name with the stored keypad and updates it only when the name differs, is
 * valid and is not a duplicate.
 */
package com.pelrevel.android.pelrevel.keypad.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.ActionClickListener
import com.pelrevel.android.pelrevel.dagger.providers.KeypadProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.databinding.FragmentKeypadV4DetailsBinding
import com.pelrevel.android.pelrevel.extensions.isNameValid
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.fragments.MessageDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Keypad
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R
import javax.inject.Inject

/**
 * Keypad Details Fragment
 */
class KeypadV4DetailsFragment : SettingsFragment(), NavBarSaveContract {

    @Inject
    lateinit var keypadProvider: KeypadProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider

    lateinit var binding: FragmentKeypadV4DetailsBinding

    var progressDialog: BlueProgressDialog? = null

    /**
     * Lazy, so keypadId is first read from the arguments when a view model is first used, which
     * happens no earlier than onViewCreated.
     */
    val updateViewModel: KeypadV4UpdateViewModel by lazy {
        KeypadV4UpdateViewModel(keypadId, this)
    }

    val removeViewModel: KeypadV4DeleteViewModel by lazy {
        KeypadV4DeleteViewModel(keypadId, this)
    }

    /**
     * When there are no arguments the id falls back to 0.
     */
    val keypadId: Long by lazy {
        arguments?.getLong("keypad.v4.device.id") ?: 0
    }

    /**
     * Undoes onResume's bus registration and view model binding, and also resets the update view
     * model.
     */
    override fun onPause() {
        super.onPause()
        BusProvider.getInstance().unregister(this)
        updateViewModel.reset()
        removeViewModel.unbind()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(this)
        removeViewModel.bind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same troubled-or-lost test drives shouldShowHelp, so the help state matches the
        // offline layout.
        if (updateViewModel.keypad.isTroubled || updateViewModel.keypad.isLost) {
            binding.closeButton.visibility = View.VISIBLE
            binding.keypadOfflineView.visibility = View.VISIBLE
            binding.nameLabel.visibility = View.GONE
            binding.deviceNameContainer.visibility = View.GONE
            binding.batteryStatusLayout.visibility = View.GONE
            binding.settingsContainer.visibility = View.GONE
            binding.removeButton.apply {
                // This VISIBLE is immediately replaced by the branch below, which decides from the
                // remote device add support flag.
                visibility = View.VISIBLE
                if(systemStatusProvider.find().isRemoteDeviceAddSupported){
                    visibility = View.VISIBLE
                    setOnClickListener {
                        removeViewModel.showRemoveAlert()
                    }
                } else {
                    visibility = View.GONE
                }
            }
            binding.closeButton.setOnClickListener(ActionClickListener(14))

            if (ApplicationStateManager.sharedInstance.isLargeScreen) {
                // saveButton is nullable in the binding, so the safe call skips layouts that lack
                // it.
                binding.saveButton?.visibility = View.GONE
            }

        } else {
            val drawable = updateViewModel.deviceIconId
            binding.deviceIcon.setImageResource(drawable)

            val deviceName = binding.deviceName
            deviceName.setText(updateViewModel.name)
            updateViewModel.createNameEditListener(deviceName)

            // A tap with an unchanged name does nothing: the screen stays open, and saveData's
            // no-changes toast is never reached from here.
            binding.saveButton?.setOnClickListener {
                if (isDataModified()) {
                    saveData()
                    requireFragmentManager().popBackStack()
                }
            }

            binding.removeButton.apply {
                if (systemStatusProvider.find().isRemoteDeviceAddSupported) {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        removeViewModel.showRemoveAlert()
                    }
                } else {
                    visibility = View.GONE
                }
            }

            binding.audioSettings.setOnClickListener(KeypadV4DetailsClickListener(this, 2))

            binding.lightSettings.setOnClickListener(KeypadV4DetailsClickListener(this, 3))

            binding.powerSettings.setOnClickListener {
                KeypadV4PowerSettingsFragment.open(parentFragmentManager, keypadId)
            }

            binding.advanceSettings.setOnClickListener {
                KeypadV4AdvancedSettingsFragment.open(parentFragmentManager, keypadId)
            }

            binding.productInformation.setOnClickListener {
                KeypadV4ProductInformationFragment.open(parentFragmentManager, keypadId)
            }
        }
    }

    override fun canSave() = true

    private fun showMessageDialog(messageId: Int, title: String?) =
        MessageDialogFragment.show(requireActivity(), 0, title, getString(messageId))

    /**
     * Any previous dialog is dismissed first, so progressDialog only ever holds the one currently
     * shown.
     */
    fun showProgressDialog() {
        binding.removeButton.visibility = View.GONE

        progressDialog?.dismiss()

        progressDialog = BlueProgressDialog(requireContext())
        progressDialog?.show()
    }

    override fun isDataModified(): Boolean {
        val name = updateViewModel.name
        // If no keypad is found for the id, the edited name is compared against null.
        val keypad = keypadProvider.findById(keypadId) as Keypad?
        return (name != keypad?.name)
    }

    override fun saveButtonEnabled() = true

    /**
     * The new name must differ from the stored one, pass isNameValid and not duplicate another
     * keypad's name. If any check fails, nothing is written and no message is shown.
     */
    override fun saveData() {
        if (isDataModified()) {
            val keypad = keypadProvider.findById(keypadId) as Keypad?

            if (keypad != null && keypad.name != updateViewModel.name) {
                if (updateViewModel.name.isNameValid() && !updateViewModel.isKeypadNameDuplicated()) {
                    updateViewModel.update()
                }
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    override fun shouldShowHelp(): Boolean {
        return updateViewModel.keypad.isTroubled || updateViewModel.keypad.isLost
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    /**
     * Injection has to happen here, before onViewCreated, which calls systemStatusProvider.find().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so the root view gets no layout params from the container. The
        // binding is then attached to that view.
        val view = layoutInflater.inflate(R.layout.fragment_keypad_v4_details, null, false)
        binding = FragmentKeypadV4DetailsBinding.bind(view)
        return view
    }

    companion object

}
