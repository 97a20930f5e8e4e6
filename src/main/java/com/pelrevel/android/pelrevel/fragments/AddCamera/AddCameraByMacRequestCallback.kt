/*
 * Receives the add-by-MAC request result for the dialog. A failure shows the error dialog if the
 * fragment is still attached. Success starts a 30 timer with the dialog's empty listener, leaving
 * dismissal to the camera-update event.
 */
package com.pelrevel.android.pelrevel.fragments.AddCamera

import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.CameraRestResponseBody

class AddCameraByMacRequestCallback(private val fragment:AddCameraByMacDialogFragment) : RestRequest.RequestResult<CameraRestResponseBody> {

    override fun onFail(code: Int, errorMessage: String) {
        if (fragment.isAdded) {
            fragment.showErrorDialog(errorMessage)
        }
    }

    override fun onSuccess(response: CameraRestResponseBody?) {
        // Give the camera time to show up before the timeout callback fires.
        val restResponseBody = response as CameraRestResponseBody?

        fragment.timeoutService.start(30, fragment.timeoutCallback)
    }
}
