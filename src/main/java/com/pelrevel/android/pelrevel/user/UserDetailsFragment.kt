/*
 * Shows and edits the details of one user, chosen by the "id" argument: name fields, user type,
 * code display, profile photo, a grid of facial-recognition photos, a quarizo add/remove button
 * and a panic key switch. onCreateView builds four view models for the same userId and lets them
 * bind their views. onStart and onStop register and unregister the fragment on the event bus, so
 * the @Subscribe handlers only run between those calls. A photo comes from the gallery picker or
 * the camera and goes through a square UCrop crop into one shared cache file, whose result is
 * handed to UserDetailsResultCallback. Server outcomes arrive as bus events that dismiss the
 * progress dialog, set the view model's modified flags, show toasts and re-request the
 * familiar-face list, whose handler then refreshes the grid.
 */
package com.pelrevel.android.pelrevel.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.adapters.FacialRecognitionImageRecyclerAdapter
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dagger.providers.SystemStatusProvider
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentUserSettingsBinding
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.FacialRecognitionPhotoDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.FacialRecognitionPhotoDeleteSuccessEvent
import com.pelrevel.android.pelrevel.events.FamiliarFaceFileNamesSuccessEvent
import com.pelrevel.android.pelrevel.events.NewDeviceAvailableEvent
import com.pelrevel.android.pelrevel.events.ProfileImageUploadedEvent
import com.pelrevel.android.pelrevel.events.ProfilePhotoUpdatedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigSuccessEvent
import com.pelrevel.android.pelrevel.events.SettingsEvents
import com.pelrevel.android.pelrevel.events.UploadFamiliarFacePhotoFailedEvent
import com.pelrevel.android.pelrevel.events.UploadFamiliarFacePhotoSuccessEvent
import com.pelrevel.android.pelrevel.events.UploadProfilePhotoFailedEvent
import com.pelrevel.android.pelrevel.events.UploadProfilePhotoSuccessEvent
import com.pelrevel.android.pelrevel.events.UserDeleteSuccessEvent
import com.pelrevel.android.pelrevel.events.UserUpdatedEvent
import com.pelrevel.android.pelrevel.events.push.EndpointConnectionChangedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.fragments.ErrorDialogFragment
import com.pelrevel.android.pelrevel.fragments.PhotoDoesNotMeetQualityDialogFragment
import com.pelrevel.android.pelrevel.fragments.PhotoSourceSelectionDialogFragment
import com.pelrevel.android.pelrevel.fragments.SelectFacialRecognitionPhotoFragment
import com.pelrevel.android.pelrevel.helpers.ProfilePhotoErrorParser
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.quarizo.delete.QuarizoDeleteViewModel
import com.pelrevel.android.pelrevel.quarizo.update.QuarizoUpdateViewModel
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.rest.user.FamiliarFacesResponse
import com.pelrevel.android.pelrevel.user.delete.UserDeleteViewModel
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.ProfilePhotoHandler
import com.pelrevel.android.pelrevel.utils.UserTypeHelper
import com.pelrevel.android.pelrevel.utils.photoPicker.PhotoPicker
import com.pelrevel.android.pelrevel.views.DTVTextView
import com.pelrevel.phone.R
import com.yalantis.ucrop.UCrop
import timber.log.Timber
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.io.File
import javax.inject.Inject

/**
 * The fragment is passed to each view model's constructor, and as a PropertyChangeListener it
 * reacts in propertyChange to quarizo and name changes. It also receives the photo source dialog's
 * choices and the taps on grid items.
 */
class UserDetailsFragment:Fragment(), PropertyChangeListener, 
    PhotoSourceSelectionDialogFragment.SelectFacialRecognitionPhotoListener,
    FacialRecognitionImageRecyclerAdapter.FacialRecognitionGridItemClickListener {

    @Inject
    lateinit var connectionInfoProvider: ConnectionInfoProvider
    /**
     * Inflates with the fragment's own layoutInflater rather than the inflater handed to
     * onCreateView.
     */
    private val binding by lifecycleViewBinding {
        FragmentUserSettingsBinding.inflate(layoutInflater)
    }
    /**
     * Read once on first use. With no arguments, or with no "id" key, the value is 0L, and every
     * view model is then built for user 0.
     */
    val userId by lazy {
        arguments?.getLong("id") ?: 0L
    }
    /**
     * Replaced as a whole on each successful familiar-face response, and the same list object is
     * given to the adapter, so grid positions in onItemClick index into exactly what the grid
     * shows.
     */
    private var familiarFacePhotos : ArrayList<FamiliarFacesResponse.FamiliarFaces.FamiliarFacesPhotos> = ArrayList()
    /**
     * Assigned only in onCreateView, and only when the user exists and a context is available,
     * which is why onProfilePhotoUpdatedEvent checks isInitialized first.
     */
    private lateinit var facialRecognitionImageRecyclerAdapter : FacialRecognitionImageRecyclerAdapter
    var photoPurpose: PhotoSourceSelectionDialogFragment.PhotoPurpose? = null
    private lateinit var userUpdateViewModel: UserUpdateViewModel
    private lateinit var quarizoUpdateViewModel: QuarizoUpdateViewModel
    private lateinit var userDeleteViewModel: UserDeleteViewModel
    private lateinit var quarizoDeleteViewModel: QuarizoDeleteViewModel
    /**
     * The three launchers are registered in onCreate, because registerForActivityResult has to be
     * called before the fragment is started.
     */
    private lateinit var resultUCropIntent: ActivityResultLauncher<Intent>
    private lateinit var resultCameraIntent: ActivityResultLauncher<Intent>
    private lateinit var resultCameraPermission: ActivityResultLauncher<String>
    @Inject
    lateinit var systemStatusProvider: SystemStatusProvider
    @Inject
    lateinit var userTypeHelper: UserTypeHelper

    /**
     * Inner classes, so they can reach binding, userId and reloadData of this fragment.
     */
    val quarizoDeleteListener: DeleteViewModelProgressListener = QuarizoDeleteProgressListener()
    val userDeleteListener: DeleteViewModelProgressListener = UserDeleteProgressListener()

    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached. One
     * dialog instance is reused and dismissed in onStop and in every upload result handler.
     */
    val progressDialog by lazy {
        BlueProgressDialog(requireContext())
    }

    private val photoPicker: PhotoPicker

    /**
     * Runs at construction, before any lifecycle callback, so the picker is registered with the
     * fragment before it can be launched from onChooseFromGallerySelected.
     */
    init {
        photoPicker = PhotoPicker.create({ uri ->
            ApplicationStateManager.getSharedInstance().setMaintainConnectionOnBackground(false)
            startCrop(uri)
            }, { result: Boolean -> Timber.d("permissionResult "+result)
        })
        photoPicker.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.includedDetailFooter.deleteButton.setText(R.string.remove_user)
        binding.includedDetailFooter.deleteButton.contentDescription = getString(R.string.remove_user_button)
        // All four view models share userId and this fragment. They must exist before onStart and
        // onStop call into them, and before the user lookup below.
        userUpdateViewModel = UserUpdateViewModel(userId, this)
        userDeleteViewModel = UserDeleteViewModel(userId, this)
        quarizoDeleteViewModel = QuarizoDeleteViewModel(userId, this)
        quarizoUpdateViewModel = QuarizoUpdateViewModel(userId, this)
        // No user for this id: the details are asked to close and all view setup is skipped. The
        // adapter stays unassigned, but the three button listeners below are still attached.
        if (userUpdateViewModel.user == null) {
            // Posts to the event bus
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        } else {
            val sharedManager = ApplicationStateManager.getSharedInstance()
            // On a tablet the upload controls are hidden: the add button becomes INVISIBLE,
            // keeping its space, while the title and upload layout are GONE. For example, with
            // canUploadPhoto false and canUploadFamiliarFacePhoto true, a tablet hides the profile
            // picture layout and keeps the photo library visible, without its add button.
            if (sharedManager.isTablet()) {
                binding.cameraFacialRecognitionTitle.setVisibility(View.GONE)
                binding.facialRecognitionAddBtn.setVisibility(View.INVISIBLE)
                binding.uploadPhotoButtonLayout.setVisibility(View.GONE)
                if (!userUpdateViewModel.canUploadFamiliarFacePhoto()) {
                    binding.facialRecognitionLibraryLayout.setVisibility(View.GONE)
                }
                if (!userUpdateViewModel.canUploadPhoto()) {
                    binding.profilePictureLayout.setVisibility(View.GONE)
                    binding.cameraFacialRecognitionTitle.setVisibility(View.GONE)
                }
            } else {
                // On a phone the profile and facial sections are hidden independently, each by its
                // own permission check.
                if (!userUpdateViewModel.canUploadPhoto()) {
                    binding.profilePictureLayout.setVisibility(View.GONE)
                }
                if (!userUpdateViewModel.canUploadFamiliarFacePhoto()) {
                    binding.cameraFacialRecognitionTitle.setVisibility(View.GONE)
                    binding.facialRecognitionLibraryLayout.setVisibility(View.GONE)
                }
            }
            userUpdateViewModel.setupFirstNameEditText(binding.firstNameEditText)
            userUpdateViewModel.setupLastNameEditText(binding.lastNameEditText)
            userUpdateViewModel.setupUserTypeSpinner(binding.userType)
            userUpdateViewModel.setupActionButton(binding.includedDetailFooter.saveButton)
            userUpdateViewModel.setupCurrrentCodeText(
                binding.userCodeTitle,
                binding.currentCodeContainer,
                binding.currentCodeTextView,
                binding.showHideCodeButton
            )
            userDeleteViewModel.bindDeleteButton(binding.includedDetailFooter.deleteButton)
            quarizoUpdateViewModel.bindPanicKeySwitch(
                binding.panicKeySwitch.root,
                R.string.panic_key_enabled
            )
            // Below V3 the quarizo row is hidden. From V3 on, it is shown but disabled for a duress
            // user.
            if (sharedManager.isV3OrHigher) {
                binding.addOrDeleteQuarizoButton.isEnabled = !userUpdateViewModel.isDuressUser
            } else {
                binding.addOrDeleteQuarizoLayout.visibility = View.GONE
            }
            // Whatever the version branch set, a duress user ends with both the quarizo row and
            // the panic switch hidden.
            if (userUpdateViewModel.isDuressUser) {
                binding.addOrDeleteQuarizoLayout.visibility = View.GONE
                binding.panicKeySwitch.root.visibility = View.GONE
            }
            binding.panicKeySwitch.root.isEnabled = !userUpdateViewModel.isDuressUser
            binding.firstNameEditText.setText(userUpdateViewModel.user?.firstName)
            binding.lastNameEditText.setText(userUpdateViewModel.user?.lastName)
            // Runs after the switch is bound, so it sets the final checked state and visibility
            // for the current quarizo status.
            updatePanicKeyState(quarizoUpdateViewModel.isPanicEnabled)
            // The photo grid has three columns.
            binding.facialRecognitionRecyclerView.setLayoutManager(GridLayoutManager(context, 3))
            // This local value shadows the fragment's context property for the adapter
            // construction below.
            val context: Context? = this.context
            if (context != null) {
                facialRecognitionImageRecyclerAdapter =
                    FacialRecognitionImageRecyclerAdapter(context, userId, this)
            }
            binding.facialRecognitionRecyclerView.setAdapter(facialRecognitionImageRecyclerAdapter)
            // The file names come back through onFamiliarFaceFileNamesSuccessEvent, which only
            // receives events once onStart has registered the fragment on the bus.
            ApiManager.instance.getFamiliarFaceFileNames(userId)
        }
        // The integer tells UserDetailsClickListener which button was pressed: 0 for add, 1 for
        // info, 2 for upload photo.
        binding.facialRecognitionAddBtn.setOnClickListener(
            UserDetailsClickListener(
                this, 0
            )
        )
        binding.facialRecognitionInfoBtn.setOnClickListener(
            UserDetailsClickListener(
                this, 1
            )
        )
        binding.uploadPhotoButton.setOnClickListener(
            UserDetailsClickListener(
                this, 2
            )
        )
        return binding.root
    }

    /**
     * Undoes onStart: the fragment unregisters first, so no bus handler runs while it is stopped.
     * Then bindings stop and state resets. quarizoUpdateViewModel is only reset, since it has no
     * binding to stop here.
     */
    override fun onStop() {
        super.onStop()
        BusProvider.getInstance().unregister(this)
        userUpdateViewModel.stopBinding()
        userDeleteViewModel.stopBinding()
        quarizoDeleteViewModel.stopBinding()
        userUpdateViewModel.reset()
        quarizoUpdateViewModel.reset()
        progressDialog.dismiss()
    }

    /**
     * Registers on the bus and restarts the view model bindings. It then shows the locally saved
     * profile image at the normal size, or, when none is saved, the avatar for the user's type.
     * With no user and no saved image, the view is left as it is.
     */
    override fun onStart() {
        super.onStart()
        BusProvider.getInstance().register(this)
        userUpdateViewModel.startBinding()
        userDeleteViewModel.startBinding()
        quarizoDeleteViewModel.startBinding()
        val bitmap = ProfilePhotoHandler.loadProfileImage(
            resources
                .getDimensionPixelSize(R.dimen.normal_profile_photo_size), userId
        )
        if (bitmap != null) {
            binding.profileImageView.setImageBitmap(bitmap)
        } else {
            val user = userUpdateViewModel.user
            if (user != null) {
                binding.profileImageView.setImageResource(UserTypeHelper.getUserAvatarRes(user))
            }
        }
    }

    /**
     * Called from the upload result handlers, so isAdded guards against touching views after the
     * fragment is detached. The image is saved under dataOwnerId, the id taken from the event,
     * which is where onStart's loadProfileImage later looks for it.
     */
    fun updateProfilePhoto(dataOwnerId: Long, bitmap: Bitmap) {
        if (isAdded) {
            ToastHelper.showSuccessResource(R.string.profile_photo_upload_success_toast_message)
            binding.profileImageView.setImageBitmap(bitmap)
            ProfilePhotoHandler.saveProfileImage(dataOwnerId, bitmap)
            BusProvider.getInstance().post(ProfileImageUploadedEvent())
        }
    }

    /**
     * Each view model reloads before isPanicEnabled is read, so the panic key state reflects the
     * fresh data.
     */
    fun reloadData() {
        userUpdateViewModel.reload()
        quarizoUpdateViewModel.reload(userId)
        quarizoDeleteViewModel.reload(userId)
        updatePanicKeyState(quarizoUpdateViewModel.isPanicEnabled)
    }

    /**
     * Without the camera permission, it only requests it; the permission callback calls
     * launchCamera again when it is granted, so the second pass reaches the capture branch. A
     * denial ends the flow silently.
     */
    fun launchCamera() {
        if (ContextCompat.checkSelfPermission(
                binding.root.context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The same cache file that startCrop and the camera result callback use, so the
            // captured photo is the file that gets cropped.
            val photo =  File(
                cacheDirPath,
                "user_detail_profile_image_temp.jpg"
            );
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val photoURI = FileProvider.getUriForFile(
                PelreVelApplication.getInstance(),
                PelreVelApplication.getInstance()
                    .getPackageName() + ".fileprovider",
                photo
            )
            cameraIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                photoURI
            )
            // The intent itself carries only the read flag. Write access for the camera app comes
            // from the grantUriPermission loop below, which grants read and write to every
            // activity able to handle the capture intent.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val resInfoList =
                requireActivity().packageManager
                    .queryIntentActivities(
                        cameraIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    )
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                requireActivity().grantUriPermission(
                    packageName,
                    photoURI,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            // Keeping the connection alive is switched on just before leaving for the camera app.
            // The camera result callback switches it off again.
            if (cameraIntent.resolveActivity(requireActivity().packageManager) != null) {
                ApplicationStateManager.getSharedInstance()
                    .setMaintainConnectionOnBackground(true)
                resultCameraIntent.launch(cameraIntent)
            } else {
                ErrorDialogFragment.showErrorMessages(
                    requireActivity(), *arrayOf(
                        getString(
                            R.string.no_camera_app_available
                        )
                    )
                )
            }
        } else {
            resultCameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    /**
     * With a quarizo, the button becomes a red remove action and the switch shows the given state.
     * Without one, the switch is forced unchecked and hidden, whatever panicKeyEnabled says.
     */
    fun updatePanicKeyState(panicKeyEnabled: Boolean) {
        // Both branches reconfigure the same button. Its click listener is replaced on each call,
        // so only the add or the remove action is active at a time.
        val btn: DTVTextView
        val res: Resources
        if (quarizoUpdateViewModel.userHasQuarizo()) {
            btn = binding.addOrDeleteQuarizoButton
            btn.setOnClickListener(quarizoDeleteViewModel.createDeleteOnClickListener())
            btn.text = getString(R.string.remove)
            res = btn.resources
            btn.setTextColor(res.getColor(R.color.sb_delete_color))
            btn.contentDescription = getString(R.string.remove_keychain_button)
            // Show the panic key switch, except for a duress user
            val panicSwitch = binding.panicKeySwitch.root
            quarizoUpdateViewModel.setSwitchChecked(panicSwitch, panicKeyEnabled)
            // Even with a quarizo, a duress user never sees the switch.
            panicSwitch.visibility = if (userUpdateViewModel.isDuressUser) View.GONE else View.VISIBLE
            binding.panicKeySwitch.settingsSwitch.contentDescription = getString(R.string.access_to_panic_mode)
        } else {
            btn = binding.addOrDeleteQuarizoButton
            btn.setOnClickListener(quarizoUpdateViewModel.createAddOnClickListener())
            btn.text = getString(R.string.plus_add)
            res = btn.resources
            btn.setTextColor(res.getColor(R.color.sb_ocean_blue))
            btn.contentDescription = getString(R.string.plus_add_keychain_button)
            // Hide the panic key switch
            val panicSwitch = binding.panicKeySwitch.root
            quarizoUpdateViewModel.setSwitchChecked(panicSwitch, false)
            panicSwitch.visibility = View.GONE
        }
    }

    /**
     * A null uri is ignored, with no crop and no message. The crop output path is the same temp
     * file the camera writes to, so a camera photo is cropped onto itself.
     */
    fun startCrop(uri: Uri?) {
        val options = UCrop.Options()
        val colorPrimary = ContextCompat.getColor(requireActivity(), R.color.primary_color)
        options.setStatusBarColor(colorPrimary)
        if (uri != null) {
            var uCrop = UCrop.of(
                uri, Uri.fromFile(
                    File(
                        cacheDirPath,
                        "user_detail_profile_image_temp.jpg"
                    )
                )
            )

            // Adjust what we allow people to crop to
            uCrop = uCrop.withAspectRatio(1.0f, 1.0f)
            // The crop is forced square, then scaled down to fit 480 by 480. For example, a 3000
            // by 2000 picture gives a square crop of at most 2000 pixels a side, returned at no
            // more than 480 by 480.
            uCrop = uCrop.withMaxResultSize(480, 480)
            uCrop = uCrop.withOptions(options)
            val intent = uCrop.getIntent(requireActivity())
            resultUCropIntent.launch(intent)
        }
    }

    override fun onChooseFromGallerySelected() {
        photoPicker.launch(binding.root.context)
    }

    /**
     * A response without a list changes nothing. Otherwise the grid gets the new list. The
     * empty-list text becomes VISIBLE for zero photos and INVISIBLE otherwise. The add button is
     * disabled and dimmed once the count reaches the limit set in resources: with a limit of 5,
     * five photos disable it and four keep it enabled.
     */
    @Subscribe
    fun onFamiliarFaceFileNamesSuccessEvent(familiarFacesEvent: FamiliarFaceFileNamesSuccessEvent) {
        val response = familiarFacesEvent.getResponse()
        val photos = response.familiarFaces?.familiarFaces
        if (photos != null) {
            familiarFacePhotos = photos
            facialRecognitionImageRecyclerAdapter!!.familiarFacesPhotos = familiarFacePhotos
            facialRecognitionImageRecyclerAdapter!!.notifyDataSetChanged()

            binding.noFacialRecognitionPhotosTextView.setVisibility(
                if (familiarFacePhotos.isEmpty()) View.VISIBLE else View.INVISIBLE
            )
            val maxPhotosAllowed = resources.getInteger(R.integer.max_facial_recognition_photos_allowed)
            if (familiarFacePhotos.size >= maxPhotosAllowed) {
                binding.facialRecognitionAddBtn.setEnabled(false)
                binding.facialRecognitionAddBtn.setBackgroundColor(resources.getColor(R.color.sb_ocean_blue_disable))
            } else {
                binding.facialRecognitionAddBtn.setEnabled(true)
                binding.facialRecognitionAddBtn.setBackgroundColor(resources.getColor(R.color.sb_ocean_blue))
            }
        }
    }

    /**
     * The check covers the case where onCreateView found no user and never assigned the adapter.
     */
    @Subscribe
    fun onProfilePhotoUpdatedEvent(event: ProfilePhotoUpdatedEvent?) {
        if (this::facialRecognitionImageRecyclerAdapter.isInitialized) {
            facialRecognitionImageRecyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onTakePhotoSelected() {
        launchCamera()
    }

    /**
     * Any user update reloads all view models and the panic key state.
     */
    @Subscribe
    fun onUsersUpdated(event: UserUpdatedEvent?) {
        reloadData()
    }

    @Subscribe
    fun onQuarizoAddedEvent(event: NewDeviceAvailableEvent) {
        // Only quarizo additions trigger a user refresh. The success event and reload happen for
        // every new device type.
        if (event.deviceType === DeviceType.QUARIZO) {
            ApiManager.instance.requestUsers()
        }
        BusProvider.getInstance().post(SetConfigSuccessEvent(0))
        reloadData()
    }

    /**
     * Unlike additions, a deletion posts no success event and does not reload here. A deletion of
     * any other device type is ignored.
     */
    @Subscribe
    fun onQuarizoDeletedEvent(event: DeviceDeletedEvent) {
        if (event.getDeviceType() === DeviceType.QUARIZO) {
            ApiManager.instance.requestUsers()
        }
    }

    /**
     * Clears the modified flag and closes the dialog. When the parser calls the error recoverable,
     * the photo list is fetched again and a quality warning dialog is shown, but only if the
     * activity is not finishing and no dialog with that tag already exists, so repeated failures
     * do not stack dialogs. Any other error shows a connection warning.
     */
    @Subscribe
    fun onUploadFamiliarFacePhotoFailure(event: UploadFamiliarFacePhotoFailedEvent) {
        progressDialog!!.dismiss()
        userUpdateViewModel.isFacialRecognitionPicModified = false
        val errorParser = ProfilePhotoErrorParser(event.errorMessage)
        if (errorParser.isRecoverable) {
            ApiManager.instance.getFamiliarFaceFileNames(userId)
            val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
            val tag = PhotoDoesNotMeetQualityDialogFragment::class.java.canonicalName
            if (!requireActivity().isFinishing()
                && fragmentManager.findFragmentByTag(tag) == null
            ) {
                val dialogFragment = PhotoDoesNotMeetQualityDialogFragment()
                try {
                    dialogFragment.show(fragmentManager, tag)
                } catch (e: IllegalStateException) {
                    // The dialog is not shown in this state
                }
            }
        } else {
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    /**
     * Marks the facial photos as modified and re-fetches the list, so the new photo and the add
     * button limit show up in the grid.
     */
    @Subscribe
    fun onUploadFamiliarFacePhotoSuccess(event: UploadFamiliarFacePhotoSuccessEvent?) {
        progressDialog!!.dismiss()
        userUpdateViewModel.isFacialRecognitionPicModified = true
        ApiManager.instance.getFamiliarFaceFileNames(userId)
        ToastHelper.showSuccessResource(R.string.facial_recognition_photo_upload_success_toast_message)
    }

    /**
     * A recoverable error still counts as a modified picture. When the event carries a bitmap, it
     * is displayed, saved and announced through updateProfilePhoto, and then the error toast is
     * shown. A non-recoverable error clears the flag and only warns.
     */
    @Subscribe
    fun onUploadProfilePhotoFailed(event: UploadProfilePhotoFailedEvent) {
        progressDialog!!.dismiss()
        val errorParser = ProfilePhotoErrorParser(event.errorMessage)
        if (errorParser.isRecoverable) {
            userUpdateViewModel.isProfilePicModified = true
            val bitmap = event.bitmap
            if (bitmap != null) {
                updateProfilePhoto(event.uid, bitmap)
            }
            ToastHelper.showError(
                PelreVelApplication.getInstance()
                    .getString(R.string.facial_recognition_photo_error)
            )
        } else {
            userUpdateViewModel.isProfilePicModified = false
            ToastHelper.showWarningResource(R.string.failed_to_communicate_with_server_please_try_again)
        }
    }

    /**
     * With a null bitmap the flag is still set, but the image and the saved copy stay unchanged.
     */
    @Subscribe
    fun onUploadProfilePhotoSuccess(event: UploadProfilePhotoSuccessEvent) {
        progressDialog!!.dismiss()
        userUpdateViewModel.isProfilePicModified = true
        val bitmap = event.bitmap
        if (bitmap != null) {
            updateProfilePhoto(event.uid, bitmap)
        }
    }

    /**
     * After a removal the list is fetched again, which also re-enables the add button once the
     * count drops below the limit.
     */
    @Subscribe
    fun onFacialRecognitionPhotoDeleteSuccessEvent(event: FacialRecognitionPhotoDeleteSuccessEvent?) {
        userUpdateViewModel.isFacialRecognitionPicModified = true
        ToastHelper.showSuccess(getString(R.string.successfully_removed))
        ApiManager.instance.getFamiliarFaceFileNames(userId)
    }

    @Subscribe
    fun onFacialRecognitionPhotoDeleteFailedEvent(event: FacialRecognitionPhotoDeleteFailedEvent?) {
        userUpdateViewModel.isFacialRecognitionPicModified = false
        ToastHelper.showWarning(getString(R.string.failed_to_remove_photo))
    }

    @Subscribe
    fun SystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
    }

    @Subscribe
    fun onEndpointConnectionChangedEvent(event: EndpointConnectionChangedEvent?) {
    }

    /**
     * The position indexes familiarFacePhotos, and the chosen file name and this user's id are
     * handed to the selection dialog. The dialog opens only when the activity is not finishing and
     * no dialog with the same tag is showing. show can throw IllegalStateException once the
     * activity has saved its state, and that case is caught.
     */
    override fun onItemClick(position: Int) {
        val activity: FragmentActivity = requireActivity()
        val dataOwnerId: Long = userId
        val itemId = familiarFacePhotos[position].familiarFacePhoto
        val frgmentTag = SelectFacialRecognitionPhotoFragment::class.java.canonicalName
        if (!activity.isFinishing && activity.supportFragmentManager.findFragmentByTag(frgmentTag) == null ) {
            val dialogFragment = SelectFacialRecognitionPhotoFragment()
            dialogFragment.personId = dataOwnerId
            dialogFragment.photoFileName = itemId
            try {
                dialogFragment.show(activity.supportFragmentManager, frgmentTag)
            } catch (e: IllegalStateException) {
                // The dialog is not shown in this state
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        PelreVelApplication.getAppComponent().inject(this)
        resultUCropIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { o: ActivityResult ->
            ApplicationStateManager.getSharedInstance()
                .setMaintainConnectionOnBackground(false)
            // The cropped photo goes up as the purpose chosen asks (UserDetailsResultCallback, action 0).
            UserDetailsResultCallback(this, 0).onActivityResult(o)
        }
        // Only RESULT_OK continues to the crop. A cancelled capture just switches off keeping the
        // connection.
        resultCameraIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { o: ActivityResult ->
            ApplicationStateManager.getSharedInstance()
                .setMaintainConnectionOnBackground(false)
            if (o.resultCode == Activity.RESULT_OK) {
                // Starts the UCrop library to crop the profile photo
                startCrop(
                    Uri.fromFile(
                        File(
                            cacheDirPath,
                            "user_detail_profile_image_temp.jpg"
                        )
                    )
                )
            }
        }
        // A granted permission retries launchCamera, which now takes the capture branch. A denial
        // does nothing.
        resultCameraPermission =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
                if (isGranted) {
                    launchCamera()
                }
            }
    }

    /**
     * Both completion and failure reload the data, so the quarizo button and panic switch reflect
     * the server state either way. The failure event is posted only when a message is present.
     */
    inner class QuarizoDeleteProgressListener : DeleteViewModelProgressListener {
        public override fun onDeleteCompleted() {
            reloadData()
            // Posts to the event bus
            BusProvider.getInstance().post(SetConfigSuccessEvent(0))
        }

        public override fun onDeleteFailed(errorMessage: String?) {
            reloadData()
            if (errorMessage != null) {
                BusProvider.getInstance().post(
                    SetConfigFailedEvent(
                        errorMessage
                    )
                )
            }
        }

        public override fun onDeleteStarted() {
        }
    }

    /**
     * When the delete starts, the delete button is hidden and UserDeleteSuccessEvent is posted
     * with userId before the result is known. Completion closes the details screen. Failure shows
     * the button again and posts a failure event only when there is a message.
     */
    inner class UserDeleteProgressListener : DeleteViewModelProgressListener {
        public override fun onDeleteCompleted() {
            // Posts to the event bus
            BusProvider.getInstance().post(SettingsEvents.RemoveDetailsEvent())
        }

        public override fun onDeleteFailed(errorMessage: String?) {
            binding.includedDetailFooter.deleteButton.setVisibility(View.VISIBLE)
            if (errorMessage != null) {
                BusProvider.getInstance().post(
                    SetConfigFailedEvent(
                        errorMessage
                    )
                )
            }
        }

        public override fun onDeleteStarted() {
            binding.includedDetailFooter.deleteButton.setVisibility(View.GONE)
            BusProvider.getInstance().post(
                UserDeleteSuccessEvent(
                    userId
                )
            )
        }
    }

    /**
     * Values are cast directly. "QUARIZO" must carry a Boolean and the name properties a String, or
     * a ClassCastException is thrown. Other property names are ignored.
     */
    public override fun propertyChange(event: PropertyChangeEvent) {
        val property = event.propertyName
        when (property) {
            "QUARIZO" -> {
                val isQuarizoPanicEnabled = event.newValue as Boolean
                updatePanicKeyState(isQuarizoPanicEnabled)
            }

            "first_name" -> binding.firstNameEditText.setText(
                event.newValue as String
            )

            "last_name" -> binding.lastNameEditText.setText(
                event.newValue as String
            )
        }
    }

    companion object {
        /**
         * Recomputed from the application cache directory on each access, so launchCamera,
         * startCrop and the camera callback all resolve the same temp file.
         */
        val cacheDirPath: String
            get() = PelreVelApplication.getInstance().cacheDir.absolutePath

    }
}
