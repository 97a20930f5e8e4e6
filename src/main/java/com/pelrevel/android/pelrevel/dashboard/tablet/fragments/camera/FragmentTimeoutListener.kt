package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.helpers.TimeoutListener

/**
 * Created to handle timeout events of the camera screens.
 */
class FragmentTimeoutListener(private val kind: Int, fragment: Fragment) : TimeoutListener {
    private val fragment: Fragment = fragment
    /**
     * kind fixes which fragment type is expected, and a mismatched fragment throws
     * ClassCastException. The event value is not used.
     */
    override fun onTimeout(event: Int) {
        when (kind) {
            1 -> {
                val fragment2 = fragment as CameraFacialRecognitionSettingsFragment
                // Settings are saved first. The pending flag is cleared only after that, and
                // alerts are then reloaded.
                fragment2.saveSettings()
                fragment2.hasPendingUpdate = false
                fragment2.loadAlerts()
            }
            2 -> {
                val fragment3 = fragment as CameraMotionSettingsFragment
                fragment3.alertPending = false
                // Both pending flags are cleared before saving.
                fragment3.windowsPending = false
                fragment3.saveSettings()
            }
            0 -> {
                val fragment = fragment as CameraDetailsFragment
                fragment.saveSettingsController.hideProgress()
                fragment.refreshCameraState()
            }
            else -> {
                // Any kind other than 0, 1 or 2 is treated as a firmware update timeout and shown
                // as a failed result.
                val fragment1 = fragment as CameraPowerAndWifiSettingsFragment
                fragment1.firmwareUpdateProgressDialog.showResult(false, false)
            }
        }
    }
}
