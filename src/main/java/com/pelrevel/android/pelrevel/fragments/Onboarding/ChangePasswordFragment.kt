/*
 * Lets the user change their password from settings. The three text fields drive live validation
 * that shows or hides the settings activity's Save button, and saveData runs the final checks
 * before passing the three values to UpdatePasswordViewModel. Every edit to any field re-runs
 * saveButtonEnabled through saveStateChange. Edits to the new password also re-render the
 * instruction text from the current PasswordHelper messages. Dependencies are injected in
 * onViewCreated and both view models are lazy, so neither may be read before injection. A visible
 * progress bar marks a request in flight and blocks a second submission, and the result arrives
 * through isPasswordChanged.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.databinding.FragmentChangePasswordBinding
import com.pelrevel.android.pelrevel.extensions.highlightKeywords
import com.pelrevel.android.pelrevel.extensions.ignoreEditTextHint
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BaseFragment
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.models.UpdatePasswordViewModel
import com.pelrevel.android.pelrevel.models.UpdatePasswordViewModelContract
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.PasswordHelper
import com.pelrevel.phone.R
import javax.inject.Inject

class ChangePasswordFragment : BaseFragment(), NavBarSaveContract {

    val binding by lifecycleViewBinding {
        FragmentChangePasswordBinding.bind(
            layoutInflater.inflate(R.layout.fragment_change_password, null, false)
        )
    }
    /**
     * Captures the layout's original instruction text on first use. Every later call to
     * highlightKeywords then starts from that unchanged text, not from a copy that was already
     * altered.
     */
    private val passwordInstructions by lazy { binding.stepInstruction.text.toString() }

    @Inject
    lateinit var permanentPreferenceProvider: PermanentPreferenceProvider

    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    /**
     * Lazy because systemStatusProvider is only set by the injection in onViewCreated. Resolving
     * this earlier would throw for an uninitialized lateinit property.
     */
    private val updatePasswordViewModel: UpdatePasswordViewModelContract by lazy {
        val factory = UpdatePasswordViewModel.UpdatePasswordViewModelFactory(systemStatusProvider)
        ViewModelProvider(
            this,
            factory
        ).get(UpdatePasswordViewModel::class.java)
    }
    /**
     * The factory reads the injected permanentPreferenceProvider, so this is only usable after
     * onViewCreated has injected the fragment.
     */
    val biometricViewModel: BiometricViewModel by lazy {
        val factory = BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)
        ViewModelProvider(
            this,
            factory
        ).get(BiometricViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the view model is first read on the next line, because its factory needs
        // the injected systemStatusProvider.
        PelreVelApplication.appComponent.inject(this)
        updatePasswordViewModel.isPasswordChanged
            .observe(viewLifecycleOwner, ChangePasswordObserver(this))
        binding.run {
            currentPassword.ignoreEditTextHint()
            password.ignoreEditTextHint()
            verifyPassword.ignoreEditTextHint()
            currentPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    saveStateChange()
                }
            })
            password.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // The new password is checked against the username on every edit. An empty
                    // message list counts as passing, here and in saveButtonEnabled.
                    val password = s.toString()
                    val username = CredentialManager.getUsername()
                    showPasswordInstructions(
                        PasswordHelper.getPasswordErrorMessages(
                            password,
                            username
                        )
                    )
                    saveStateChange()
                }
            })
            verifyPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    saveStateChange()
                }
            })
        }
        // Syncs the Save button once with the initial field contents, since the watchers only fire
        // on later edits.
        saveStateChange()
    }

    private fun showPasswordInstructions(passwordIssues: ArrayList<String>) {
        binding.stepInstruction.text = passwordInstructions.highlightKeywords(passwordIssues.toTypedArray())
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Enabling needs a non-empty current password and a new password with no PasswordHelper
     * messages; the verify field is not consulted. For example, current "a" plus a passing new
     * password shows Save even with verify empty, and saveData then reports the missing value.
     */
    override fun saveButtonEnabled(): Boolean {
        val currentPassword = binding.currentPassword.text
        if (currentPassword?.isNotEmpty() == true) {
            val password = binding.password.text.toString()
            val username = CredentialManager.getUsername()
            if ((PasswordHelper.getPasswordErrorMessages(password, username)).isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * When the host is not a SettingsActivity, both safe casts yield null and the button is left
     * as it is.
     */
    private fun saveStateChange() {
        if (saveButtonEnabled()) {
            (activity as? SettingsActivity)?.showSaveButton()
        } else {
            (activity as? SettingsActivity)?.binding?.navBar?.hideSaveButton()
        }
    }

    override fun saveData() {
        val currentPassword = binding.currentPassword.text.toString()
        val password = binding.password.text.toString()
        val verifyPassword = binding.verifyPassword.text.toString()

        // Checks run in stages: first the missing fields, then the match test only if all three
        // are filled, then the password rule only if the two new values match. The dialog
        // therefore shows errors from the first failing stage only.
        val errors = arrayListOf<String>()
        if (currentPassword.isEmpty()) {
            errors.add(getString(R.string.onboarding_current_password_required))
        }
        if (password.isEmpty()) {
            errors.add(getString(R.string.onboarding_new_password_required))
        }
        // Only the verify field is trimmed here. A verify value of spaces counts as missing, while
        // a new password of spaces passes this stage.
        if (verifyPassword.trim().isEmpty()) {
            errors.add(getString(R.string.onboarding_verify_password_required))
        }

        if (errors.isEmpty()) {
            if (password != verifyPassword) {
                errors.add(getString(R.string.onboarding_password_verification_failed))
            }
            if (errors.isEmpty()) {
                val username = CredentialManager.getUsername()
                // Validating verifyPassword is the same as validating the new password, since the
                // two are equal at this point.
                if (!PasswordHelper.isValidPassword(verifyPassword, username)) {
                    errors.add(getString(R.string.invalid_password_instruction))
                }
            }
        }

        if (errors.isEmpty()) {
            // A request is already in progress
            if (binding.progressBar.isVisible) return

            // Shown before the call, so a repeated tap while the request runs returns at the check
            // above.
            binding.progressBar.isVisible = true
            updatePasswordViewModel.updatePassword(
                binding.currentPassword.text.toString(),
                binding.password.text.toString(),
                binding.verifyPassword.text.toString()
            )
        } else {
            ErrorDialogFragment.showErrors(activity, errors)
            val username = CredentialManager.getUsername()
            // After the dialog, the instruction text is re-rendered from the current new password,
            // so it matches what was just rejected.
            showPasswordInstructions(PasswordHelper.getPasswordErrorMessages(binding.password.text.toString(), username))
        }
    }

    override fun isDataModified(): Boolean {
        return false
    }

    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return true
    }

    companion object
}
