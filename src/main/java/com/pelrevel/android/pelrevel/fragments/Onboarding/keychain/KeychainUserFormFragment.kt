/*
 * Runs the keychain user form during device setup: it creates a new user for the keychain, or
 * shows an existing one read-only with actions to add or remove the keychain. The keychain comes
 * from the activity-scoped DeviceSetupViewModel, so edits to it are seen by the other screens of
 * that activity. updateForm picks the layout branch, and delete callbacks, bus events and the
 * pairing callback call it again after they change the user or the device. Bus subscriptions are
 * live only between onResume and onPause. progressDialog and awaitingNewUser link a started action
 * to the callback or event that finishes it.
 */
package com.pelrevel.android.pelrevel.fragments.Onboarding.keychain

import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialogs.DialogClickListener
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.MultiActionDialogClickListener
import com.pelrevel.android.pelrevel.cards.CheckedChangeHandler
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentKeychainUserFormBinding
import com.pelrevel.android.pelrevel.events.NewUserEvent
import com.pelrevel.android.pelrevel.events.SecurityDevicesKeyChainPairingSuccessEvent
import com.pelrevel.android.pelrevel.events.SecurityDevicesKeychainActionsUpdateEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.UserCreatedEvent
import com.pelrevel.android.pelrevel.events.UserCreationFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.hideKeyboard
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.quarizo.add.QuarizoAddDialogFragment
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.User
import com.pelrevel.android.pelrevel.models.add_device.DeviceSetupViewModel
import com.pelrevel.android.pelrevel.models.add_device.DeviceType
import com.pelrevel.android.pelrevel.rest.user.UserRequest
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.phone.R
import kotlin.jvm.internal.Ref
import javax.inject.Inject

class KeychainUserFormFragment :
    Fragment(),
    UserSelectionListener,
    DeleteViewModelProgressListener,
    UserAddProgressListener,
    QuarizoAddDialogFragment.PairingListener {

    @Inject
    lateinit var userProvider: UserProvider

    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    lateinit var binding: FragmentKeychainUserFormBinding
    lateinit var viewModel: DeviceSetupViewModel

    /**
     * Assigned in updateForm by casting viewModel.device, so the shared device must be a
     * KeychainRemote, or the cast throws.
     */
    lateinit var keychain: DeviceType.KeychainRemote

    lateinit var keychainUpdateViewModel: KeychainUpdateViewModel
    lateinit var keychainRemoveViewModel: KeychainDeleteViewModel

    /**
     * Created only on the new-user branch of updateForm, so it stays uninitialised when an
     * existing user is shown.
     */
    lateinit var keychainNewUserViewModel: KeychainNewUserViewModel

    /**
     * At most one progress dialog is tracked at a time; onDeleteStarted dismisses any earlier one
     * before it shows a new one.
     */
    var progressDialog: BlueProgressDialog? = null

    /**
     * Gates onNewUserEvent and onUsersRefreshFailed. onNewUserEvent and onUserAddFailed set it
     * back to false.
     */
    var awaitingNewUser = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter.
        binding = FragmentKeychainUserFormBinding.inflate(layoutInflater, container)
        return binding.rootLayout
    }

    override fun onPause() {
        super.onPause()
        // Paired with register in onResume, so no events reach this fragment while it is paused.
        BusProvider.instance.unregister(this)
        if (this::keychainUpdateViewModel.isInitialized) {
            keychainUpdateViewModel.reset()
        }
        if (this::keychainRemoveViewModel.isInitialized) {
            keychainRemoveViewModel.unbind()
        }
    }

    override fun onResume() {
        super.onResume()
        BusProvider.instance.register(this)
        // The isInitialized checks guard access if the lifecycle methods run before onCreate has
        // assigned the field.
        if (this::keychainRemoveViewModel.isInitialized) {
            keychainRemoveViewModel.bind()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.hideKeyboard()
        // Safe to call here because onCreate, which sets viewModel, runs before onViewCreated.
        updateForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before any use of userProvider, such as in reloadKeychainUser.
        PelreVelApplication.appComponent.inject(this)
        // Scoped to the activity, so the device object is shared with the other fragments of that
        // activity.
        viewModel = ViewModelProvider(requireActivity()).get(DeviceSetupViewModel::class.java)

        // Both view models get this fragment as their listener, so their progress comes back
        // through the onDelete callbacks below.
        keychainUpdateViewModel = KeychainUpdateViewModel(this)
        keychainRemoveViewModel = KeychainDeleteViewModel(this)

    }

    /**
     * The property keychain already has a JVM getter named getKeychain, so this function is
     * renamed on the JVM to avoid a signature clash.
     */
    @JvmName("currentKeychain")
    fun getKeychain() = keychain

    /**
     * Does nothing when no dialog is tracked. Clearing the field means a repeated call does not
     * dismiss the same dialog twice.
     */
    fun dismissProgressDialog() {
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    /**
     * Re-reads the device on every call, so changes made in onNewUserEvent or reloadKeychainUser
     * show up. If an existing user is null, nothing is bound.
     */
    fun updateForm() {
        keychain = viewModel.device as DeviceType.KeychainRemote

        if (getKeychain().newUser) {

            keychainNewUserViewModel = KeychainNewUserViewModel(requireContext(), this)

            binding.userTypeField.setText(
                UserTypeHelper.getRoleNameById(
                    requireContext(),
                    getKeychain().permissionType
                )
            )

            // Permission types 1 and 2 show the invite group instead of the save button
            val isAdmin = (
                    getKeychain().permissionType == 1 ||
                            getKeychain().permissionType == 2
                    )

            // Example: permissionType 2 hides Save, shows the invite group and sets the code
            // field's IME action to Next. Type 3 shows Save and sets the action to Done.
            val inviteGroup = binding.emailInviteGroup
            val codeField = binding.userCodeField
            val saveButton = binding.saveUserButton

            if(isAdmin) {
                saveButton.visibility = View.GONE
                inviteGroup.visibility = View.VISIBLE
                codeField.imeOptions = EditorInfo.IME_ACTION_NEXT
            } else {
                saveButton.visibility = View.VISIBLE
                inviteGroup.visibility = View.GONE
                codeField.imeOptions = EditorInfo.IME_ACTION_DONE
            }

            // bindUser disables this field, so it must be enabled again and masked when the form
            // goes back to new-user mode.
            codeField.isEnabled = true
            codeField.transformationMethod = PasswordTransformationMethod()

            // Each rebuild hands the listener a new BooleanRef that starts at false.
            binding.showHideCodeButton.setOnClickListener(
                PasswordVisibilityListener(
                    binding,
                    Ref.BooleanRef(),
                    binding.showHideCodeButton,
                    this
                )
            )

            // The same listener class serves both buttons; the last argument is 0 for Save and 1
            // for Invite.
            saveButton.setOnClickListener(
                KeychainSaveClickListener(
                    binding,
                    this,
                    0
                )
            )
            binding.inviteUserButton.setOnClickListener(
                KeychainSaveClickListener(
                    binding,
                    this,
                    1
                )
            )
        } else {
            getKeychain().user?.let { bindUser(it) }
        }
    }

    /**
     * Looks up the stored user by id and reloads both view models with that id. If findById
     * returns null, the keychain's user becomes null and the next updateForm binds nothing.
     */
    fun reloadKeychainUser() {
        getKeychain().user?.let {
            val user = userProvider.findById(it.modelId) as User?
            keychainUpdateViewModel.reload(it.modelId)
            keychainRemoveViewModel.reload(it.modelId)
            getKeychain().user = user
        }
    }

    /**
     * Shows the user read-only. Null names appear as empty text.
     */
    fun bindUser(user: User) = with(binding) {
        // The view models must be reloaded before updateKeychainActions, because it reads
        // userHasKeychain and isPanicEnabled from the update view model.
        keychainUpdateViewModel.reload(user.modelId)
        keychainRemoveViewModel.reload(user.modelId)
        userTypeField.setText(UserTypeHelper.getRoleName(requireContext(), user))
        firstNameField.isEnabled = false
        firstNameField.setText(user.firstName ?: "")
        lastNameField.isEnabled = false
        lastNameField.setText(user.lastName ?: "")

        userCodeField.isEnabled = false
        userCodeField.setText(user.pin)
        userCodeField.transformationMethod = PasswordTransformationMethod()

        binding.showHideCodeButton.setOnClickListener(
            PasswordVisibilityListener(
                Ref.BooleanRef(),
                binding,
                binding.showHideCodeButton,
                this@KeychainUserFormFragment
            )
        )

        updateKeychainActions()
    }

    /**
     * Shows either the remove group, with the panic switch, or the add group, depending on whether
     * the user already has a keychain.
     */
    fun updateKeychainActions() = with(binding) {
        if (keychainUpdateViewModel.userHasKeychain()) {
            keychainAddGroup.visibility = View.GONE
            keychainRemoveGroup.visibility = View.VISIBLE
            // The checked state is set before the new handler is attached, so the loaded value
            // does not reach that handler.
            panicModeSwitch.isChecked = keychainUpdateViewModel.isPanicEnabled
            panicModeSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this@KeychainUserFormFragment, 5))
            // Action code 1 is for removal and 0 for adding; onOk uses 2 for the Next button.
            removeKeychainButton.setOnClickListener(
                KeychainFormActionListener(
                    this@KeychainUserFormFragment,
                    1
                )
            )
        } else {
            keychainRemoveGroup.visibility = View.GONE
            keychainAddGroup.visibility = View.VISIBLE
            addKeychainButton.setOnClickListener(
                KeychainFormActionListener(
                    this@KeychainUserFormFragment,
                    0
                )
            )
        }
    }

    /**
     * Reloads the user from the provider first so that updateForm sees its state after deletion,
     * then notifies other subscribers.
     */
    override fun onDeleteCompleted() {
        dismissProgressDialog()
        reloadKeychainUser()
        updateForm()
        BusProvider.instance.post(SecurityDevicesKeychainActionsUpdateEvent())
    }

    override fun onDeleteFailed(message: String?) {
        dismissProgressDialog()
        reloadKeychainUser()
        updateForm()
        // No failure event is posted when the message is null.
        message?.let { BusProvider.instance.post(SetConfigFailedEvent(it)) }
    }

    override fun onDeleteStarted() {
        progressDialog?.dismiss()
        // Shown before the removal request so that the completion or failure callback has a dialog
        // to dismiss.
        progressDialog = BlueProgressDialog(requireContext())
        progressDialog?.show()
        keychainRemoveViewModel.requestKeychainRemoval()
    }

    /**
     * Handled only while a new user is awaited, so NewUserEvents from elsewhere leave this form
     * unchanged.
     */
    @Subscribe
    fun onNewUserEvent(event: NewUserEvent) {
        if(awaitingNewUser) {
            awaitingNewUser = false
            with(viewModel.device as DeviceType.KeychainRemote) {
                user = event.user
                // With newUser false, updateForm takes the existing-user branch and binds the new
                // user. Save and invite are hidden by hand, because that branch never resets them.
                newUser = false
                existingUser = true
                permissionType = event.user.role
                ToastHelper.showSuccess(
                    getString(R.string.successfully_added_a_new_user)
                )
                binding.saveUserButton.visibility = View.GONE
                binding.emailInviteGroup.visibility = View.GONE
                updateForm()
                dismissProgressDialog()
            }
        }
    }

    override fun onOk() {
        // On large screens a non-cancelable dialog form is shown; otherwise the Next button is
        // revealed. The Next listener is set in both cases.
        if (ApplicationStateManager.sharedInstance.isLargeScreen) {
            KeychainUserFormDialogFragment().apply {
                isCancelable = false
            }.show(parentFragmentManager, KeychainUserFormDialogFragment::class.java.simpleName)
        } else {
            binding.nextButton.visibility = View.VISIBLE
        }
        updateForm()
        binding.nextButton.setOnClickListener(
            KeychainFormActionListener(
                this@KeychainUserFormFragment,
                2
            )
        )
        // The user id may be null when the keychain has no user.
        BusProvider.instance.post(SecurityDevicesKeyChainPairingSuccessEvent(getKeychain().user?.modelId))
    }

    @Subscribe
    override fun onUserAddCompleted(event: UserCreatedEvent) {

    }

    @Subscribe
    override fun onUserAddFailed(event: UserCreationFailedEvent) {
        // Clearing the flag makes any later NewUserEvent for this attempt be ignored.
        awaitingNewUser = false
        dismissProgressDialog()
        ToastHelper.showWarning("Unable to add new User. Try again.")
    }

    /**
     * Asks for confirmation first. The Yes listener carries the request, and No uses dialog code
     * 29.
     */
    override fun onUserAddStarted(user: UserRequest) {
        val message = getString(
            R.string.add_user_verify_dialog_format,
            user.firstName,
            UserTypeHelper.getRoleNameById(
                requireContext(),
                user.role
            )
        )

        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("")
        dialog.setMessage(message)
        dialog.setPositiveButton(R.string.yes, MultiActionDialogClickListener(9, this, user))
        dialog.setNegativeButton(R.string.no, DialogClickListener(29))
        val d = dialog.create()
        d.setOnShowListener(DialogShowListener(d, 1))
        d.show()
    }

    /**
     * Each message is followed by a blank line; for example, ["A", "B"] becomes "A\n\nB\n\n".
     */
    override fun onUserFormValidationFailed(errorMessages: ArrayList<String>) {
        val builder = StringBuilder()
        errorMessages.forEach {
            builder.appendLine(it).appendLine()
        }
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("Error")
        dialog.setMessage(builder.toString())
        dialog.setPositiveButton(getString(R.string.ok), DialogClickListener(28))
        dialog.create().show()
    }

    override fun onUserSelected(user: User?) {
        // A null selection leaves the form unchanged.
        user?.let { bindUser(it) }
    }

    @Subscribe
    fun onUserUpdatedEvent(event: UserUpdatedEvent) {
        // Only the keychain actions are refreshed; the name and code fields keep their earlier
        // values.
        reloadKeychainUser()
        updateKeychainActions()
    }

    @Subscribe
    fun onUsersRefreshFailed(event: UserUpdateFailedEvent) {
        // The flag is not cleared here, so a later NewUserEvent is still accepted.
        if (awaitingNewUser) {
            dismissProgressDialog()
            AlertDialog.Builder(requireContext()).apply {
                setTitle(getString(R.string.error))
                setMessage(getString(R.string.failed_to_communicate_with_server_please_try_again))
                setPositiveButton(getString(R.string.ok), DialogClickListener(27))
            }.create().show()
        }
    }
}
