package com.pelrevel.android.pelrevel.dashboard.tablet.fragments.camera

import android.widget.Toast
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.phone.R
import okhttp3.Response

/**
 * The result callback for the firmware upgrade request. It acts on the fragment only while q()
 * holds.
 */
class UpgradeFirmwareRequestResult(private val fragment: CameraPowerAndWifiSettingsFragment) :
    RestRequest.RequestResult {

    override fun onFail(errorCode: Int, errorMessage: String?) {
        if (fragment.q()) {
            Toast.makeText(
                fragment.d(),
                fragment.k(R.string.failed_to_update),
                Toast.LENGTH_LONG
            ).show()
            // On failure the progress dialog is closed so it doesn't stay open while no upgrade is
            // running.
            fragment.firmwareUpdateProgressDialog.d0(false, false)
        }

    }

    override fun onSuccess(result: Any?) {
        result as Response?
        if (fragment.q()) {
            // The camera is looked up again by id so the firmware section shows current data. If
            // it is no longer found, the UI is left as it is.
            val camera = fragment.cameraProvider.findProcessedById(fragment.cameraId)
            if (camera != null) {
                fragment.updateFirmwareState(camera)
            }
        }
    }
}
