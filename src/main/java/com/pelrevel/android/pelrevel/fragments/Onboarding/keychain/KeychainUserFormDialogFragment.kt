/*
 * Shows the user tied to the keychain remote in the shared DeviceSetupViewModel as a read-only,
 * non-cancelable wide dialog. The dialog has a masked user code, a panic-mode switch and a Next
 * button. onCreate injects dependencies, takes the activity-scoped setup view model and builds a
 * KeychainUpdateViewModel; onViewCreated then loads the user's keychain into it and wires the
 * controls. Panic switch changes go straight to the server through that view model, while Next
 * either jumps to the summary or completes the form. The dialog is on the event bus from onStart
 * until its view is destroyed, when the update view model is also reset.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.ClickDispatcher

import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserFormBinding
import com.pelrevel.android.pelrevel.extensions.applyFragmentDefaults
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R

import javax.inject.Inject

class KeychainUserFormDialogFragment : DialogFragment() {

    lateinit var binding: FragmentKeychainUserFormBinding

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    /**
     * Created in onCreate for this dialog and reset in onDestroyView.
     */
    lateinit var keychainUpdateViewModel: KeychainUpdateViewModel
    /**
     * Activity-scoped, so the device chosen earlier in the setup is visible here.
     */
    lateinit var viewModel: DeviceSetupViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentKeychainUserFormBinding.inflate(layoutInflater, container)
        return binding.rootLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.instance.unregister(this)
        // Reset closes any disarm prompt or keypad left open by the panic switch.
        if (::keychainUpdateViewModel.isInitialized) {
            keychainUpdateViewModel.reset()
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onDestroyView.
        BusProvider.instance.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        applyFragmentDefaults()

        // The setup's device must be a keychain remote; any other type makes this cast throw.
        val device = viewModel.device as DeviceType.KeychainRemote
        val user = device.user

        // With no user, nothing is filled in and Next is neither shown nor wired here.
        if (user != null){
            // Must run before userHasKeychain and isPanicEnabled below, which read the keychain it
            // caches.
            keychainUpdateViewModel.reload(user.modelId)

            // User type
            val role = UserTypeHelper.getRoleName(requireContext(), user)
            binding.userTypeField.setText(role)

            // First name
            binding.firstNameField.apply {
                this.isEnabled = false
                this.setText(user.firstName ?: "")
            }

            // Last name
            binding.lastNameField.apply {
                this.isEnabled = false
                this.setText(user.lastName ?: "")
            }

            // Usercode
            var isUserCodeVisible = false
            binding.userCodeField.apply {
                this.isEnabled = false
                this.setText(user.pin)
                // Masked by default; each button press flips between no transformation and the
                // mask.
                this.transformationMethod = PasswordTransformationMethod()
            }

            binding.showHideCodeButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isUserCodeVisible = !isUserCodeVisible
                    binding.showHideCodeButton.apply {
                        text =
                            if (isUserCodeVisible) getString(R.string.hide_code)
                            else getString(R.string.show_code)
                        binding.userCodeField.transformationMethod = if (isUserCodeVisible) null
                        else PasswordTransformationMethod()
                    }
                }
            })

            // Keychain panic mode
            if (keychainUpdateViewModel.userHasKeychain()){
                // The panic group appears only when the user has a cached keychain.
                binding.keychainRemoveGroup.visibility = View.VISIBLE
                binding.panicModeSwitch.apply {
                    // Set before the listener is attached, so the initial state sends no update.
                    isChecked = keychainUpdateViewModel.isPanicEnabled
                    // Each toggle sends an update at once, behind a disarm prompt if the system is
                    // armed.
                    setOnCheckedChangeListener { buttonView, isChecked -> keychainUpdateViewModel.setPanicEnabled(isChecked) }
                }
            }

            // Next
            binding.nextButton.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    // On an update, Next goes to the summary. Otherwise the form is complete and
                    // the setup goes on to its next step.
                    if (viewModel.isUpdate){
                        viewModel.navigate(R.id.nav_keychain_form_fragment, R.id.nav_summary_fragment)
                    }
                    else {
                        ClickDispatcher(this@KeychainUserFormDialogFragment, 20).onClick(it)
                    }
                }
            }
        }
    }

    /**
     * The form only shows the user, so completing it closes the dialog before the setup moves on
     * (ClickDispatcher type 20).
     */
    fun completeForm() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PelreVelApplication.appComponent.inject(this)
        // Frameless with the wide dialog style; because it is not cancelable, only code such as
        // completeForm closes it.
        setStyle(STYLE_NO_FRAME, R.style.DialogWide)
        isCancelable = false
        // Scoped to the activity so the setup's device, update flag and navigation are shared.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)
        // Built after injection so that onViewCreated finds it ready.
        keychainUpdateViewModel = KeychainUpdateViewModel(this)
    }
}
