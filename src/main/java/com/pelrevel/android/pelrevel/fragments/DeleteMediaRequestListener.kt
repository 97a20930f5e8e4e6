/*
 * Handles the result of a camera media delete request for the parent ThumbnailsFragment. On
 * success it shows a toast and clears every stored item of the parent's camera from the fragment's
 * MediaProvider, without checking the response's return code. On failure it shows the error text
 * and posts MediaDeleteFailedEvent, which makes the fragment hide its delete progress.
 */
package com.pelrevel.android.pelrevel.fragments

import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.android.pelrevel.utils.Logging
import com.pelrevel.phone.R

internal class DeleteMediaRequestListener(private val parent: ThumbnailsFragment) : RestRequest.RequestResult<GeneralCameraRestResponse> {
    override fun onSuccess(response: GeneralCameraRestResponse) {
        ToastHelper.showSuccessResource(R.string.media_deleted)
        if (Logging.LOG_LEVEL <= Logging.INFO) {
        }
        parent.mediaProvider.deleteAllMedia(parent.cameraId)
    }

    override fun onFail(statusCode: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
        if (Logging.LOG_LEVEL <= Logging.INFO) {
        }
        BusProvider.getInstance().post(MediaDeleteFailedEvent(parent.cameraId, errorMessage))
    }
}
