/*
 * Handles the result of a firmware upgrade request for a CameraPowerAndWifiSettingsFragment. On
 * failure it shows a long toast and dismisses the fragment's shared progress dialog. On success it
 * reloads the camera by the fragment's cameraId and refreshes the firmware section. That refresh
 * can show or keep the dialog, depending on the camera's new state.
 */
package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.Toast
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R
import retrofit.client.Response

/**
 * The result callback for the firmware upgrade request. It acts on the fragment only while isAdded
 * holds.
 */
class UpgradeFirmwareRequestResult(private val fragment: CameraPowerAndWifiSettingsFragment) :
    RestRequest.RequestResult<Response> {

    override fun onFail(errorCode: Int, errorMessage: String?) {
        if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireActivity(),
                fragment.getString(R.string.failed_to_update),
                Toast.LENGTH_LONG
            ).show()
            // The dialog is closed here because no STATUS event will report an upgrade that never
            // started.
            fragment.firmwareUpdateProgressDialog.dismiss()
        }

    }

    override fun onSuccess(result: Response?) {
        result as Response?
        if (fragment.isAdded) {
            // The camera is fetched again from the provider so that the refresh reflects its
            // current state. If no camera is found, the firmware section is left unchanged.
            val camera = fragment.cameraProvider.findProcessedById(fragment.cameraId)
            if (camera != null) {
                fragment.updateFirmwareState(camera)
            }
        }
    }
}
