/*
 * Click handler for the chime Wi-Fi settings screen. Action 0 refreshes the camera info, and
 * action 1 opens CameraWifiSettingsActivity for this camera. Any other action tries to start a
 * firmware upgrade, showing a BlueProgressDialog kept on the fragment and sending
 * CameraAutoUpgradeRequest, with UpgradeRequestResult receiving the result.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.content.Intent
import android.view.View
import com.pelrevel.android.pelrevel.activities.CameraWifiSettingsActivity
import com.pelrevel.android.pelrevel.fragments.BlueProgressDialog
import com.pelrevel.android.pelrevel.models.Camera
import com.pelrevel.android.pelrevel.rest.camera.CameraAutoUpgradeRequest

class ChimeWifiClickListener(
    val fragment: ChimeWifiSettingsFragment,
    val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.updateCameraInfo()
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), CameraWifiSettingsActivity::class.java)
                // The camera id goes under the "cameraId" extra key, which must match the key the
                // started activity reads.
                intent.putExtra("cameraId", fragment.cameraId)
                fragment.startActivity(intent)
            }
            else -> {
                // A missing camera falls back to refreshing the info. A found camera that is
                // neither upgrading nor has an upgrade available gets no action.
                when (val foundCamera = fragment.cameraProvider.findById(fragment.cameraId) as Camera?) {
                    null -> fragment.updateCameraInfo()
                    else -> when {
                        foundCamera.isUpgrading -> {
                            // an upgrade is already running, nothing to start
                        }
                        foundCamera.isFirmwareUpgradeAvailable -> {
                            // An existing dialog is reused, so repeated clicks do not stack
                            // progress dialogs. The upgrade request is still sent on every such
                            // click.
                            if (fragment.progressDialog == null) {
                                val dialog = BlueProgressDialog(fragment.requireActivity())
                                dialog.show()
                                fragment.progressDialog = dialog
                            }

                            CameraAutoUpgradeRequest(fragment.cameraId).execute(UpgradeRequestResult(fragment))
                        }
                    }
                }
            }
        }
    }
}
