/*
 * Routes taps on camera settings screens by an integer mode, casting the held fragment to the
 * screen type that mode expects. Mode 0 starts a firmware upgrade behind a progress dialog and a
 * timeout. Mode 1 toggles a help popup. Any other mode opens the ring alert time-frame picker, but
 * only when the account alert and the camera state allow it. Each branch reads its state from the
 * fragment's own fields (dialog, timeout service, camera, binding).
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.pelrevel.android.pelrevel.fragments.Alert.RingAlertTimeFrameFragment
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.CameraState
import com.pelrevel.android.pelrevel.rest.camera.CameraAutoUpgradeRequest
import com.pelrevel.phone.R

class CameraFragmentClickListener(
    val mode: Int,
    val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The mode and the fragment must agree: here and in the other branches, the cast
                // throws ClassCastException when the fragment is another type.
                val powerFragment = fragment as CameraPowerAndWifiSettingsFragment
                // A detached fragment has a null fragmentManager, and then the tap does nothing.
                powerFragment.fragmentManager?.run{
                    // While the dialog is up, repeated taps start no second upgrade request.
                    if(!powerFragment.firmwareUpdateProgressDialog.isShowing) {
                        //Show progress dialog with a timeout
                        powerFragment.timeoutService.cancel()
                        powerFragment.timeoutService.start(600, FragmentTimeoutListener(3, powerFragment))
                        CameraAutoUpgradeRequest(powerFragment.cameraId).execute(UpgradeFirmwareRequestResult(powerFragment))
                        powerFragment.firmwareUpdateProgressDialog.show(this, "firmwareUpdate")
                    }
                }
            }
            1 ->{
                val signalFragment = fragment as CameraWifiSignalFragment
                val c = signalFragment.camera
                if(c==null){
                    // No camera loaded, so there is no help to show
                } else if(!c.isConnected){
                    // Camera is not connected, so there is no help to show
                } else {
                    //Show popup
                    if(signalFragment.binding.helpPopup.visibility == View.VISIBLE){
                        // INVISIBLE hides the popup but keeps its layout space, so toggling does
                        // not shift the screen.
                        signalFragment.binding.helpPopup.visibility = View.INVISIBLE
                    } else {
                        signalFragment.binding.helpPopup.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                val ringFragment = fragment as DoorbellRingSettingsFragment
                ringFragment.apply {
                    // With no ring alert on the account there is nothing to schedule, so only a
                    // warning is shown.
                    if (currentAlert == null) {
                        ToastHelper.showWarning(getString(R.string.account_does_not_have_ring_alert))
                    } else {
                        val ringCamera = camera
                        if (ringCamera != null) {
                            // The checks run from the connection, to the enabled flag, to the
                            // detailed state, and the first one that fails picks the single
                            // warning shown. A null camera shows nothing.
                            when {
                                !ringCamera.isConnected -> ToastHelper.showWarning(getString(R.string.camera_disconnected))
                                !ringCamera.isEnabled -> ToastHelper.showWarning(getString(R.string.privacy_motion_settings))
                                else -> when (ringCamera.stateEnum) {
                                    CameraState.DISCONNECTED -> ToastHelper.showWarning(getString(R.string.camera_disconnected))
                                    CameraState.AUTHENTICATING -> ToastHelper.showWarning(getString(R.string.camera_authenticating))
                                    CameraState.UPGRADING_FIRMWARE -> ToastHelper.showWarning(getString(R.string.camera_upgrading_firmware))
                                    CameraState.PRIVACY -> ToastHelper.showWarning(getString(R.string.privacy_motion_settings))
                                    else -> {
                                        // Only a connected, enabled camera in a state not listed
                                        // above gets here. The picker receives the camera's
                                        // modelId under "id".
                                        val alertFragment = RingAlertTimeFrameFragment()
                                        alertFragment.arguments = bundleOf("id" to ringCamera.modelId)
                                        alertFragment.show(requireActivity().supportFragmentManager, RingAlertTimeFrameFragment.TAG)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
