/*
 * Shows and edits the settings screen for one camera, whose id comes from the fragment arguments.
 * Each refresh reloads the camera from the provider, hides every state-dependent section, then
 * reveals only the sections for the camera's current state, with doorbell and privacy adjustments
 * applied last. Name edits are checked for duplicates and validity before an update starts; the
 * progress shown for it is cleared when a cameras-updated event arrives or the fragment pauses.
 * Bus events are received only between onResume and onPause, and every route away from the screen
 * goes through navigateBack.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.BaseActivity
import com.pelrevel.android.pelrevel.dagger.providers.CameraProvider
import com.pelrevel.android.pelrevel.dagger.providers.ConnectionInfoProvider
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.SettingsFragment
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.delete.CameraDeleteViewModel
import com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera.update.CameraUpdateViewModel
import com.pelrevel.android.pelrevel.database.DeviceType
import com.pelrevel.android.pelrevel.databinding.FragmentCameraDetailsBinding
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.DeviceDeletedEvent
import com.pelrevel.android.pelrevel.events.DeviceRegistrationRequestEvent
import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.events.push.SystemStatusUpdatedEvent
import com.pelrevel.android.pelrevel.extensions.isNameValidShowingToast
import com.pelrevel.android.pelrevel.extensions.lifecycleViewBinding
import com.pelrevel.android.pelrevel.helpers.SwitchHelper
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.interfaces.DeleteViewModelProgressListener
import com.pelrevel.android.pelrevel.interfaces.NavBarSaveContract
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraModel
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.CameraUtils
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.utils.StringUtils
import com.pelrevel.android.pelrevel.utils.ViewUtils
import com.pelrevel.android.pelrevel.views.SBNavigationBar
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import javax.inject.Inject
import app.dialogs.DialogClickListener
import com.pelrevel.android.pelrevel.events.FinishEvent

/**
 * Acts as its own property-change listener for name changes, as the delete view model's progress
 * listener, and as the navigation bar's save contract.
 */
class CameraDetailsFragment : SettingsFragment(), PropertyChangeListener,
    DeleteViewModelProgressListener, NavBarSaveContract {

    @Inject
    @kotlin.jvm.JvmField
    var switchHelper: SwitchHelper? = null
    /**
     * Source of truth for camera records; refreshCameraState, isDataModified and saveData all
     * re-read from it instead of keeping their own copy.
     */
    @Inject
    lateinit var cameraProvider: CameraProvider

    @Inject
    @kotlin.jvm.JvmField
    var connectionInfoProvider: ConnectionInfoProvider? = null
    /**
     * Created in onCreateView; owns the editable name view and performs the rename in update().
     */
    private lateinit var updateViewModel: CameraUpdateViewModel
    /**
     * Created in onCreateView only when the fragment has an activity at that point; it is later
     * re-bound to whichever delete button the current state shows.
     */
    private lateinit var deleteViewModel: CameraDeleteViewModel
    /**
     * Assigned in onCreateView; shows the wait progress during a save, which is hidden again on a
     * cameras-updated event or in onPause.
     */
    lateinit var saveSettingsController: SaveSettingsController
    /**
     * Loaded in onCreate, which runs before onCreateView, so the settings buttons can use it as
     * their end drawable.
     */
    private var arrowDrawable: Drawable? = null
    /**
     * Latest copy from refreshCameraState; null means the camera was not found, and onResume then
     * leaves the screen.
     */
    var camera: Camera? = null

    init {
        // Runs during construction, before the property initializers declared below it, so the
        // injected fields are set before any lifecycle callback uses them.
        PelreVelApplication.Companion.getAppComponent().inject(this)
    }

    /**
     * Handed to SaveSettingsController as its callback when the controller is built in
     * onCreateView.
     */
    private val saveCallback = FragmentTimeoutListener(0, this)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Enables this transition type on the idle layout's LayoutTransition so visibility changes
        // made by refreshCameraState can animate.
        binding.idleLayout.getLayoutTransition().enableTransitionType(4)
        // Must be created before refreshCameraState below, which calls setupDeviceNameView on it.
        updateViewModel = CameraUpdateViewModel(
            activity as BaseActivity?,
            cameraId,
            this,
            binding.root
        )
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            deleteViewModel = CameraDeleteViewModel(cameraId, activity, this)
        }
        // Each settings entry gets the same right-arrow drawable at its end position; the other
        // three positions are cleared.
        binding.resetCameraButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.videoStorageSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.facialRecognitionSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.ringSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.motionSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.audioSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.powerAndWifiSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.imageSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.generalSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        binding.thirdPartySettingsButton.setCompoundDrawablesWithIntrinsicBounds(
            null, null, arrowDrawable,
            null
        )
        // The third-party entry is phone-only; refreshCameraState keeps the same tablet check
        // whenever it toggles this button.
        if (!ApplicationStateManager.getSharedInstance().isTablet) {
            binding.thirdPartySettingsButton.visibility = View.VISIBLE
        } else {
            binding.thirdPartySettingsButton.visibility = View.GONE
        }
        // The navigation bar is looked up in the host activity's layout; when there is no activity
        // the controller receives null for it.
        saveSettingsController = SaveSettingsController(
            requireActivity(),
            saveCallback,
            (if (getActivity() != null) getActivity()!!.findViewById<SBNavigationBar?>(R.id.navigation_bar) else null)
        )

        // Called only after both view models and the save controller exist, because the refresh
        // uses all of them.
        refreshCameraState()
        // The close button on the disconnected panel gets its listener here, once per view; the
        // other buttons are wired in onStart.
        binding.disconnectedCloseButton.setOnClickListener(CameraDetailsClickListener(this, 0))
        binding.root.requestFocus()
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so bus events only reach the subscriber while
        // the fragment is resumed.
        BusProvider.getInstance().unregister(subscriber)
        updateViewModel.reset()
        deleteViewModel.stopBinding()
        // Dismissing the registration dialog here stops it from outliving the paused screen;
        // clearing the field lets a later event build a new one.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        saveSettingsController.hideProgress()
    }

    override fun onResume() {
        super.onResume()
        BusProvider.getInstance().register(subscriber)
        // camera was last set by refreshCameraState; if it is null, the screen leaves instead of
        // binding.
        if (camera != null) {
            updateViewModel.setupDeviceNameView(binding.cameraNameText)
            deleteViewModel.startBinding()
        } else {
            navigateBack()
        }
    }

    fun navigateBack() {
        // Posting only while added stops a detached fragment from finishing whatever screen is now
        // showing.
        if (isAdded()) {
            // shared helper that works on the event bus instance
            BusProvider.getInstance().post(FinishEvent())
        }
    }

    override fun canSave(): Boolean {
        return true
    }

    /**
     * Does nothing if no camera is loaded, and the battery row stays hidden for cameras that
     * report no battery. A level of 0 hides the icon and shows the "dead" text in the red colour.
     * Any other level, for example 45, picks the icon from CameraUtils for 45 and formats 45 into
     * the battery-percent string in the dark colour.
     */
    fun updateBatteryView() {
        val camera = this.camera
        if (camera != null) {
            if (camera.shouldShowBattery()) {
                binding.batteryStatusLayout.setVisibility(View.VISIBLE)
                if (camera.getBatteryLevel() == 0) {
                    binding.batteryIcon.setVisibility(View.GONE)
                    binding.batteryLevelTextView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sb_d80d27
                        )
                    )
                    binding.batteryLevelTextView.setText(R.string.dead)
                } else {
                    binding.batteryIcon.setVisibility(View.VISIBLE)
                    binding.batteryIcon.setImageResource(
                        CameraUtils.getBatteryIconRes(
                            camera.getBatteryLevel()
                        )
                    )
                    binding.batteryLevelTextView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.sb_2e2f30
                        )
                    )
                    binding.batteryLevelTextView.setText(
                        getString(
                            R.string.battery_level_percent,
                            camera.getBatteryLevel()
                        )
                    )
                }
            } else {
                binding.batteryStatusLayout.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Facial recognition appears only when the camera supports it and is not disconnected; this
     * decision runs after the state branch and overrides it.
     */
    private fun updateFacialRecognitionVisibility(camera: Camera, cameraState: CameraState?) {
        if (camera.hasFacialRecognition() && cameraState != CameraState.DISCONNECTED) {
            binding.facialRecognitionSettingsButton.setVisibility(View.VISIBLE)
        } else {
            binding.facialRecognitionSettingsButton.setVisibility(View.GONE)
        }
    }

    /**
     * Order matters: reload the camera, reset the shared sections to hidden, set up the name view
     * and delete model, then apply the state branch, and finally apply the doorbell and privacy
     * rules, which can override the branch.
     */
    fun refreshCameraState() {
        val camera: Camera? = cameraProvider.findById(cameraId)
        this.camera = camera
        // A camera that has vanished from the provider, for example after deletion, sends the user
        // back instead of drawing stale data.
        if (camera == null) {
            navigateBack()
            return
        }
        val cameraState: CameraState? = CameraState.resolveState(camera.getState())
        // The name field starts as non-typing input; only the fallback branch below restores text
        // input, so in every other state the keyboard does not open even if the field is enabled.
        binding.cameraNameText.setInputType(InputType.TYPE_NULL)
        binding.resetCameraButton.setVisibility(View.GONE)
        binding.configurationLayout.setVisibility(View.GONE)
        binding.batteryStatusLayout.setVisibility(View.GONE)
        binding.disconnectedCameraLayout.root.setVisibility(View.GONE)
        binding.disconnectedCloseButton.setVisibility(View.GONE)
        binding.disconnectedSettingsLabel.setVisibility(View.GONE)
        binding.disconnectedDeleteButton.setVisibility(View.GONE)
        binding.shippingLayout.setVisibility(View.GONE)
        binding.idleLayout.setVisibility(View.GONE)
        updateViewModel.setupDeviceNameView(binding.cameraNameText)
        deleteViewModel.reloadCamera()
        binding.deviceNameLayout.setVisibility(View.VISIBLE)
        // An unknown or null state, PRIVACY included, falls to the else branch and is treated as a
        // normal, configurable camera.
        when (cameraState) {
            CameraState.SHIPPING -> {
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.deviceNameLayout.setVisibility(View.GONE)
                binding.shippingLayout.setVisibility(View.VISIBLE)
                binding.batteryStatusLayout.setVisibility(View.GONE)
                binding.cameraNameText.setEnabled(true)
            }
            CameraState.AUTHENTICATING -> {
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.configurationLayout.setVisibility(View.VISIBLE)
                binding.batteryStatusLayout.setVisibility(View.GONE)
                binding.cameraNameText.setEnabled(true)
                binding.warningLabel.setText(getString(R.string.camera_updating_warning))
                binding.cameraFoundLabel.setText(getString(R.string.camera_found_authenticating))
                binding.loading.setAnimation(
                    AnimationUtils.loadAnimation(
                        activity, R.anim.infinite_rotate_center
                    )
                )
            }
            CameraState.DISCONNECTED -> {
                // The model is resolved from the stored model value and drives the title, the
                // instruction set and whether reset is offered; it may be null.
                val model: CameraModel? = CameraModel.Companion.resolveModel(camera.getModel())
                binding.disconnectedCameraLayout.disconnectedTitleTextView.setText(
                    getString(
                        R.string.camera_type_offline,
                        getString(CameraUtils.getModelNameRes(model))
                    )
                )
                binding.disconnectedCameraLayout.disconnectedMacAddressTextView.setText(
                    StringUtils.formatHexPairs(camera.getMacAddress())
                )
                val instructionResIds: IntArray = CameraUtils.getDisconnectedInstructions(model)
                // Instructions are applied only when exactly four resource ids come back; with any
                // other count the four text views keep whatever text they already had.
                if (instructionResIds.size == 4) {
                    binding.disconnectedCameraLayout.disconnectedInstructionOneTxtView.setText(
                        instructionResIds[0]
                    )
                    binding.disconnectedCameraLayout.disconnectedInstructionTwoTxtView.setText(
                        instructionResIds[1]
                    )
                    binding.disconnectedCameraLayout.disconnectedInstructionThreeTxtView.setText(
                        instructionResIds[2]
                    )
                    binding.disconnectedCameraLayout.disconnectedInstructionFourTxtView.setText(
                        instructionResIds[3]
                    )
                }
                // A disconnected camera keeps only the idle layout with the power-and-Wi-Fi entry,
                // shown only when it has an Ethernet port, plus the close and delete buttons on
                // the disconnected panel.
                binding.deviceNameLayout.setVisibility(View.GONE)
                binding.disconnectedCameraLayout.root.setVisibility(View.VISIBLE)
                binding.cameraNameText.setEnabled(true)
                binding.disconnectedSettingsLabel.setVisibility(View.VISIBLE)
                binding.idleLayout.setVisibility(View.VISIBLE)
                binding.ringSettingsButton.setVisibility(View.GONE)
                binding.motionSettingsButton.setVisibility(View.GONE)
                binding.facialRecognitionSettingsButton.setVisibility(View.GONE)
                binding.imageSettingsButton.setVisibility(View.GONE)
                binding.generalSettingsButton.setVisibility(View.GONE)
                if (!ApplicationStateManager.getSharedInstance().isTablet) {
                    binding.thirdPartySettingsButton.setVisibility(View.GONE)
                }
                binding.deleteButton.setVisibility(View.GONE)
                binding.saveButton?.setVisibility(View.GONE)
                binding.powerAndWifiSettingsButton.setVisibility(
                    if (camera.hasEthernetPort()) View.VISIBLE else View.GONE
                )
                binding.batteryStatusLayout.setVisibility(View.GONE)
                binding.audioSettingsButton.setVisibility(View.GONE)
                binding.disconnectedCloseButton.setVisibility(View.VISIBLE)
                binding.disconnectedDeleteButton.setVisibility(View.VISIBLE)
                // Delete is re-bound to the disconnected panel's button, because the regular
                // delete button is hidden in this state.
                deleteViewModel.bindDeleteBtn(binding.disconnectedDeleteButton)
                // A null model compares false here, so reset is offered only for a resolved video
                // doorbell model.
                if (model?.isVideoDoorbellModel() == true) {
                    binding.resetCameraButton.setVisibility(View.VISIBLE)
                } else {
                    binding.resetCameraButton.setVisibility(View.GONE)
                }
            }
            CameraState.INITIALIZING -> {
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.deviceNameLayout.setVisibility(View.GONE)
                binding.configurationLayout.setVisibility(View.VISIBLE)
                binding.batteryStatusLayout.setVisibility(View.GONE)
                binding.warningLabel.setText(getString(R.string.camera_updating_warning))
                binding.cameraFoundLabel.setText(getString(R.string.camera_found_initializing))
                binding.loading.setAnimation(
                    AnimationUtils.loadAnimation(
                        activity, R.anim.infinite_rotate_center
                    )
                )
            }
            CameraState.UPGRADING_FIRMWARE -> {
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.deviceNameLayout.setVisibility(View.GONE)
                binding.configurationLayout.setVisibility(View.VISIBLE)
                // Unlike the other waiting states, the name field is disabled while firmware is
                // upgrading.
                binding.cameraNameText.setEnabled(false)
                binding.batteryStatusLayout.setVisibility(View.GONE)
                // These labels take their strings from the application instance, not from the
                // fragment as the other branches do.
                binding.warningLabel.setText(
                    PelreVelApplication.Companion.getInstance().getString(
                        R.string.camera_updating_warning
                    )
                )
                binding.cameraFoundLabel.setText(
                    PelreVelApplication.Companion.getInstance().getString(
                        R.string.camera_found_upgrading
                    )
                )
                binding.loading.setAnimation(
                    AnimationUtils.loadAnimation(
                        activity, R.anim.infinite_rotate_center
                    )
                )
            }
            else -> {
                // This is the only branch that restores text input and re-shows the settings
                // entries that the disconnected branch hid.
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.idleLayout.setVisibility(View.VISIBLE)
                binding.ringSettingsButton.setVisibility(View.VISIBLE)
                binding.motionSettingsButton.setVisibility(View.VISIBLE)
                binding.facialRecognitionSettingsButton.setVisibility(View.VISIBLE)
                binding.imageSettingsButton.setVisibility(View.VISIBLE)
                binding.generalSettingsButton.setVisibility(View.VISIBLE)
                binding.videoStorageSettingsButton.setVisibility(View.VISIBLE)
                if (!ApplicationStateManager.getSharedInstance().isTablet) {
                    binding.thirdPartySettingsButton.setVisibility(View.VISIBLE)
                }
                binding.powerAndWifiSettingsButton.setVisibility(View.VISIBLE)
                binding.resetCameraButton.setVisibility(View.GONE)
                binding.deviceNameLayout.setVisibility(View.VISIBLE)
                binding.cameraNameText.setEnabled(true)
                // The regular delete button is made visible here only when the camera reports it
                // is not connected.
                if (camera != null && !camera.isConnected()) {
                    binding.deleteButton.setVisibility(View.VISIBLE)
                }
                updateBatteryView()
                if (binding.cameraNameText.getInputType() != InputType.TYPE_CLASS_TEXT) {
                    binding.cameraNameText.setInputType(InputType.TYPE_CLASS_TEXT)
                }
                deleteViewModel.bindDeleteBtn(binding.deleteButton)
                if (camera != null) {
                    // The audio entry is shown only when the resolved model reports isBlueCamera;
                    // a null model hides it.
                    if (CameraModel.Companion.resolveModel(camera.getModel())?.isBlueCamera() == true) {
                        binding.audioSettingsButton.setVisibility(View.VISIBLE)
                    } else {
                        binding.audioSettingsButton.setVisibility(View.GONE)
                    }
                }
            }
        }
        // Runs after the state branch and can override it: doorbells never show the privacy layout
        // and show ring settings unless disconnected, while other cameras never show ring
        // settings.
        if (camera.isVideoDoorbellCamera()) {
            updateFacialRecognitionVisibility(camera, cameraState)
            binding.privacyLayout.setVisibility(View.GONE)
            if (cameraState == CameraState.DISCONNECTED) {
                binding.ringSettingsButton.setVisibility(View.GONE)
            } else {
                binding.ringSettingsButton.setVisibility(View.VISIBLE)
            }
        } else {
            updateFacialRecognitionVisibility(camera, cameraState)
            // Privacy is checked through getStateEnum, not the state resolved above; only an exact
            // PRIVACY value shows the layout.
            if (camera.getStateEnum() !== CameraState.PRIVACY) {
                binding.privacyLayout.setVisibility(View.GONE)
            } else {
                binding.privacyLayout.setVisibility(View.VISIBLE)
            }
            binding.ringSettingsButton.setVisibility(View.GONE)
        }
    }

    /**
     * Compares the stored name with the name held by the update view model, so stored "Porch"
     * against edited "Front" counts as modified. It returns false whenever either camera is
     * missing.
     */
    override fun isDataModified(): Boolean {
        val found: Camera? = cameraProvider.findById(cameraId)
        val current: Camera? = updateViewModel.camera
        return found != null && current != null && found.name != current.name
    }

    override fun onDeleteCompleted() {
        navigateBack()
    }

    /**
     * Re-enables the whole view that onDeleteStarted disabled and reports the message through the
     * bus as a set-config failure.
     */
    override fun onDeleteFailed(message: String?) {
        ViewUtils.setViewEnabled(view, true)
        BusProvider.getInstance().post(SetConfigFailedEvent(message))
    }

    /**
     * Disables the entire fragment view so nothing can be changed while the delete is running.
     */
    override fun onDeleteStarted() {
        ViewUtils.setViewEnabled(view, false)
        binding.deleteButton.setVisibility(View.GONE)
    }

    override fun onStart() {
        // Each button gets a CameraDetailsClickListener bound to this fragment and an integer
        // code; the save button exists only in some layout variants, so it is wired through a safe
        // call.
        super.onStart()
        binding.resetCameraButton.setOnClickListener(CameraDetailsClickListener(this, 7))
        binding.videoStorageSettingsButton.setOnClickListener(
            CameraDetailsClickListener(
                this, 9
            )
        )
        binding.facialRecognitionSettingsButton.setOnClickListener(
            CameraDetailsClickListener(
                this, 10
            )
        )
        binding.ringSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 11))
        binding.motionSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 1))
        binding.audioSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 2))
        binding.powerAndWifiSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 3))
        binding.imageSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 4))
        binding.generalSettingsButton.setOnClickListener(CameraDetailsClickListener(this, 5))
        binding.thirdPartySettingsButton.setOnClickListener(CameraDetailsClickListener(this, 6))
        binding.saveButton?.setOnClickListener(CameraDetailsClickListener(this, 8))
    }

    override fun propertyChange(event: PropertyChangeEvent) {
        // Changes that arrive while the fragment is detached, detaching or being removed are
        // ignored, so the binding is never touched then.
        if (isAdded() && !isDetached() && !isRemoving()) {
            val property = event.propertyName
            // Only the "name" property is handled; its new value is pushed into the editable name
            // view.
            when (property) {
                "name" -> updateViewModel.setEditView(
                    binding.cameraNameText,
                    event.newValue as String
                )
            }
        }
    }

    override fun saveButtonEnabled(): Boolean {
        return true
    }

    /**
     * Flow: hide the keyboard, stop with a "no changes" toast if nothing differs, reject a
     * duplicate name, validate it, then show progress and start the update.
     */
    override fun saveData() {
        ViewUtils.hideKeyboard(binding.cameraNameText)
        if (isDataModified()) {
            // The typed text is trimmed, so " Garage " is checked as "Garage".
            val newName: String =
                if (binding.cameraNameText.getText() != null) binding.cameraNameText.getText()
                    .toString().trim() else ""
            // The check is an exact, case-sensitive comparison against every stored camera, this
            // one included; with cameras "Garage" and "Porch", entering "Garage" shows the warning
            // and returns without saving.
            for (savedDevice: Camera in cameraProvider.findAll()) {
                if (newName == savedDevice.name) {
                    ToastHelper.showWarningResource(R.string.please_choose_a_unique_name)
                    return
                }
            }
            // Progress is shown only after the extension accepts the name; a rejected name leaves
            // the screen idle.
            if (newName.isNameValidShowingToast(true)) {
                saveSettingsController.showWaitProgress()
                updateViewModel.update()
            }
        } else {
            ToastHelper.showToast(R.string.no_changes)
        }
    }

    /**
     * An anonymous object registered on the bus in onResume; its annotated methods route bus
     * events back into this fragment.
     */
    private val subscriber = object {
        @Subscribe
        fun onMediaDeleteFailed(event: MediaDeleteFailedEvent) {
            // Only failures for this fragment's camera are treated as a failed delete.
            if (event.cameraId == cameraId) {
                onDeleteFailed(event.message)
            }
        }

        @Subscribe
        fun onCamerasUpdatedEvent(event: CamerasUpdatedEvent) {
            // Any camera update ends a pending save's progress and redraws the screen; battery
            // updates also refresh the battery row, which the refresh itself redraws only in the
            // fallback state.
            saveSettingsController.hideProgress()
            refreshCameraState()
            if (event.eventType === CamerasUpdatedEvent.EventType.BATTERY) {
                updateBatteryView()
            }
        }

        @Subscribe
        fun onSystemStatusUpdatedEvent(event: SystemStatusUpdatedEvent?) {
        }

        @Subscribe
        fun onDeviceDeletedEvent(event: DeviceDeletedEvent) {
            // Both the device type and the id must match before the screen closes.
            if (event.deviceType === DeviceType.CAMERA && event.deviceId == cameraId) {
                navigateBack()
            }
        }

        @Subscribe
        fun onDeviceRegistrationRequestEvent(event: DeviceRegistrationRequestEvent?) {
            // Phone only: shows a non-cancelable yes/no prompt. It is stored in dialog so onPause
            // can dismiss it, and the dismiss listener receives this fragment.
            if (!ApplicationStateManager.getSharedInstance().isTablet) {
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle(getString(R.string.device_registration_prompt_title))
                builder.setMessage(getString(R.string.device_registration_prompt_desc))
                builder.setOnDismissListener(CameraDetailsDismissListener(this@CameraDetailsFragment))
                builder.setPositiveButton(getString(R.string.yes_cap), DialogClickListener(18))
                builder.setNegativeButton(getString(R.string.no_cap), DialogClickListener(19))
                builder.setCancelable(false)
                dialog = builder.create()
                dialog?.show()
            }
        }
    }

    /**
     * Never shows help and is never shown on tablets, as the two overrides below state.
     */
    override fun shouldShowHelp(): Boolean {
        return false
    }

    override fun showOnTablet(): Boolean {
        return false
    }

    /**
     * Inflated from the fragment context without a parent view; lifecycleViewBinding handles the
     * binding's creation and lifetime.
     */
    private val binding: FragmentCameraDetailsBinding by lifecycleViewBinding {
        FragmentCameraDetailsBinding.inflate(LayoutInflater.from(context))
    }
    /**
     * Holds the open registration dialog, if any; it is cleared in onPause after being dismissed.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null
    /**
     * Read from the "cameraId" argument only once, on first access, and cached after that; missing
     * arguments give 0, and so does a missing key, because Bundle.getLong defaults to 0.
     */
    private val cameraIdLazy = lazy { arguments?.getLong("cameraId") ?: 0L }
    val cameraId by cameraIdLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The drawable is loaded here, not in onCreateView, because onCreate always runs first and
        // the view setup needs it.
        setHasOptionsMenu(true)
        arrowDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.right_arrow)
    }

    companion object
}
