/*
 * Edits a camera's motion detection mode (off, motion or people), its motion sound switch and its
 * chosen motion sound, then tracks when a save finishes. onViewCreated needs the camera and its
 * event-339 alert, otherwise it dismisses; it then wires the radio group, the buttons and the
 * sound chooser. onResume checks the radio button that matches the view model and alert state,
 * then registers on the bus; onPause unregisters. hasUnsavedChanges compares the selection and
 * sound against stored camera, alert and audio-manager values. Two pending flags, moved by bus
 * events, decide when saveSettings hides the progress.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hwangjr.rxbus.annotation.Subscribe
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.dagger.providers.AlertProvider
import com.pelrevel.android.pelrevel.databinding.FragmentCameraMotionSettingsBinding
import com.pelrevel.android.pelrevel.events.AlertSaveResultEvent
import com.pelrevel.android.pelrevel.events.AlertUpdatedEvent
import com.pelrevel.android.pelrevel.events.CamerasUpdatedEvent
import com.pelrevel.android.pelrevel.events.MotionWindowsRequestResultEvent
import com.pelrevel.android.pelrevel.events.SetConfigFailedEvent
import com.pelrevel.android.pelrevel.extensions.setAccessibilityRole
import com.pelrevel.android.pelrevel.manager.ApplicationStateManager
import com.pelrevel.android.pelrevel.models.Alert
import com.pelrevel.android.pelrevel.models.SystemSound
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.SaveSettingsController
import com.pelrevel.android.pelrevel.views.SoundChooserView
import com.pelrevel.phone.R
import java.beans.PropertyChangeEvent
import javax.inject.Inject

class CameraMotionSettingsFragment :
    BaseCameraSettingsFragment<FragmentCameraMotionSettingsBinding>() {
    lateinit var motionSound: SystemSound
    var motionAlert: Alert? = null
    /**
     * Set true when the alert save succeeds, and cleared by AlertUpdatedEvent or by any save
     * failure; saveSettings hides progress only once this and windowsPending are both false.
     */
    var alertPending = false
    /**
     * Set true after a successful motion-windows request, and cleared by a config-update
     * CamerasUpdatedEvent or by any failure.
     */
    var windowsPending = false

    @Inject
    lateinit var alertProvider: AlertProvider

    private val motionCheckedListener = MotionModeCheckListener(this)

    private val saveCallback = FragmentTimeoutListener(2, this)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCameraMotionSettingsBinding = FragmentCameraMotionSettingsBinding.inflate(inflater)

    override fun injectDependencies() {
        PelreVelApplication.getAppComponent().inject(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without a camera or its event-339 alert, the screen is dismissed before any
        // listener, sound or switch is set up.
        val camera = camera ?: run {
            dismiss()
            return
        }

        val eventAlert = alertProvider.findAlertEvent339ForCamera(cameraId) ?: run {
            dismiss()
            return
        }

        // applySettings toggles isEnabled on motionAlert, and onResume reads it to pick the
        // checked button, while isMotionWindowChanged and hasUnsavedChanges read the provider's
        // alert instead.
        motionAlert = Alert(eventAlert)

        binding.motionSettingsButton.setAccessibilityRole(defaultTag)
        binding.notificationSettingsButton.setAccessibilityRole(defaultTag)

        // Initialize SaveSettingsController
        saveSettingsController =
            SaveSettingsController(requireActivity(), saveCallback, navigationBar)

        navigationBar.setRightTextWithListener(R.string.save, MotionSettingsClickListener(this, camera))

        binding.motionDetectionGroup.setOnCheckedChangeListener(motionCheckedListener)
        // Checking the button through the group fires its OnCheckedChangeListener, so a tap on
        // peopleBtn reaches motionCheckedListener like the other options.
        binding.peopleBtn.setOnClickListener { binding.motionDetectionGroup.check(R.id.peopleBtn) }

        binding.motionSettingsButton.setOnClickListener(
            MotionSettingsClickListener(
                camera,
                this,
                1,
            ),
        )

        binding.notificationSettingsButton.setOnClickListener(
            MotionSettingsClickListener(
                camera,
                this,
                2,
            ),
        )
        val pelreVelAudioManager =
            PelreVelApplication.getInstance().audioManager

        // When no sound is stored, motionSound stays unassigned until one is chosen;
        // isMotionSoundSelectionChanged checks for that before reading it.
        val motionSound = pelreVelAudioManager.getMotionSound(camera.modelId)
        if (motionSound != null) {
            this.motionSound = motionSound
        }

        binding.motionSoundChooser.registerPermissionLauncher(this)

        val savedSound =
            PelreVelApplication.getInstance().audioManager
                .getMotionSound(camera.modelId)
        // savedSound may be null and is passed on as is; the listener below only takes non-null
        // sounds, so a null selection never replaces motionSound.
        binding.motionSoundChooser.setCurrentSound(savedSound)

        binding.motionSoundChooser.soundSelectedListener = (object :
            SoundChooserView.SoundSelectedListener {
            override fun onSoundSelected(sound: SystemSound?) {
                if (sound != null) {
                    this@CameraMotionSettingsFragment.motionSound =
                        sound
                    binding.motionSoundChooser.setCurrentSound(sound)
                }
            }
        })

        val switchRootView = binding.motionSoundSwitch.root

        updateViewModel.setupMotionSoundSwitch(switchRootView)

        // This first visibility comes from the view model; onResume later sets it from
        // camera.isMotionSoundEnabled, or hides it on tablets.
        binding.motionSoundChooser.setVisibility(
            if (updateViewModel.isMotionSoundEnabled) View.VISIBLE else View.GONE,
        )
    }

    /**
     * The layouts follow only the motion-window flag, but the alert is enabled when either flag is
     * on. For example, people true and motion false hides the layouts yet leaves motionAlert
     * enabled.
     */
    fun applySettings(
        isMotionWindowEnabled: Boolean,
        isPeopleDetectionEnabled: Boolean,
    ) {
        notifyUserInteraction()

        updateSettingsVisibility(isMotionWindowEnabled)

        updateViewModel.isMotionWindowEnabled = isMotionWindowEnabled
        updateViewModel.isPeopleDetectionEnabled = isPeopleDetectionEnabled

        motionAlert?.isEnabled = isMotionWindowEnabled || isPeopleDetectionEnabled
    }

    private fun updateSettingsVisibility(isSettingsVisible: Boolean) {
        if (isSettingsVisible) {
            binding.motionSettingsLayout.apply { visibility = View.VISIBLE }
            binding.motionNotificationLayout.apply { visibility = View.VISIBLE }
            binding.motionSoundLayout.setVisibility(View.VISIBLE)
        } else {
            binding.motionSettingsLayout.apply { visibility = View.GONE }
            binding.motionNotificationLayout.apply { visibility = View.GONE }
            // The sound layout is hidden here and shown again when settings become visible.
            binding.motionSoundLayout.setVisibility(View.GONE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call at the end of onResume, so the @Subscribe handlers below
        // run only while the fragment is resumed.
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        val camera = camera
        if (camera != null) {
            // Both flags also need motionAlert enabled, so a disabled alert always checks offBtn.
            // When both flags are true, peopleBtn wins.
            val isMotionEnabled = updateViewModel.isMotionWindowEnabled &&
                motionAlert?.isEnabled == true
            val isPeopleDetectionEnabled =
                updateViewModel.isPeopleDetectionEnabled && motionAlert?.isEnabled == true

            // People detection and alert must be enabled to make people detection button checked
            if (isPeopleDetectionEnabled) {
                binding.motionDetectionGroup.check(R.id.peopleBtn)
            } else if (isMotionEnabled) {
                binding.motionDetectionGroup.check(R.id.motionBtn)
            } else {
                binding.motionDetectionGroup.check(R.id.offBtn)
            }

            // The listener was already attached in onViewCreated, so the programmatic check above
            // is also delivered to it.
            binding.motionDetectionGroup.setOnCheckedChangeListener(motionCheckedListener)

            // Visibility follows isMotionEnabled alone, so with people checked but the motion
            // window flag off the settings layouts stay hidden.
            updateSettingsVisibility(isMotionEnabled)

            val isTabletMode = ApplicationStateManager.getSharedInstance().isTablet
            if (isTabletMode) {
                binding.motionSoundSwitch.root.visibility = View.GONE
                binding.motionSoundChooser.visibility = View.GONE
            } else if (!isTabletMode) {
                binding.motionSoundChooser.visibility =
                    if (camera.isMotionSoundEnabled) View.VISIBLE else View.GONE
            }

            // On cameras without people detection the button is hidden; the radio may still have
            // been checked above if the view model and alert say so.
            binding.peopleBtn.visibility =
                if (camera.isPeopleDetectionSupported) View.VISIBLE else View.GONE
        }

        BusProvider.getInstance().register(this)
    }

    /**
     * Compares the checked radio with the stored alert and the first window of the fragment's
     * camera versus the view model's camera. offBtn counts as a change only if the stored alert is
     * enabled. motionBtn counts if the alert is disabled, the first windows' enabled flags differ,
     * or the stored window has people detection on; peopleBtn is the same but with people
     * detection off. No checked button (-1) gives false.
     */
    fun isMotionWindowChanged(): Boolean {
        // Start with current values
        val currentCamera = camera
        val newCamera = updateViewModel.getCamera()
        val currentWindow = currentCamera?.windows?.firstOrNull()
        val newWindow = newCamera?.windows?.firstOrNull()
        val defaultAlert =
            alertProvider.findAlertEvent339ForCamera(cameraId)
        // A missing alert is treated as disabled.
        val isAlertEnabled = if (defaultAlert != null) defaultAlert.isEnabled else false
        return when (binding.motionDetectionGroup.checkedRadioButtonId) {
            R.id.offBtn -> isAlertEnabled
            R.id.motionBtn -> {
                // Motion-only (no people detection)
                val isEnabledDifferent = (defaultAlert?.isEnabled == false) ||
                    (currentWindow?.isEnabled != newWindow?.isEnabled)
                val isPeopleDifferent = currentWindow?.isPeopleDetectionEnabled == true
                isEnabledDifferent || isPeopleDifferent
            }

            R.id.peopleBtn -> {
                // People detection + alerts
                val isEnabledDifferent = (defaultAlert?.isEnabled == false) ||
                    (currentWindow?.isEnabled != newWindow?.isEnabled)
                val isPeopleDifferent = currentWindow?.isPeopleDetectionEnabled == false
                isEnabledDifferent || isPeopleDifferent
            }

            else -> false
        }
    }

    fun isMotionSoundEnabledChanged(): Boolean {
        // Start with current values
        val currentCamera = camera
        val newCamera = updateViewModel.getCamera()
        // Two null cameras compare equal, so this reports no change.
        return if (currentCamera?.isMotionSoundEnabled == newCamera?.isMotionSoundEnabled) {
            false
        } else {
            true
        }
    }

    fun isMotionSoundSelectionChanged(): Boolean {
        val sound =
            PelreVelApplication.getInstance().audioManager
                .getMotionSound(cameraId)
        // If no sound was ever assigned, a change is reported only when the audio manager has one
        // stored.
        if (!this::motionSound.isInitialized) return sound != null
        return sound != motionSound
    }

    /**
     * A disabled stored alert with an unchanged window returns false before the sound checks run,
     * so a sound-only edit is not counted in that state.
     */
    override fun hasUnsavedChanges(): Boolean {
        val isMotionWindowChanged = isMotionWindowChanged()
        val defaultAlert = alertProvider.findAlertEvent339ForCamera(cameraId)
        val isMotionWindowDisabled = if (defaultAlert != null) !defaultAlert.isEnabled else false

        if (!isMotionWindowChanged && isMotionWindowDisabled) {
            return false
        } else if (isMotionWindowChanged ||
            isMotionSoundEnabledChanged() ||
            isMotionSoundSelectionChanged()
        ) {
            return true
        } else {
            return false
        }
    }

    @Subscribe
    fun onAlertSaveEvent(event: AlertSaveResultEvent) {
        // Ignores events when isAdded is false. The same guard is used by every handler here.
        if (!isAdded) return
        // On failure both flags are cleared, so saveSettings hides the progress at once.
        if (event.isSucceeded) {
            alertPending = true
        } else {
            alertPending = false
            windowsPending = false
            saveSettings()
        }
    }

    override fun propertyChange(evt: PropertyChangeEvent?) {
        super.propertyChange(evt)
        if (!isAdded) return
        if (isRemoving || isDetached) return
        // Only "motionSoundEnabled" is handled: the switch mirrors the new value, and on phones
        // the chooser is shown or hidden with it.
        if (evt?.propertyName == "motionSoundEnabled") {
            updateViewModel.setSwitchChecked(
                binding.motionSoundSwitch.root,
                (evt.newValue as Boolean),
            )
            if (!ApplicationStateManager.getSharedInstance().isTablet) {
                if (evt.newValue as Boolean) {
                    binding.motionSoundChooser.setVisibility(View.VISIBLE)
                } else {
                    binding.motionSoundChooser.setVisibility(View.GONE)
                }
            }
        }
    }

    @Subscribe
    fun onAlertUpdatedEvent(event: AlertUpdatedEvent?) {
        if (!isAdded) return
        // The alert update ends the alert half of the save; progress hides only if windowsPending
        // is already false.
        alertPending = false
        saveSettings()
    }

    @Subscribe
    fun onMotionWindowsRequestResultEvent(event: MotionWindowsRequestResultEvent) {
        if (!isAdded) return
        if (event.isSucceeded) {
            windowsPending = true
        } else {
            // Failure posts SetConfigFailedEvent before both flags are cleared and progress is
            // hidden.
            BusProvider.getInstance().post(SetConfigFailedEvent())
            alertPending = false
            windowsPending = false
            saveSettings()
        }
    }

    @Subscribe
    fun onCamerasUpdated(event: CamerasUpdatedEvent) {
        if (!isAdded) return
        // Camera updates that are not config updates leave windowsPending unchanged.
        if (event.isConfigUpdate) {
            windowsPending = false
            saveSettings()
        }
    }

    /**
     * Called after each bus event; while either flag is still true it does nothing and waits for
     * the next event.
     */
    override fun saveSettings() {
        if (!windowsPending && !alertPending) {
            // Nothing left pending
            saveSettingsController.hideProgress()
        }
    }

    companion object
}
