/*
 * Handles three taps on the motion settings screen, chosen by mode. Mode 0 saves pending changes.
 * It sends the motion alert and the per-window people-detection flag to the API when the window or
 * sound-enable setting changed, and applies a changed motion sound locally. It then either
 * triggers the fragment's save or shows its wait progress. Mode 1 opens the motion window
 * selection screen, and any other mode opens the motion alert time-frame picker, each only when
 * the camera's state allows it.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.pelrevel.android.pelrevel.PelreVelApplication
import com.pelrevel.android.pelrevel.activities.CameraMotionWindowsSelectionActivity
import com.pelrevel.android.pelrevel.activities.VideoStateActivity
import com.pelrevel.android.pelrevel.events.UserInteractionEvent
import com.pelrevel.android.pelrevel.fragments.Alert.MotionAlertTimeFrameFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.model.api.ApiManager
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

class MotionSettingsClickListener(
    val camera: Camera,
    val fragment: CameraMotionSettingsFragment,
    val mode: Int
) : View.OnClickListener {

    /**
     * This two-argument form takes the fragment first and defaults to mode 0, the save action.
     */
    constructor(fragment: CameraMotionSettingsFragment, camera: Camera) : this(camera, fragment, 0)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Posted before anything else, so every tap counts as user interaction even when
                // nothing is saved.
                BusProvider.getInstance().post(UserInteractionEvent())
                if (fragment.hasUnsavedChanges()) {
                    var isMotionUpdated = false
                    val motionWindowChanged = fragment.isMotionWindowChanged()
                    val alert = fragment.alertProvider.findAlertEvent339ForCamera(fragment.cameraId)
                    // True only when an alert for this camera exists and is disabled. When no
                    // alert is found, it is false.
                    val onlyWiFiAlertIsEnabled = alert != null && !alert.isEnabled
                    // && binds before ||, so a window change always updates, while a sound-enable
                    // change updates only when onlyWiFiAlertIsEnabled is false. Example: window
                    // unchanged, sound-enable changed, alert found but disabled gives false ||
                    // (false && true), so there is no update.
                    if (motionWindowChanged || !onlyWiFiAlertIsEnabled && fragment.isMotionSoundEnabledChanged()) {
                        val windowEnabled = fragment.updateViewModel.isMotionWindowEnabled
                        val windows = fragment.updateViewModel.isPeopleDetectionEnabled
                        val motionCamera = fragment.camera
                        // With no camera loaded nothing is sent, but isMotionUpdated still becomes
                        // true.
                        if (motionCamera != null) {
                            val alert = fragment.motionAlert
                            ApiManager.instance.updateAlert(alert)
                            val cameraWindows = motionCamera.windows
                            // Every window gets the same people-detection flag, and then the whole
                            // list is sent in one request.
                            for (window in cameraWindows) {
                                window.isPeopleDetectionEnabled = windows
                            }
                            ApiManager.instance
                                .requestMotionWindowUpdate(motionCamera.modelId, cameraWindows)
                        }
                        isMotionUpdated = true
                    }

                    // Checked apart from the API update, so a sound choice alone is applied even
                    // when isMotionUpdated stays false.
                    if (fragment.isMotionSoundSelectionChanged()) {
                        PelreVelApplication.getInstance().audioManager
                            .setMotionSound(camera.modelId, fragment.motionSound)
                    }
                    // triggerSave runs only after an API update was sent. Otherwise the fragment
                    // just shows its wait progress.
                    if (isMotionUpdated) {
                        fragment.triggerSave()
                    } else {
                        fragment.saveSettingsController.showWaitProgress()
                    }
                } else {
                    ToastHelper.showToast(R.string.no_changes)
                }
            }
            1 -> {
                // The connection and enabled checks only warn. Whether the screen opens depends on
                // stateEnum alone.
                if (!camera.isConnected) {
                    ToastHelper.showWarning(fragment.getString(R.string.camera_disconnected))
                }
                if (!camera.isEnabled) {
                    ToastHelper.showWarning(fragment.getString(R.string.privacy_motion_settings))
                }
                when (camera.stateEnum) {
                    CameraState.DISCONNECTED -> ToastHelper.showWarning(fragment.getString(R.string.camera_disconnected))
                    CameraState.AUTHENTICATING -> ToastHelper.showWarning(fragment.getString(R.string.camera_authenticating))
                    CameraState.UPGRADING_FIRMWARE -> ToastHelper.showWarning(fragment.getString(R.string.camera_upgrading_firmware))
                    CameraState.PRIVACY -> ToastHelper.showWarning(fragment.getString(R.string.privacy_motion_settings))
                    else -> {
                        // A detached fragment has no context, and then nothing opens.
                        fragment.context?.let {
                            val intent: Intent = VideoStateActivity.createIntent(camera, CameraMotionWindowsSelectionActivity::class.java, it)
                            it.startActivity(intent)
                        }
                    }
                }
            }
            else -> {
                if (!camera.isConnected) {
                    ToastHelper.showWarning(fragment.getString(R.string.camera_disconnected))
                }
                if (!camera.isEnabled) {
                    ToastHelper.showWarning(fragment.getString(R.string.privacy_motion_settings))
                }
                when (camera.stateEnum) {
                    CameraState.DISCONNECTED -> ToastHelper.showWarning(fragment.getString(R.string.camera_disconnected))
                    CameraState.AUTHENTICATING -> ToastHelper.showWarning(fragment.getString(R.string.camera_authenticating))
                    CameraState.UPGRADING_FIRMWARE -> ToastHelper.showWarning(fragment.getString(R.string.camera_upgrading_firmware))
                    CameraState.PRIVACY -> ToastHelper.showWarning(fragment.getString(R.string.privacy_motion_settings))
                    else -> {
                        val alertFragment = MotionAlertTimeFrameFragment()
                        alertFragment.arguments = bundleOf("id" to camera.modelId)
                        // The picker gets the camera's modelId under "id" and is shown in the
                        // parent fragment manager.
                        alertFragment.show(fragment.parentFragmentManager, MotionAlertTimeFrameFragment.TAG)
                    }
                }
            }
        }
    }
}
