/*
 * Handles the camera's answer to the one-item delete request sent by
 * VideoStateActivity.requestDeleteMedia. A transport failure shows a warning and posts a
 * MediaDeleteFailedEvent on the bus. A delivered reply is sorted by its return code: SUCCESS
 * removes the item locally through the activity's mediaProvider, and the listed error codes show a
 * localized warning.
 */
package com.pelrevel.android.pelrevel.activities

import com.pelrevel.android.pelrevel.events.MediaDeleteFailedEvent
import com.pelrevel.android.pelrevel.helpers.ToastHelper
import com.pelrevel.android.pelrevel.models.MediaDataHolder
import com.pelrevel.android.pelrevel.rest.RestRequest
import com.pelrevel.android.pelrevel.rest.camera.GeneralCameraRestResponse
import com.pelrevel.android.pelrevel.utils.BusProvider
import com.pelrevel.phone.R

private const val SUCCESS = 800
private const val WRONG_SCHEMA_VERSION = 811
private const val VALIDATION_ERROR = 812
private const val EMPTY_MEDIA_LIST = 818

class DeleteMediaResult(
    private val activity: VideoStateActivity,
    private val holder: MediaDataHolder
) : RestRequest.RequestResult<GeneralCameraRestResponse> {
    override fun onFail(responseCode: Int, errorMessage: String) {
        ToastHelper.showWarning(errorMessage)
        BusProvider.instance.post(MediaDeleteFailedEvent(-1, errorMessage))
    }

    override fun onSuccess(response: GeneralCameraRestResponse) {
        // Stays null only on the SUCCESS branch, so the warning at the end is skipped there and
        // only the success toast appears.
        var message: String? = null

        // When cameraRestResponse is null, the subject is null and the else branch is taken.
        when (response.cameraRestResponse?.returnCode) {
            WRONG_SCHEMA_VERSION -> {
                message = activity.resources.getString(R.string.camera_response_wrong_schema_version)
            }
            VALIDATION_ERROR -> {
                message = activity.resources.getString(R.string.camera_response_validation_error)
            }
            EMPTY_MEDIA_LIST -> {
                message = activity.resources.getString(R.string.camera_response_empty_media_list)
            }
            SUCCESS -> {
                ToastHelper.showSuccess("Media deleted")

                val mediaProvider = activity.mediaProvider
                // The holder's cameraId and manifestId are the same pair that was put into the
                // delete request, so the removed local entry matches what the camera deleted.
                mediaProvider.deleteMedia(holder.cameraId, holder.manifestId)
            }
            else -> {
                message = ""
            }
        }
        message?.let {
            ToastHelper.showWarning(it)
        }
    }

}
