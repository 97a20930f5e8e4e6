/*
 * Runs the action for a camera screen when its timeout fires, chosen by the integer kind given at
 * construction. Kind 1 saves the facial recognition settings and reloads the alerts, and kind 2
 * saves the motion settings. Kind 0 hides the details fragment's save progress and refreshes the
 * camera state, and any other kind calls the firmware update progress dialog's showResult with
 * both arguments false.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.helpers.TimeoutListener

/**
 * Created to handle timeout events of the camera screens.
 */
class FragmentTimeoutListener(private val kind: Int, fragment: Fragment) : TimeoutListener {
    private val fragment: Fragment = fragment
    override fun onTimeout(event: Int) {
        when (kind) {
            1 -> {
                val facialRecognitionFragment = fragment as CameraFacialRecognitionSettingsFragment
                facialRecognitionFragment.saveSettings()
                facialRecognitionFragment.hasPendingUpdate = false
                facialRecognitionFragment.loadAlerts()
            }
            2 -> {
                val motionFragment = fragment as CameraMotionSettingsFragment
                // Both pending flags are cleared before saveSettings is called, so the save runs
                // with no motion update marked pending.
                motionFragment.alertPending = false
                motionFragment.windowsPending = false
                motionFragment.saveSettings()
            }
            0 -> {
                val detailsFragment = fragment as CameraDetailsFragment
                detailsFragment.saveSettingsController.hideProgress()
                detailsFragment.refreshCameraState()
            }
            else -> {
                val powerAndWifiFragment = fragment as CameraPowerAndWifiSettingsFragment
                powerAndWifiFragment.firmwareUpdateProgressDialog.showResult(false, false)
            }
        }
    }
}
