/*
 * Handles the result of a delete media request. A failure shows a warning toast with the error
 * message. On success, only return code 800 shows the media deleted toast; 811, 812, 818 and every
 * other code end without any message.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.phone.R

class DeleteMediaRequestCallback : RestRequest.RequestResult<GeneralCameraRestResponse> {
    public override fun onFail(code: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
        // Only shows the warning toast.
    }

    public override fun onSuccess(response: GeneralCameraRestResponse) {
        val cameraRestResponse = response.cameraRestResponse
        // A missing camera response becomes -1, which matches no code below.
        val returnCode = if (cameraRestResponse != null) cameraRestResponse.returnCode else -1
        if (returnCode == 800) {
            ToastHelper.showSuccessResource(R.string.media_deleted)
            return
        }
        if (returnCode == 811) {
            return
        }
        if (returnCode == 812) {
            return
        }
        if (returnCode == 818) {
            return
        }
    }
}
