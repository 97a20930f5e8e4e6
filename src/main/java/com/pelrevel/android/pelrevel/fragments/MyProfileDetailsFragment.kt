/*
 * Settings screen where the logged-in user edits name, phone, email, notification switches and
 * carrier, with rows for password, username, security question, MFA and trusted devices. onStart
 * registers the bus subscribers and requests user info. LoggedInUserUpdatedEvent fills the form
 * and saves mobileAddressTypeId, which PhoneCarrierRequestSuccessEvent then uses to preselect a
 * carrier. Saving runs validateAndSave and then submitProfileUpdate, and the save events close the
 * screen or warn. A photo from the camera or gallery is cropped to a square and uploaded, and
 * ProfilePhotoUploadResult handles the reply. Two view models drive the biometric and
 * delete-account controls through LiveData.
 */
package com.pelrevel.android.pelrevel.fragments

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.BiometricCallbackResult
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.SettingsActivity
import com.pelrevel.android.pelrevel.dagger.providers.UserProvider
import com.pelrevel.android.pelrevel.databinding.FragmentMyProfileBinding
import com.pelrevel.android.pelrevel.events.LoggedInUserUpdateFailedEvent
import com.pelrevel.android.pelrevel.events.LoggedInUserUpdatedEvent
import com.pelrevel.android.pelrevel.events.MyProfileSaveFailedEvent
import com.pelrevel.android.pelrevel.events.MyProfileSavedEvent
import com.pelrevel.android.pelrevel.events.PhoneCarrierRequestSuccessEvent
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.events.SettingsDetailFragmentChangedEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.extensions.isValidEmail
import com.pelrevel.android.pelrevel.fragments.Onboarding.ChangePasswordFragment
import com.pelrevel.android.pelrevel.fragments.mfa.TrustedDevicesEntityFragment
import com.pelrevel.android.pelrevel.fragments.mfa.VerifiedMethodsEntityFragment
import com.pelrevel.android.pelrevel.helpers.RestHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.manager.CredentialManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.MyProfileViewModel
import com.pelrevel.android.pelrevel.models.MyProfileViewModelFactory
import com.pelrevel.android.pelrevel.models.NetworkResponse
import com.pelrevel.android.pelrevel.models.helpers.PhoneTextWatcher
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModel
import com.pelrevel.android.pelrevel.models.mfa.BiometricViewModelContract
import com.pelrevel.android.pelrevel.rest.user.Carrier
import com.pelrevel.android.pelrevel.rest.user.PostMyProfilePhotoRequest
import com.pelrevel.android.pelrevel.rest.user.UserContact
import com.pelrevel.android.pelrevel.settings.FcmRegisteredDeviceProvider
import com.pelrevel.android.pelrevel.settings.PermanentPreferenceProvider
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.TextUtils
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.utils.photoPicker.PhotoPicker
import com.pelrevel.phone.R
import com.yalantis.ucrop.UCrop

import timber.log.Timber

import java.io.File

import javax.inject.Inject

class MyProfileDetailsFragment : Fragment(), PhotoSourceSelectionDialogFragment.SelectFacialRecognitionPhotoListener, NavBarSaveContract {
    @Inject lateinit var fcmPreferenceProvider: FcmRegisteredDeviceProvider
    @Inject lateinit var permanentPreferenceProvider: PermanentPreferenceProvider
    @Inject lateinit var restHelper : RestHelper
    @Inject lateinit var userProvider: UserProvider
    @Inject lateinit var userTypeHelper: UserTypeHelper

    /**
     * Carrier id from the loaded profile, or 0 until LoggedInUserUpdatedEvent arrives or when the
     * profile has none. It preselects the spinner row and is the fallback carrier on save.
     */
    var mobileAddressTypeId = 0
    var isInitialized = false
    val binding: FragmentMyProfileBinding by lifecycleViewBinding {
        FragmentMyProfileBinding.inflate(layoutInflater)
    }
    override fun showOnTablet(): Boolean = true
    /**
     * Read once when the fragment is constructed; when false, highlightSelectedOption does
     * nothing.
     */
    internal val isSelectionHighlightEnabled = ApplicationStateManager.getInstance().isLargeScreen
    /**
     * Lazy, so it is built on first use, after onCreate has injected permanentPreferenceProvider;
     * touching it earlier would throw on the uninitialized lateinit.
     */
    val biometricsViewModel: BiometricViewModelContract by lazy {
        ViewModelProvider(this, BiometricViewModel.BiometricViewModelFactory(permanentPreferenceProvider)).get(BiometricViewModel::class.java)
    }
    /**
     * Same lazy rule: fcmPreferenceProvider and permanentPreferenceProvider must be injected
     * first.
     */
    val myProfileViewModel: MyProfileViewModel by lazy {
        ViewModelProvider(this, MyProfileViewModelFactory(fcmPreferenceProvider, permanentPreferenceProvider)).get(MyProfileViewModel::class.java)
    }
    /**
     * Assigned in onCreate: the crop launcher uploads the cropped file, the camera launcher starts
     * cropping, and the permission launcher retries launchCamera.
     */
    lateinit var resultUCropIntent: ActivityResultLauncher<Intent>
    lateinit var resultCameraIntent: ActivityResultLauncher<Intent>
    lateinit var resultCameraPermission: ActivityResultLauncher<String>
    /**
     * Camera capture and cropping all read and write one file, profile_image_temp.jpg, in this
     * cache directory.
     */
    internal val cacheDirPath = PelreVelApplication.getInstance().cacheDir.absolutePath
    /**
     * Shown while deleting the account or uploading a photo; the delete observer, onStop and
     * ProfilePhotoUploadResult dismiss it.
     */
    val progressDialog: BlueProgressDialog by lazy {
        BlueProgressDialog(requireContext()) }
    /**
     * Keeps the formatting state of phoneEditText; validateAndSave reads its isValid.
     */
    private val phoneTextWatcher = PhoneTextWatcher()
    /**
     * Created and registered during construction, before onCreate. A picked image goes straight to
     * cropping, and permission results are only logged.
     */
    private val photoPicker = PhotoPicker
        .create(
            { uri->
                ApplicationStateManager.getInstance().setMaintainConnectionOnBackground(false)
                startCrop(uri) },
            {
                Timber.d("permissionResult $it")
            }
        )
        .also { it.register(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because the lazy view models and every @Inject field used later depend
        // on it.
        PelreVelApplication.getAppComponent().inject(this)
        resultUCropIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val resultData: Intent? = it.data
            // With no result data or no UCrop output Uri, as when the crop is cancelled, nothing
            // is uploaded.
            if (resultData != null) {
                UCrop.getOutput(resultData)?.let { croppedImageUri ->
                    processProfilePhoto(croppedImageUri)
                }
            }
        }
        resultCameraIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Reset whatever the result code, since launchCamera set the flag to true just before
            // leaving.
            ApplicationStateManager.getInstance().setMaintainConnectionOnBackground(false)
            if (it.resultCode == Activity.RESULT_OK) {
                // The camera wrote into this file through EXTRA_OUTPUT, and cropping then
                // overwrites the same file.
                val file = File(cacheDirPath, "profile_image_temp.jpg")
                startCrop(Uri.fromFile(file))
            }
        }
        resultCameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // On grant, launchCamera runs again and now takes its granted branch; a denial does
            // nothing.
            if (it) {
                launchCamera()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding.phoneEditText.apply {
            phoneTextWatcher.setParentEditText(this)
            // Removing before adding leaves a single registration of the watcher if onCreateView
            // runs again on the same EditText.
            removeTextChangedListener(phoneTextWatcher)
            addTextChangedListener(phoneTextWatcher)
        }

        // Tablets get no upload button, so the photo cannot be changed from here on them.
        if (ApplicationStateManager.getInstance().isTablet) {
            binding.uploadPhotoButton.visibility = View.GONE }

        ApiManager.getInstance().getMyProfilePhoto(CredentialManager.getInstance().uid)
        binding.apply {
            // The ?. leaves nothing wired when the layout has no closeBtn; a tap posts
            // CloseSettingsEvent.
            root.findViewById<View>(R.id.closeBtn)
                ?.setOnClickListener { BusProvider.getInstance().post(SettingsEvents.CloseSettingsEvent()) }
            // Every row gets a MyProfileDetailsClickListener with its own number, from 1 to 6.
            changePwdLayout.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 1))
            // A username change is offered only when the current username is not a valid email;
            // otherwise the row keeps the layout's visibility and gets no listener.
            if (!CredentialManager.getInstance().username.isValidEmail()) {
                changeUsernameLayout.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 2))
                changeUsernameLayout.visibility = View.VISIBLE
            }
            securityQuestionLayout.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 3))
            uploadPhotoButton.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 4))
            mfaLayout.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 5))
            trustedDevicesLayout.setOnClickListener(MyProfileDetailsClickListener(this@MyProfileDetailsFragment, 6))
        }
        // Applied once here and again on each SettingsDetailFragmentChangedEvent.
        highlightSelectedOption()

        if (biometricsViewModel.isBiometricsAvailableOnDevice()) {
            // The switch starts from the stored preference. Turning it on asks the view model to
            // enable biometrics with the activity, and turning it off disables them.
            binding.biometricSwitch.isChecked = biometricsViewModel.isBiometricsEnabledByUser()
            // Held in a val so the observers can detach and reattach this exact listener.
            val biometricSwitchListener = CompoundButton.OnCheckedChangeListener { _, isChecked -> if (isChecked) {
                biometricsViewModel.setBiometricsEnabledByUser(requireActivity(), true) } else {
                biometricsViewModel.disableBiometrics() }
            }
            binding.biometricSwitch.setOnCheckedChangeListener(biometricSwitchListener)
            biometricsViewModel.biometricEnableResult.observe(viewLifecycleOwner) { networkResponse ->
                when (networkResponse) {
                    is BiometricCallbackResult.Success -> {
                        ToastHelper.showSuccess(getString(R.string.fingerprint_authentication_enabled))
                    }
                    is BiometricCallbackResult.Error -> {
                        // Revert with the listener detached; otherwise isChecked = false would
                        // fire it and call disableBiometrics for a feature that was never enabled.
                        binding.biometricSwitch.setOnCheckedChangeListener(null)
                        binding.biometricSwitch.isChecked = false
                        binding.biometricSwitch.setOnCheckedChangeListener(biometricSwitchListener)
                        ToastHelper.showWarningResource(R.string.fingerprint_authentication_could_not_be_enabled)
                    } else -> { }
                }
            }
            biometricsViewModel.biometricDisableResult.observe(viewLifecycleOwner) { networkResponse ->
                when (networkResponse) {
                    is BiometricCallbackResult.Success -> {
                        ToastHelper.showSuccess(getString(R.string.fingerprint_authentication_disabled))
                    }
                    is BiometricCallbackResult.Error -> {
                        // Same silent revert: a failed disable turns the switch back on without
                        // calling setBiometricsEnabledByUser again.
                        binding.biometricSwitch.setOnCheckedChangeListener(null)
                        binding.biometricSwitch.isChecked = true
                        binding.biometricSwitch.setOnCheckedChangeListener(biometricSwitchListener)
                        ToastHelper.showWarningResource(R.string.fingerprint_authentication_could_not_be_disabled)
                    } else -> { }
                }
            }
        } else {
            // When biometrics are unavailable on the device, the switch is locked and any stored
            // biometric setting is cleared.
            binding.biometricSwitch.isEnabled = false
            biometricsViewModel.disableBiometrics()
        }

        val myUser = userProvider.findMyUser()
        // Deletion is offered only when the stored user exists and has role 0; a null user hides
        // the button.
        if (myUser != null && myUser.role == 0) {
            // Loading shows the progress dialog. Success turns biometrics off before logging out.
            // Error shows response.data as a string resource id, or delete_account_failed when
            // data is null.
            myProfileViewModel.deleteAccountResponse.observe(viewLifecycleOwner) { response ->
                when (response) {
                    is NetworkResponse.Success -> {
                        biometricsViewModel.disableBiometrics()
                        progressDialog.dismiss()
                        myProfileViewModel.logoutAccount()
                    }
                    is NetworkResponse.Error -> {
                        progressDialog.dismiss()
                        ToastHelper.showWarningResource(response.data as Int? ?: R.string.delete_account_failed)
                    }
                    is NetworkResponse.Loading -> {
                        progressDialog.show()
                    }
                    else -> { }
                }
            }
            binding.deleteAccountButton.visibility = View.VISIBLE
            // The dialog's Delete button calls deleteAccount, whose states arrive at the observer
            // above.
            binding.deleteAccountButton.setOnClickListener { DeleteAccountDialogFunction(this).invoke() }
        } else {
            binding.deleteAccountButton.visibility = View.GONE
        }

        return binding.root
    }

    /**
     * The nav bar Save runs the same validation. The other contract answers are fixed, so Save
     * stays enabled and the form never reports changes.
     */
    override fun saveData() { validateAndSave() }

    override fun shouldShowHelp() = false

    override fun saveButtonEnabled() = true

    override fun canSave() = true

    override fun isDataModified() = false

    override fun onStop() {
        super.onStop()
        // Unregistered so no @Subscribe handler touches the view while stopped.
        BusProvider.getInstance().unregister(this)
        progressDialog.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Registering before the user-info request puts the subscribers in place before reply
        // events are posted; the photo is reloaded on every start.
        BusProvider.getInstance().register(this)
        ApiManager.getInstance().requestLoggedInUserInfo()
        loadProfilePhoto()
    }

    /**
     * Clears the tint on four rows, then tints the one whose fragment the SettingsActivity shows;
     * any other host or fragment leaves all four untinted.
     */
    private fun highlightSelectedOption() {
        if (isSelectionHighlightEnabled) {
            binding.apply {
                changePwdLayout.backgroundTintList = null
                securityQuestionLayout.backgroundTintList = null
                mfaLayout.backgroundTintList = null
                trustedDevicesLayout.backgroundTintList = null
                val s = activity as? SettingsActivity
                val current: View? = when (s?.detailFragment) {
                    is ChangePasswordFragment -> changePwdLayout
                    is ChangeSecurityQuestionFragment -> securityQuestionLayout
                    is VerifiedMethodsEntityFragment -> mfaLayout
                    is TrustedDevicesEntityFragment -> trustedDevicesLayout
                    else -> null
                }
                if (current != null) {
                    current.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(current.context, R.color.my_profile_selected_option_color))
                }
            }
        }
    }

    /**
     * A null userContactInfo clears the text fields and turns every switch off, since null == true
     * is false; mobileAddressTypeId then falls back to 0.
     */
    @Subscribe fun onLoggedInUserUpdatedEvent(event: LoggedInUserUpdatedEvent) {
        binding.firstNameEditText.setText(event.userContact.userContactInfo?.firstName)
        binding.lastNameEditText.setText(event.userContact.userContactInfo?.lastName)
        binding.phoneEditText.setText(event.userContact.userContactInfo?.phone)
        binding.emailEditText.setText(event.userContact.userContactInfo?.email)
        binding.pushNotificationSwitch.isChecked = event.userContact.userContactInfo?.isNotifyDevice == true
        binding.emailNotificationSwitch.isChecked = event.userContact.userContactInfo?.isNotifyEmail == true
        binding.smsNotificationSwitch.isChecked = event.userContact.userContactInfo?.isNotifyPhone == true
        mobileAddressTypeId = event.userContact.userContactInfo?.mobileAddressTypeId ?: 0
        // mobileAddressTypeId is already set above, which onPhoneCarrierRequestSuccessEvent needs
        // to preselect the spinner row.
        ApiManager.getInstance().phoneCarriersRequest
    }

    @Subscribe fun onLoggedInUserUpdateFailedEvent(event: LoggedInUserUpdateFailedEvent) { }

    /**
     * Checks every field and collects all messages rather than stopping at the first. An empty
     * first name plus an invalid phone gives one dialog with both texts, each followed by a blank
     * line. Nothing is saved while any error remains.
     */
    internal fun validateAndSave() {
        val errors = mutableListOf<String>()
        val firstName = binding.firstNameEditText.text.toString()
        val lastName = binding.lastNameEditText.text.toString()
        val phone = binding.phoneEditText.text.toString()
        // Only email is trimmed before checking; names are checked raw, which still passes because
        // space is allowed, and submitProfileUpdate trims them.
        val email = binding.emailEditText.text.toString().trim()
        if (firstName.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_first_name_required))
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", firstName)) {
            errors.add(getString(R.string.invalid_first_name))
        }
        if (lastName.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_last_name_required))
        } else if (!TextUtils.matchesRegex("^[A-Za-z0-9 ._+'-]*$", lastName)) {
            errors.add(getString(R.string.invalid_last_name))
        }
        if (phone.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_phone_number_required))
        } else if (!phoneTextWatcher.isValid) {
            errors.add(getString(R.string.invalid_phone))
        }
        if (email.isEmpty()) {
            errors.add(getString(R.string.onboarding_user_email_required))
        } else if (!TextUtils.isNonWebUrl(email)) {
            errors.add(getString(R.string.email_address_invalid)) }
        if (errors.isNotEmpty()) {
            val message = StringBuilder()
            errors.forEach { errorMessage ->
                message.append(errorMessage).append("\n\n")
            }
            AlertDialog
                .Builder(context)
                .setTitle(getString(R.string.error))
                .setMessage(message.toString())
                .setPositiveButton(getString(R.string.ok)) { _, _ -> }
                .create()
                .show()
        } else if (binding.pushNotificationSwitch.isChecked && binding.emailNotificationSwitch.isChecked && binding.smsNotificationSwitch.isChecked) {
            submitProfileUpdate()
        } else {
            // Ask for confirmation when any notification channel is turned off
            AlertDialog
                .Builder(requireActivity())
                .setCancelable(false)
                .setMessage(getString(R.string.are_you_sure))
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    submitProfileUpdate()
                }
                .setNegativeButton(getString(R.string.no)) { _, _ ->
                }
                .show()
        }
    }

    internal fun submitProfileUpdate() {
        // The phone is sent through StringUtils.digitsOnly, not as formatted in the field.
        val adaptivePhoneNumber = StringUtils.digitsOnly(binding.phoneEditText.text.toString())
        // Argument order follows UserContactInfo's constructor: names, email, phone, then the
        // email, SMS and push switches. The carrier is the spinner's selected item id, or
        // mobileAddressTypeId when nothing is selected.
        val userInfo = UserContact.UserContactInfo(
            binding.firstNameEditText.text.toString().trim(),
            binding.lastNameEditText.text.toString().trim(),
            binding.emailEditText.text.toString().trim(),
            adaptivePhoneNumber,
            binding.emailNotificationSwitch.isChecked,
            binding.smsNotificationSwitch.isChecked,
            binding.pushNotificationSwitch.isChecked,
            (binding.carrierSpinner.selectedItem as Carrier?)?.id ?: mobileAddressTypeId
        )

        val userContact = UserContact().also { userContact ->
            userContact.userContactInfo = userInfo
        }

        // Saved and save-failed events are handled by the subscribers below.
        ApiManager.getInstance().updateMyProfileRequest(userContact)
    }

    /**
     * Preselects the carrier whose id equals mobileAddressTypeId; the last match wins. With ids
     * [3, 7, 9] and mobileAddressTypeId 7, position 1 is selected. With no match, index 0 is
     * selected, and a later save sends that carrier's id.
     */
    @Subscribe fun onPhoneCarrierRequestSuccessEvent(event: PhoneCarrierRequestSuccessEvent) {
        val carriers = event.phoneCarrierResponse.smsGatewayList.list
        var currentCarrierPosition = 0
        for (i in carriers.indices) {
            if (carriers[i].id == mobileAddressTypeId) {
                currentCarrierPosition = i
            }
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_textview, carriers)
        adapter.setDropDownViewResource(R.layout.spinner_textview)
        binding.carrierSpinner.adapter = adapter
        binding.carrierSpinner.setSelection(currentCarrierPosition)
    }

    @Subscribe fun onMyProfileUpdateFailedEvent(event: MyProfileSaveFailedEvent) {
        ToastHelper.showWarning(event.message)
    }

    /**
     * A successful save closes the settings screen and shows a toast.
     */
    @Subscribe fun onMyProfileUpdatedEvent(event: MyProfileSavedEvent?) {
        BusProvider.getInstance().post(SettingsEvents.CloseSettingsEvent())
        ToastHelper.showSuccess(getString(R.string.profile_information_saved_success))
    }

    @Subscribe fun onProfilePhotoUpdatedEvent(event: ProfilePhotoUpdatedEvent) {
        // Events for other users are ignored.
        if (event.uid == CredentialManager.getInstance().uid) { loadProfilePhoto() }
    }

    @Subscribe fun onSettingsDetailFragmentChangedEvent(event: SettingsDetailFragmentChangedEvent) { highlightSelectedOption() }

    /**
     * Uses the stored bitmap at normal_profile_photo_size. Without one it falls back to the avatar
     * for the user's type, and if the user isn't found either, the image view stays as it is.
     */
    private fun loadProfilePhoto() {
        val currentUid = CredentialManager.getInstance().uid
        ProfilePhotoHandler
            .loadProfileImage(resources.getDimensionPixelSize(R.dimen.normal_profile_photo_size), currentUid)
            ?.let { binding.profileImageView.setImageBitmap(it) }
            ?: userProvider.findMyUser()?.let { binding.profileImageView.setImageResource(UserTypeHelper.getUserAvatarRes(it)) }
    }

    private fun processProfilePhoto(imageUri: Uri) {
        // The crop output is a file Uri, so its path is decoded; a failed decode returns before
        // the progress dialog appears, and ProfilePhotoUploadResult dismisses it later.
        val bitmap = BitmapFactory.decodeFile(imageUri.path) ?: return
        val uid = CredentialManager.getInstance().uid
        progressDialog.show()
        PostMyProfilePhotoRequest(uid, bitmap).execute(ProfilePhotoUploadResult(this, uid, bitmap))
    }

    /**
     * Callbacks from PhotoSourceSelectionDialogFragment: the gallery goes through photoPicker, and
     * the camera goes through launchCamera.
     */
    override fun onChooseFromGallerySelected() {
        photoPicker.launch(binding.root.context)
    }

    override fun onTakePhotoSelected() {
        launchCamera()
    }

    internal fun launchCamera() {
        // Without CAMERA permission the request launcher runs instead, and a grant calls this
        // method again.
        val cameraPermission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
        when (cameraPermission) {
            PackageManager.PERMISSION_GRANTED -> {
                val file = File(cacheDirPath, "profile_image_temp.jpg")
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The camera app gets a FileProvider content Uri for the cache file, not a file
                // Uri.
                val uri: Uri = FileProvider.getUriForFile(PelreVelApplication.getInstance(), PelreVelApplication.getInstance().packageName + ".fileprovider", file)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Every activity that can handle the capture intent gets read and write on the
                // Uri, so whichever one runs can write the photo.
                val resInfoList = requireActivity().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    requireActivity()
                        .grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    // Set to true just before leaving the app; the camera result callback sets it
                    // back to false.
                    ApplicationStateManager.getInstance().setMaintainConnectionOnBackground(true)
                    resultCameraIntent.launch(intent)
                } else {
                    // When no camera app resolves the intent, an error is shown instead of
                    // launching.
                    ErrorDialogFragment.showErrorMessages(activity, *arrayOf(getString(R.string.no_camera_app_available)))
                }
            }
            else -> resultCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    internal fun startCrop(imageUri: Uri?) {
        // The crop output overwrites the shared temp file, the same file the camera wrote into.
        val destinationUri = Uri.fromFile(File(cacheDirPath, "profile_image_temp.jpg"))
        val options = UCrop.Options()
        options.setStatusBarColor(
            ContextCompat.getColor(
                requireActivity(),
                R.color.primary_color
            )
        )
        // Square crop of at most 480 by 480 pixels; a null Uri starts nothing.
        if (imageUri != null) {
            UCrop.of(imageUri, destinationUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(480, 480)
                .withOptions(options)
                .getIntent(requireActivity())
                .let { intent-> resultUCropIntent.launch(intent) }
        }
    }

    companion object
}
